/*
 * Builds the signed parameters for uploading a batch of cached events to "logcenter/batchupload"
 * under the log base URL: the log id, the current client timestamp and the batch's JSON array
 * string. The signature is added last, so it covers all three fields.
 */
package com.renlara.sdk.data.request;

import com.renlara.sdk.common.util.StringUtils;
import com.renlara.sdk.data.bean.QueryEventData;
import com.renlara.sdk.data.factory.RDataFactory;

import java.util.HashMap;
import java.util.Map;

public class AnalysisBatchesUploadRequest extends BaseAnalysisRequest<Object> {

    private final QueryEventData eventData;

    public AnalysisBatchesUploadRequest(QueryEventData eventData) {
        this.eventData = eventData;
    }

    @Override
    protected String getUrl() {
        return "logcenter/batchupload";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> param = new HashMap<>();
        param.put("logId", logId);
        param.put("clientStamp", System.currentTimeMillis());
        param.put("data", eventData.getJsonStr());
        RDataFactory.getLogger().info(StringUtils.formatString("send cache size: %s",eventData.getIdList().size()));
        sign(param);
        return param;
    }


}
