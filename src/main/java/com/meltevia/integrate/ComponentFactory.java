/*
 * Builds and caches a map from plugin ids to implementation class names, read from an XML asset,
 * and creates plugin objects from that map by reflection. It also assembles the SDK's channel
 * configuration. init loads the map once and then calls init on the ten Pocket*Component
 * singletons in a fixed order, so the map is filled before any of them run. If the XML cannot be
 * read, lookups fall back to a built-in table of simulated classes. If the encrypted properties
 * asset cannot be read, configuration falls back to simulated defaults. All state lives in the one
 * process-wide instance from getInstance.
 */
package com.meltevia.integrate;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.component.PocketAdsComponent;
import com.meltevia.integrate.component.PocketLifecycleComponent;
import com.meltevia.integrate.component.PocketPayComponent;
import com.meltevia.integrate.component.PocketPushComponent;
import com.meltevia.integrate.component.PocketScreenShotComponent;
import com.meltevia.integrate.component.PocketShareComponent;
import com.meltevia.integrate.component.PocketShareLifecycleComponent;
import com.meltevia.integrate.component.PocketTalkComponent;
import com.meltevia.integrate.component.PocketUserComponent;
import com.meltevia.integrate.component.PocketVoiceComponent;
import com.meltevia.integrate.util.Encrypt;
import com.renlara.sdk.common.util.FileUtils;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.ObjectUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParser;

public class ComponentFactory {
    private static ComponentFactory instance;
    private boolean isComponentFactoryInit = false;
    /**
     * Holds ids from the plugin XML mapped to class names. While it is empty, every id counts as
     * supported and names come from supportedTest.
     */
    private final Map<Integer, String> supportedComponents = new HashMap<>();
    /**
     * Holds simulated class names, filled only when loading the XML throws.
     */
    private final Map<Integer, String> supportedTest = new HashMap<>();

    private ComponentFactory() {
    }

    /**
     * Creates the instance lazily under synchronization, so concurrent first calls share a single
     * instance.
     */
    public static synchronized ComponentFactory getInstance() {
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }


    public void init(Context ac) {
        // The flag is set inside loadComponentInfo, even when loading fails. A second init call
        // therefore does nothing, and a failed load is never retried.
        if (!isComponentFactoryInit) {
            String fileName = "plugin_config.xml";
            loadComponentInfo(ac, fileName);
            PocketLifecycleComponent.getInstance().init();
            PocketUserComponent.getInstance().init();
            PocketPayComponent.getInstance().init();
            PocketShareComponent.getInstance().init();
            PocketPushComponent.getInstance().init(ac);
            PocketShareLifecycleComponent.getInstance().init();
            PocketScreenShotComponent.getInstance().init();
            PocketVoiceComponent.getInstance().init();
            PocketAdsComponent.getInstance().init();
            PocketTalkComponent.getInstance().init();
        }
    }

    private boolean isSupportComponent(int componentId) {
        // An empty map means either that no plugin entries were found or that the XML failed to
        // load, and both cases accept any id.
        return supportedComponents.isEmpty() || supportedComponents.containsKey(componentId);
    }

    private String getComponentName(int componentId) {
        String ret = null;
        if (isSupportComponent(componentId)) {
            // Example: after an XML load failure, id 7 resolves to SimulateVoice, while id 9
            // returns null because the test table skips 9 and 10.
            if (supportedComponents.isEmpty()) {
                ret = supportedTest.get(componentId);
            } else {
                ret = supportedComponents.get(componentId);
            }
        }
        return ret;
    }

    //读取并解密渠道配置(developer_config.properties)
    public SDKConfigData getSDKConfigData(Context context) {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        ByteArrayInputStream decryptedStream = null;
        BufferedReader bufferedReader = null;
        Properties properties = new Properties();

        // With no context, the streams are all still null, so this branch only returns null.
        if (context == null) {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (decryptedStream != null) {
                    decryptedStream.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                Log.e("MelteviaSDK", "get developer_config.properties wrong");
            }

            return null;
        } else {
            try {
                inputStream = context.getAssets().open("developer_config.properties");
                inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                bufferedReader = new BufferedReader(inputStreamReader);
                String tempString = null;
                StringBuilder sb = new StringBuilder();

                // Each line of the asset is decrypted on its own and rejoined with a newline, so
                // the stored file holds one encrypted properties line per line.
                while ((tempString = bufferedReader.readLine()) != null) {
                    sb.append(Encrypt.decrypt(tempString)).append("\n");
                }

                bufferedReader.close();
                inputStream.close();
                String result = sb.toString();
                decryptedStream = new ByteArrayInputStream(result.getBytes("UTF-8"));
                // Properties.load parses the decrypted text as ordinary key=value lines.
                properties.load(new InputStreamReader(decryptedStream));
            } catch (Exception e) {
                Log.e("MelteviaSDK", "get developer_config.properties wrong");
                // Any failure, including a missing asset or a decrypt error, writes placeholder
                // values into whatever the object already holds. Keys set by setProperty replace
                // earlier values for the same key.
                setSimulateChannelConfigData(properties);
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                    if (decryptedStream != null) {
                        decryptedStream.close();
                    }
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (IOException e) {
                    Log.e("MelteviaSDK", "get developer_config.properties wrong");
                }
            }

            SDKConfigData sdkConfigData = new SDKConfigData(properties);
            Map<String, Object> configLocalMap = this.readConfigFromLocalFile(context);
            // A local JSON file can override only the isGlobalSandBox key. The value is
            // concatenated into a String, so a Boolean true becomes "true".
            if (configLocalMap != null && configLocalMap.containsKey("isGlobalSandBox")) {
                sdkConfigData.put("isGlobalSandBox", "" + configLocalMap.get("isGlobalSandBox"));
            }

            String version = this.getSdkVersion(context);
            // A missing file or a missing SDK_VERSION key yields null or an empty string, and in
            // both cases no sdkVersion is added here.
            if (!TextUtils.isEmpty(version)) {
                sdkConfigData.put("sdkVersion", version);
            }

            sdkConfigData.put("sdkAbstractVersion", "2.28.0");
            return sdkConfigData;
        }
    }

    private String getSdkVersion(Context context) {
        if (context == null) {
            return null;
        } else {
            InputStream inputStream = null;

            String version;
            try {
                inputStream = context.getAssets().open("qudao_sdk_version.properties");
                Properties configData = new Properties();
                configData.load(inputStream);
                // Returns an empty string when the key is absent. Only a read failure or a null
                // context yields null.
                version = configData.getProperty("SDK_VERSION", "");
                LogUtils.d(" get sdk version from qudao_sdk_version.properties, version: " + version);
            } catch (Throwable e) {
                ObjectUtils.closeQuietly(inputStream);
                return null;
            }

            ObjectUtils.closeQuietly(inputStream);
            return version;
        }
    }

    private Map<String, Object> readConfigFromLocalFile(Context context) {
        if (context == null) {
            return null;
        } else {
            // getExternalCacheDir can return null, in which case java.io.File treats the name as a
            // relative path.
            File file = new File(context.getExternalCacheDir(), "abs_sdk_config.json");
            if (!file.exists()) {
                return null;
            } else {
                LogUtils.e("Abstract local configuration file exists, " + file.getAbsolutePath());
                String json = FileUtils.readFile(file.getAbsolutePath());
                return JsonUtils.getMap(json);
            }
        }
    }

    /**
     * Resolves the id to a class name and instantiates that class with its public no-arg
     * constructor. Returns null when the id has no name or when loading or construction throws, so
     * callers must check for null before casting.
     */
    public Object initComponent(int pluginId) {
        Object ret = null;
        try {
            String componentClassPath = getComponentName(pluginId);
            if (componentClassPath == null) {
                Log.e("MelteviaSDK", "The config of channel is not support plugin type:" + pluginId);
                return ret;
            }
            Class<?> cc = Class.forName(componentClassPath);
            ret = cc.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    public void loadComponentInfo(Context ct, String path) {
        isComponentFactoryInit = true;

        XmlPullParser parser = Xml.newPullParser();
        AssetManager am = ct.getAssets();
        try (InputStream inputStream = am.open(path)) {
            parser.setInput(inputStream, "utf-8");
            int event = parser.getEventType();

            // The outer loop runs only once: it exits through the break after the inner loop
            // reaches END_DOCUMENT.
            while(true) {
                while(event != XmlPullParser.END_DOCUMENT) {
                    switch(event) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            String name = parser.getName();
                            if ("plugin".equals(name)) {
                                // Attributes are read by position, so the class name must be the
                                // first attribute and the numeric id the second. For example, a
                                // plugin tag with class then id="1" maps 1 to that class.
                                String javaClass = parser.getAttributeValue(0);
                                int pluginId = Integer.parseInt(parser.getAttributeValue(1));
                                Log.i("MelteviaSDK",pluginId + "====>" + javaClass);
                                // A repeated id keeps the last class name seen.
                                supportedComponents.put(pluginId, javaClass);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }

                    event = parser.next();
                }
                break;
            }
        } catch (Exception e) {
            Log.e("MelteviaSDK","Exception ===> " + e);
            // Any exception, such as a missing asset or a non-numeric id, fills the test table.
            // Entries already put into supportedComponents stay, and while that map is non-empty
            // the test table is not consulted.
            setSupportTest();
        }
    }

    private void setSupportTest() {
        // Ids 0 to 8 and 11 are covered, and 9 and 10 have no simulated class.
        supportedTest.put(0, "com.meltevia.achive.SimulateUser");
        supportedTest.put(1, "com.meltevia.achive.SimulatePay");
        supportedTest.put(2, "com.meltevia.achive.SimulateShare");
        supportedTest.put(3, "com.meltevia.achive.SimulateLifecycle");
        supportedTest.put(4, "com.meltevia.achive.SimulatePush");
        supportedTest.put(5, "com.meltevia.achive.SimulateShareLifecycle");
        supportedTest.put(6, "com.meltevia.achive.SimulateScreenShot");
        supportedTest.put(7, "com.meltevia.achive.SimulateVoice");
        supportedTest.put(8, "com.meltevia.achive.SimulateAds");
        supportedTest.put(11, "com.meltevia.achive.SimulateActivities");
    }

    private  void setSimulateChannelConfigData(Properties properties) {
        // Sets placeholder channel values, used when the encrypted config cannot be read.
        properties.setProperty("appId", "-1");
        properties.setProperty("isDebug", "1");
        properties.setProperty("logOpen", "0");
        properties.setProperty("sdkVersion", "2.0.0");
        properties.setProperty("packageId", "-1");
        properties.setProperty("channelName", "google");
        properties.setProperty("testLogOpen", "0");
    }

}
