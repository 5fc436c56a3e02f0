package uSDK;

import android.os.Bundle;

import java.util.HashMap;

/**
 * One SDK's settings, read from the manifest's meta-data named "<SDK>.<key>", e.g. "WeChat.APPID".
 */
public class SDKInfo {

    public String APPID;
    private HashMap<String,String> m_pData = new HashMap<String, String>();

    public SDKInfo(Bundle pMetaData, String pName) {
        String sPrefix = pName + ".";
        for (String sKey : pMetaData.keySet()) {
            if (sKey.startsWith(sPrefix)) {
                // Stored under the key with the prefix cut off and as text, so "WeChat.APPID"
                // becomes "APPID"; the dot keeps "WeChatX.APPID" out.
                m_pData.put(sKey.substring(sPrefix.length()), String.valueOf(pMetaData.get(sKey)));
            }
        }
        APPID = getDataInfo("APPID");
    }

    /**
     * The setting's value, or null when it is not set.
     */
    public String getDataInfo(String pKey) {
        return m_pData.get(pKey);
    }
}
