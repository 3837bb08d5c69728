package com.renlara.sdk.data.request;

import com.renlara.sdk.data.bean.EventSwitch;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the event switches at init. It must implement no interface: BaseEasyRequest.getTType reads
 * the generic interfaces before the superclass.
 */
public class AnalysisInitRequest extends BaseAnalysisRequest<List<EventSwitch>> {

    /**
     * The tree does not name the init path; "logcenter/init" is this project's choice, beside the
     * other logcenter paths.
     */
    public static final String INIT_PATH = "logcenter/init";

    public AnalysisInitRequest() {
    }

    @Override
    protected String getUrl() {
        return INIT_PATH;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> param = new HashMap<>();
        param.put("logId", logId);
        // Epoch milliseconds taken on each call, so every call builds a fresh map with a new
        // stamp.
        param.put("clientStamp", System.currentTimeMillis());
        // Called last so it sees every field already in the map. A field put in after it is not
        // seen.
        sign(param);
        return param;
    }
}
