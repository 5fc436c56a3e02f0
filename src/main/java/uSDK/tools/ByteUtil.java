package uSDK.tools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ByteUtil {

    /**
     * The bitmap compressed to PNG bytes; recycled afterwards when pNeedRecycle is set.
     */
    public static byte[] bmpToByteArray(Bitmap pBmp, boolean pNeedRecycle) {
        ByteArrayOutputStream sOutput = new ByteArrayOutputStream();
        // The quality argument of 100 has no effect on PNG, which is lossless.
        pBmp.compress(Bitmap.CompressFormat.PNG, 100, sOutput);
        if (pNeedRecycle) {
            // The bitmap must not be used afterwards.
            pBmp.recycle();
        }
        return sOutput.toByteArray();
    }
}
