/*
 * Event to report: a name and a thread-safe map of values. The constructor copies the caller's map
 * into a new ConcurrentHashMap. A failure while copying is logged and keeps the entries copied so
 * far. getEventName returns an empty string when the name is null.
 */
package com.renlara.sdk.data.bean;

import com.renlara.sdk.common.util.LogUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RDataEvent implements Serializable {
    private final String eventName;
    private final ConcurrentHashMap<String, Object> eventValue;

    public RDataEvent(final String eventName) {
        this(eventName, new HashMap<String, Object>());
    }

    public RDataEvent(final String eventName, final Map<String, Object> eventValue) {
        this.eventName = eventName;

        // A fresh map, so later changes to the caller's map do not affect the event.
        this.eventValue = new ConcurrentHashMap<>();
        if (eventValue != null) {
            try {
                final Set<Map.Entry<String, Object>> en = eventValue.entrySet();
                // 复制非空键的条目, 空值以空字符串代替
                for (Map.Entry<String, Object> entry : en) {
                    // ConcurrentHashMap throws NullPointerException on a null key or value, which
                    // is why entries with a null key are skipped and null values are replaced.
                    if (entry != null && entry.getKey() != null) {
                        this.eventValue.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                    }
                }
            } catch (Throwable t) {
                // For example, if the source map is changed during iteration, the copy stops and
                // the event keeps the entries copied before the error.
                LogUtils.e(t.getMessage());
            }
        }
    }

    public String getEventName() {
        return eventName == null ? "" : eventName;
    }

    /**
     * Returns the live map, so changes made by the caller alter the event itself.
     */
    public ConcurrentHashMap<String, Object> getEventValue() {
        return eventValue;
    }
}
