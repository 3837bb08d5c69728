// Stand-in for the Adjust SDK AdjustEvent: event token, callback parameters, order id and revenue (public fields for tests to read).
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    public final String eventToken;
    public final Map<String, String> callbackParameters = new LinkedHashMap<>();
    public String orderId;
    public Double revenue;
    public String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    public void setOrderId(String id) {
        orderId = id;
    }

    public void setRevenue(double amount, String currencyCode) {
        revenue = amount;
        currency = currencyCode;
    }
}
