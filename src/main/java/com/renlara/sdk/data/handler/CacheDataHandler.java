/*
 * Uploads events that were stored in the local database because they could not be sent earlier.
 * Only the no-argument sendPackage does any work. It reads one batch, uploads it in a single
 * request and deletes those rows on success, so repeated calls drain the cache one batch at a
 * time. The single and list overloads only log.
 */
package com.renlara.sdk.data.handler;

import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.StringUtils;
import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.QueryEventData;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IPackageHandler;
import com.renlara.sdk.data.request.AnalysisBatchesUploadRequest;
import com.renlara.sdk.data.tools.DBUtils;

import java.util.ArrayList;
import java.util.List;

public class CacheDataHandler implements IPackageHandler {

    @Override
    public void init(RDataConfig config) {
        RDataFactory.getLogger().debug("CacheDataHandler init");
    }

    @Override
    public void sendPackage() {
        // Fetches one batch; the success callback deletes the rows of that same batch.
        final QueryEventData eventData = DBUtils.getInstance().queryTenEventData();
        // A null result or an empty id list means nothing is cached, so no request is made.
        if (eventData == null || eventData.getIdList().isEmpty()) {
            RDataFactory.getLogger().debug("no cache data");
            return;
        }
        AnalysisBatchesUploadRequest request = new AnalysisBatchesUploadRequest(eventData);
        request.enqueue(new RequestCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                //only delete database after  success
                removeSendSuccessEventData(eventData);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // Rows stay in the database on failure, so the next flush retries the same batch.
                RDataFactory.getLogger().error(StringUtils.formatString("AnalysisBatchesUploadTask  request  errorCode：%s,message:%s",
                        errorCode, message));

            }
        });
    }

    @Override
    public void sendPackage(RDataEvent data) {
        RDataFactory.getLogger().debug("CacheDataHandler send event");
    }

    @Override
    public void sendPackage(ArrayList<RDataEvent> dataList) {
        RDataFactory.getLogger().debug("CacheDataHandler send events");
    }

    /**
     * Deletes row by row using the ids captured at query time, so events cached after the query
     * are not touched.
     */
    private void removeSendSuccessEventData(QueryEventData eventData) {
        if (eventData != null) {
            final List<String> data = eventData.getIdList();
            if (data != null && !data.isEmpty()) {
                for (String id : data) {
                    DBUtils.getInstance().deleteEventById(id);
                }
            }
        } else {
            RDataFactory.getLogger().info("QueryEventData object is null");
        }
    }
}
