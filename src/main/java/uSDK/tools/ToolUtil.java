/*
 * Offers static Android helpers to the Unity game: clipboard, app launch and install checks,
 * device identifiers, vibration, manifest reads and a message bridge back to Unity. init must
 * store the activity first, since most helpers read sActivity. registerCall fills a name-to-target
 * map that joinCall and onCallJS look up; onCallJS expects each target as "Object:Method" and
 * sends the arguments as JSON to Unity. Device IDs fall back step by step: IMEI per slot, then the
 * telephony device ID, then ANDROID_ID, with getDeviceId appending the Wi-Fi MAC.
 */
package uSDK.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolUtil {

    /**
     * Set once by init and shared by every helper that needs a context; it stays null until then.
     */
    public  static Activity sActivity ;
    /**
     * Maps callback names to targets; registering a name again replaces its earlier target.
     */
    private static HashMap<String,String> call_map = new HashMap<String, String>();

    public static void init(Activity pActivity) {
        sActivity = pActivity;
    }

    public static void setClipboard(String pMsg){
        ClipboardManager sClipboard = (ClipboardManager) sActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        sClipboard.setPrimaryClip(ClipData.newPlainText(null, pMsg));
    }


    public static void registerCall(String key,String value){
        call_map.put(key,value);
    }

    public static String getCall(String key){
        return  call_map.get(key);
    }

    /**
     * Builds a call string from the registered name and quoted arguments, e.g. "f" with ("a", 1)
     * gives "f('a','1') ", trailing space included; an unregistered key gives null.
     */
    public static String joinCall(String key,Object... args){
        String sCall = getCall(key);
        if(sCall == null){
            return null;
        }
        String sJoinStr = sCall + "(";
        for (int i = 0; i < args.length; i++) {
            String sArg = String.valueOf(args[i]);
            if(i == 0){
                sJoinStr +=  "'"+sArg+"'";
            }else{
                sJoinStr +=  ",'"+sArg+"'";
            }
        }
        sJoinStr += ") ";
        return sJoinStr;
    }

    public static void openApp(String pPkg){
        // A package that isn't installed, or has no launch intent, starts nothing.
        Intent sIntent = sActivity.getPackageManager().getLaunchIntentForPackage(pPkg);
        if (sIntent != null) {
            sActivity.startActivity(sIntent);
        }
    }

    public static boolean checkAppInstalled(String pPkg){
        try {
            sActivity.getPackageManager().getPackageInfo(pPkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void onCallJS(String key,Object... args){

        String sJsCall = getCall(key);

        if(sJsCall == null){
            Log.e("onCallJS error ",key);
            return;
        }

        // Only the first two parts are used, e.g. "Global:onShare" targets Unity object Global and
        // method onShare; a target with no colon is logged and dropped.
        String[] sJsArr = sJsCall.split(":");
        if(sJsArr.length<2){
            Log.e("onCallJS error 2",key);
            return;
        }

        JSONObject jo = new JSONObject();
        try {
            for (int i = 0; i < args.length; i++) {
                // Arguments are keyed by position, e.g. (-1, "/x.png") gives
                // {"value0":-1,"value1":"/x.png"}; putOpt skips null arguments, leaving a gap in
                // the keys.
                jo.putOpt("value"+i, args[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UnityPlayer.UnitySendMessage(sJsArr[0], sJsArr[1], jo.toString());

    }

    @SuppressLint("MissingPermission")
    public static String getUniqueIdentifier() {
        TelephonyManager tm = (TelephonyManager) sActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String device_id = null;
        // Without phone-state permission getDeviceId throws SecurityException; it is swallowed so
        // the ANDROID_ID fallback can run.
        try {
            device_id = tm.getDeviceId();
            if (null != device_id) {
                Log.e("getUniqueIdentifier",device_id);
            }
        } catch (SecurityException ignored) {
        }

        if (device_id == null || device_id.length() <= 0) {
            device_id = Settings.Secure.getString(sActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return device_id;
    }

    /**
     * 获取IMEI
     */
    public static String getIMEI() {
        // 获取设备IMEI
        TelephonyManager sTelephonyManager = (TelephonyManager) sActivity.getSystemService(Context.TELEPHONY_SERVICE);
        PackageManager sPackageManager = sActivity.getPackageManager();
        // Before Android M, or when no slot yields an ID, this falls through to
        // getUniqueIdentifier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0;i<sTelephonyManager.getPhoneCount();i++) {
                // Permission is checked before each slot read, so without READ_PHONE_STATE no slot
                // is read.
                if (sPackageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, sActivity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    String sDeviceID = sTelephonyManager.getDeviceId(i);
                    if (sDeviceID != null) {
                        Log.e("getIMEI",sDeviceID);
                    }
                    if (!TextUtils.isEmpty(sDeviceID)) {
                        StringBuilder sBuilder = new StringBuilder();
                        try {
                            sBuilder.append(URLEncoder.encode(sDeviceID, "UTF-8"));
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The first non-empty slot ID wins and is returned URL-encoded; if
                        // encoding fails the result is an empty string, not the fallback.
                        return sBuilder.toString();
                    }
                }
            }
        }

        return getUniqueIdentifier();
    }

    public static String getMacAddress() {
        String sWifiMAC = "02:00:00:00:00:00";
        try {
            for (NetworkInterface sIntf : Collections.list(NetworkInterface.getNetworkInterfaces())) {

                // Only the interface named wlan0 counts; with none found, or on any exception, the
                // fixed default is returned.
                if(sIntf.getName().equalsIgnoreCase("wlan0")){
                    byte[] mac = sIntf.getHardwareAddress();
                    // An interface with no hardware address gives an empty string rather than the
                    // default.
                    if (mac==null) return "";
                    StringBuilder buf = new StringBuilder();
                    for (byte aMac : mac) {
                        buf.append(String.format("%02X:",aMac));
                    }
                    if (buf.length()>0) buf.deleteCharAt(buf.length()-1);
                    // Bytes are written as hex with colons, the last colon dropped, then
                    // lowercased and colons removed, e.g. 0A 1B gives "0a1b".
                    return buf.toString().toLowerCase().replace(":","");
                }
            }
        } catch (Exception ignored) {
        }

        return sWifiMAC;
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId() {
        // Joins the device identifier and MAC with no separator, so either part may be empty or
        // the default.
        return String.format("%s%s",getUniqueIdentifier(),getMacAddress()) ;
    }

    /**
     * 手机震动
     */
    public static void vibrate(int pDuration){
        Vibrator v = (Vibrator) sActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // A duration of 0 becomes 1000 ms; any other value is used as milliseconds.
        v.vibrate(pDuration == 0 ? 1000L : pDuration);
    }

    /**
     * 取得清单里权限
     */
    public static String[] getManifestPermissions(Context pContext) {
        String[] sPermissions = {};

        try {
            sPermissions = pContext.getPackageManager()
                    .getPackageInfo(pContext.getPackageName(), PackageManager.GET_PERMISSIONS)
                    .requestedPermissions;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // If the package lookup fails, the empty array is returned instead.
        return sPermissions;
    }

    /**
     * 获取meta-data中的元素内容
     */
    public static String getMetadata(Context pContext, String pMetaKey) {
        try {
            ApplicationInfo appInfo = pContext.getPackageManager().
                    getApplicationInfo(pContext.getPackageName(), PackageManager.GET_META_DATA);

            // Returns null when the app has no meta-data or the key is absent; any other value
            // type is turned into text with toString.
            Object sValue = appInfo.metaData == null ? null : appInfo.metaData.get(pMetaKey);
            return sValue == null ? null : sValue.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static int getChannelID(){
        // A fixed value is returned; nothing is read from the manifest or SDK configuration.
        return 1001;
    }

    /**
     * 获取应用版本号
     */
    public static String getVersionName(){
        // "1.0" is returned only when the package lookup fails; otherwise the manifest's version
        // name is used.
        String sVersionName = "1.0";
        try {
            PackageManager sManager = sActivity.getPackageManager();
            PackageInfo sInfo = sManager.getPackageInfo(sActivity.getPackageName(), 0);
            sVersionName = sInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return  sVersionName;
    }

}
