/*
 * Builds JSON objects whose allowed keys are fixed per use. Each static factory makes a new
 * builder with its own key whitelist and a label for log messages. Callers chain setValue calls,
 * which store a value only when its key is on the whitelist and otherwise log an error and drop
 * it, then read the result through toString. getDeviceSimpleJson runs this whole path itself,
 * filling five device fields from a new DeviceInfo and returning the inner JSONObject.
 */
package com.meltevia.integrate.util;

import android.util.Log;

import com.meltevia.integrate.bean.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 针对同一个Json字符串
 *   1.不允许同一个key put两次 , 若put两次后 , 会覆盖
 *   2.json需要的key , 必须提前写在{@link #typeArray} 文件中
 */
public class JsonUtil {


    public static final String USERID = "userId";
    public static final String TOKEN = "token";
    public static final String PACKAGEID = "packageId";
    public static final String APPID = "appId";
    public static final String SDKVERSION = "sdkVersion";
    public static final String EXINFO = "exInfo";
    public static final String CHANNELNAME = "channelName";
    public static final String LOCALMAC = "localMac";
    public static final String CHANNELID = "channelId";
    public static final String THIRDUSERID = "thirdUserId";
    public static final String THIRDAPPID = "thirdAppId";
    public static final String DEVICEINFO = "deviceInfo";
    public static final String TYPE = "type";
    public static final String BINDEXINFO = "bindExInfo";
    public static final String BINDACCUSERID = "bindAccUserId";
    public static final String BINDACCTOKEN = "bindAccToken";
    public static final String GUESTTOKEN = "guestToken";
    public static final String GUESTUSERID = "guestUserId";
    public static final String ENCRYPT_KEY = "encryptKey";
    public static final String APPKEY = "appKey";

    public static final String ANDROIDID = "androidId";
    public static final String SDKABSTRACTVERSION = "sdkAbstractVersion";
    public static final String GAME_URL = "gameUrl";
    public static final String IS_GLOBAL_SAND_BOX = "isGlobalSandBox";
    public static final String SOURCE = "source";
    public static final String TIMESTAMP = "timestamp";
    public static final String DEVICENO = "deviceNo";
    public static final String DEVICE = "device";
    public static final String MODEL = "model";
    public static final String OPERATOROS = "operatorOs";
    public static final String SOURCEID = "sourceId";
    public static final String SUBCHANNELID = "subChannelId";
    public static final String SUBCHANNELNAME = "subChannelName";
    public static final String CHILDCHANNELID = "childChannelId";
    public static final String CHILDCHANNELNAME = "childChannelName";
    public static final String CLIENT_ANTI_ADDICTION_FLAG = "clientAntiAddictionFlag";
    public static final String BINDACCARRAY = "bindAccArray";
    public static final String SDK_ALTERNATE_GAME_URL = "sdkAlternateGameUrl";
    public static final String ABSTRACT_ALTERNATE_GAME_URL = "abstractAlternateGameUrl";


    public static final String MEDIAAPPKEY = "mediaAppKey";
    public static final String MEDIACHANNELID = "mediaChannelId";
    public static final String LOG_ID = "logId";
    public static final String LOG_AREA = "logArea";
    public static final String LOG_APP_KEY ="logAppKey";









    public static final String KEY_HOST_INFO_FILE_MD5 = "hostInfoFileMD5";
    public static final String CHANNEL_URL = "sdk_client_url";

    /**
     * 渠道包的ID
     */
    public final static String KEY_CHANNEL_PACKAGE_ID = "thirdPackageId";

    /**
     * 渠道的CDN地址
     */
    public final static String KEY_CDN_HOST_PATH = "CDNHostPath";

    /**
     * 非法的设备ID（黑名单）
     */
    public final static String KEY_ILLEGAL_DEVICES = "illegalDevices";


    /**
     * Whitelist for this builder; setValue accepts a key only if it equals one of these entries
     * exactly, case included.
     */
    private final String[] typeArray;
    /**
     * Used only in the log message for a rejected key, to show which builder refused it.
     */
    private final String jsonName;

    private final JSONObject object;


    private JsonUtil(String[] strings, String jsonName) {
        this.typeArray = strings;
        this.jsonName = jsonName;
        object = new JSONObject();
    }

    /**
     * Returns this in every case, including a rejected key or a JSONException, so a chain never
     * breaks, but the caller cannot tell whether the value was stored. Putting the same key twice
     * keeps only the last value, and a null value removes the key, as JSONObject.put does.
     */
    public JsonUtil setValue(String type, Object value) {
        try {
            if (isEnable(type)) {
                object.put(type, value);
            } else {
                Log.e(ConstantUtil.TAG, "the type { " + type + " } is not support in { " + jsonName + " } json !");
            }
        } catch (JSONException e) {
            // A JSONException, such as one for a non-finite double, is printed and swallowed, so
            // the key is simply left unset.
            e.printStackTrace();
        }
        return this;
    }


    private boolean isEnable(String type) {
        // Linear scan over the whitelist; a null key never matches because equals(null) is false,
        // so it is logged and dropped rather than thrown.
        for (String string : typeArray) {
            if (string.equals(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 登入json
     */
    public static JsonUtil getLoginJson() {
        // Fifteen keys are allowed for login; any other key set on this builder is logged and
        // ignored.
        String[] strings = {PACKAGEID, CHANNELNAME, CHANNELID, USERID, TOKEN, APPID, SDKVERSION, EXINFO, DEVICEINFO, THIRDAPPID, TYPE, SOURCEID,BINDACCARRAY,MEDIAAPPKEY,MEDIACHANNELID};

        return new JsonUtil(strings, "getLoginJson");
    }

    public static JSONObject getDeviceSimpleJson() {

        // These are exactly the five keys set below, so none of the following setValue calls is
        // rejected.
        String[] strings = {MODEL, OPERATOROS, DEVICENO, LOCALMAC, ANDROIDID};

        JsonUtil jsonUtil = new JsonUtil(strings, "getDeviceSimpleJson");
        // A fresh DeviceInfo is made on each call; a null from one of its getters leaves that key
        // out of the result.
        DeviceInfo device = new DeviceInfo();

        jsonUtil.setValue(MODEL, device.getModel());
        jsonUtil.setValue(OPERATOROS, device.getOperatorOs());
        jsonUtil.setValue(DEVICENO, device.getDeviceNo());
        jsonUtil.setValue(LOCALMAC, device.getLocalMac());
        jsonUtil.setValue(ANDROIDID, device.getAndroidId());

        // Returns the builder's own JSONObject, not a copy, so later changes by the caller go
        // straight into it.
        return jsonUtil.getJsonObject();
    }



    public static JsonUtil getBindJson(){
        // Six keys for binding a guest account to another account; rejected keys are logged under
        // the label "bindAccJson".
        String[] strings = {GUESTTOKEN,GUESTUSERID,BINDACCTOKEN,BINDACCUSERID,BINDEXINFO,TYPE};
        return new JsonUtil(strings,"bindAccJson");
    }







    /**
     * Private, so outside callers see the data only as text through toString.
     */
    private JSONObject getJsonObject() {
        return object;
    }


    @Override
    public String toString() {
        // Serializes the current contents; keys that were never set, or were dropped, do not
        // appear.
        return object.toString();
    }

}
