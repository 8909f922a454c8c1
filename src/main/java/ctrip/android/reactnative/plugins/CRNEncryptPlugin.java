/*
 * Offers string transforms to JS: Base64 encoding, a reversible encrypt/decrypt built on
 * EncodeUtil plus Base64, and MD5. Every result is wrapped by wrapOutStr into a map holding one
 * "outString" entry. That map is sent with a success status named after the transform.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;
import android.util.Base64;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.UnsupportedEncodingException;

import ctrip.crn.utils.ReactNativeJson;

public class CRNEncryptPlugin implements CRNPlugin {
    public static class EncryptParams {
        public String inString = "";
        public int encType = 1;
        //1:Encrypt 2:Decrypt
    }

    @CRNPluginMethod("base64")
    public void base64(Activity context, String funName, ReadableMap map,Callback callback){
        // Without an inString key, nothing is sent back at all.
        if (map.hasKey("inString")) {
            String inString = map.getString("inString");
            // getBytes uses the platform default charset (UTF-8 on Android); NO_WRAP omits line
            // breaks, so "abc" becomes "YWJj".
            String outString = Base64.encodeToString(inString.getBytes(), Base64.NO_WRAP);
            CRNPluginManager.gotoCallback(callback,CRNPluginManager.buildSuccessMap("base64"),wrapOutStr(outString));
        }
    }

    @CRNPluginMethod("encrypt")
    public void encrypt(Activity context, String funName, ReadableMap map,Callback callback){
        EncryptParams model = ReactNativeJson.convertToPOJO(map, EncryptParams.class);
        String outString = "";
        // Encrypting runs EncodeUtil.Encode over the input bytes, then Base64 with NO_WRAP, so the
        // result travels as plain text.
        if (model.encType == 1)
        { // 加密
            outString = Base64.encodeToString(EncodeUtil.Encode(model.inString.getBytes()), Base64.NO_WRAP);
        }
        else if (model.encType == 2) {
            //解密
            byte[] outBytes = EncodeUtil.Decode(Base64.decode(model.inString, Base64.NO_WRAP));
            // Decrypting reverses that order, Base64 decode then EncodeUtil.Decode, and reads the
            // bytes as UTF-8; an unsupported charset falls back to an empty string.
            try {
                outString = new String(outBytes, "utf-8");
            } catch (UnsupportedEncodingException e) {
                outString = "";
                LogUtil.e("error whene parse string to utf-8", e);
            }
        }
        // Any encType other than 1 or 2 leaves outString empty but is still reported as success.
        CRNPluginManager.gotoCallback(callback,CRNPluginManager.buildSuccessMap("encrypt"),wrapOutStr(outString));
    }

    @CRNPluginMethod("MD5")
    public void md5(Activity context, String funName, ReadableMap map,Callback callback){
        if (map.hasKey("inString")) {
            String inString = map.getString("inString");
            // The digest covers the default-charset bytes of the input; its text format is
            // whatever StringUtil.getMD5 produces.
            String outString = StringUtil.getMD5(inString.getBytes());
            CRNPluginManager.gotoCallback(callback,CRNPluginManager.buildSuccessMap("MD5"),wrapOutStr(outString));
        }
    }

    /**
     * Shared wrapper so all three transforms answer in the same {"outString": value} shape.
     */
    private WritableNativeMap wrapOutStr(String outStr)
    {
        WritableNativeMap wm = new WritableNativeMap();
        wm.putString("outString", outStr);
        return wm;
    }

    @Override
    public String getPluginName() {
        return "Encrypt";
    }
}
