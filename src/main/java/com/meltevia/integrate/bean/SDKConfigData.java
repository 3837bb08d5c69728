/*
 * Stores string key-value settings and resolves two base host addresses from them. Keys are copied
 * into a private Properties object, either from another Properties object or from a flat JSON
 * object parsed by parse. Each host getter first asks a bean built from the packageId setting,
 * then falls back to other settings.
 */
package com.meltevia.integrate.bean;

import android.text.TextUtils;

import com.meltevia.integrate.helper.InitHelper;

import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import org.json.JSONObject;

public class SDKConfigData {
    private final Properties configs;
    private final AbsInitConfigBean absInitConfigBean;

    public SDKConfigData() {
        this(null);
    }

    /**
     * Copies each entry through put, so later changes to the passed Properties do not reach this
     * instance.
     */
    public SDKConfigData(Properties pro) {
        configs = new Properties();
        if (pro != null) {
            for (Object key : pro.keySet()) {
                put(key.toString(), pro.getProperty(key.toString()));
            }
        }
        // Must come after the copy loop, because it reads packageId from the copied settings.
        absInitConfigBean = new AbsInitConfigBean(getValue("packageId"));
    }

    /**
     * The first non-empty value wins: the bean's host, then the base URL from the shared init
     * params when they exist, then the gameUrl setting.
     */
    public String getAbstractHost() {
        String newHost = absInitConfigBean.getAbstractHostUrl();
        if (TextUtils.isEmpty(newHost)) {
            InitParams initParams = InitHelper.getInstance().getInitParams();
            if (initParams != null) {
                newHost = initParams.getBaseUrl();
            }
            if (TextUtils.isEmpty(newHost)) {
                newHost = getValue("gameUrl");
            }
        }
        // Removes every trailing slash, so "host/api//" becomes "host/api".
        while (newHost.endsWith("/")) {
            newHost = newHost.substring(0, newHost.length() - 1);
        }
        return newHost;
    }

    /**
     * Uses the bean's channel host, or the sdk_client_url setting when the bean's value is empty.
     */
    public String getChannelHost() {
        String newHost = absInitConfigBean.getChannelHostUrl();
        if (TextUtils.isEmpty(newHost)) {
            newHost = getValue("sdk_client_url");
        }
        while (newHost.endsWith("/")) {
            newHost = newHost.substring(0, newHost.length() - 1);
        }
        return newHost;
    }

    public Set<Object> keySet() {
        return configs.keySet();
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    /**
     * A missing key yields null rather than "".
     */
    public String getValue(String key) {
        if (contains(key)) {
            return configs.getProperty(key);
        }
        return null;
    }

    /**
     * Each top-level value is stored as its toString text, so nested objects and arrays become
     * JSON text.
     */
    public static SDKConfigData parse(String srtJson) {
        Properties properties = new Properties();
        try {
            JSONObject object = new JSONObject(srtJson);
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = object.get(key);
                // Entries whose text is empty are skipped, so they count as absent in contains.
                if (!TextUtils.isEmpty(value.toString())) {
                    properties.put(key, value.toString());
                }
            }
        } catch (Exception e) {
            // On malformed JSON the error is only logged, and any keys read before the failure are
            // still returned in a new instance.
            e.printStackTrace();
        }
        return new SDKConfigData(properties);
    }

    @Override
    public String toString() {
        Set<Object> keySet = configs.keySet();
        StringBuilder builder = new StringBuilder("渠道配置数据为(size: " + keySet.size() + ")：\n");
        for (Object key : keySet) {
            builder.append(key.toString()).append(":").append(getValue(key.toString())).append("\n");
        }
        return builder.toString();
    }

}
