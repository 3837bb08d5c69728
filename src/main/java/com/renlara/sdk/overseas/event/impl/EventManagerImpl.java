/*
 * Singleton event manager that sends game events to the ad channels and to the RData analytics
 * pipeline. Ad events get app, user and role fields added, then they are either cached or passed
 * with the server's event configuration list to an AdChannelWrapper; they are cached while that
 * list has not arrived. requestEventConfig fetches the list with a limited number of retries and
 * replays the cache once it succeeds. submitRoleData records the current role, reports some role
 * events to the server and always follows with ad tracking. init and the resume and pause calls
 * are forwarded to the channel wrapper.
 */
package com.renlara.sdk.overseas.event.impl;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.BaseDataEvent;
import com.renlara.sdk.overseas.core.Road7SDK;
import com.renlara.sdk.overseas.entity.AdvertisementEntity;
import com.renlara.sdk.overseas.event.AdChannel;
import com.renlara.sdk.overseas.event.AdChannelWrapper;
import com.renlara.sdk.overseas.event.EventManager;
import com.renlara.sdk.overseas.event.entity.AdEventEntity;
import com.renlara.sdk.overseas.event.entity.EventDataEntity;
import com.renlara.sdk.overseas.event.entity.RoleInfoEntity;
import com.renlara.sdk.overseas.event.entity.SubmitEntity;
import com.renlara.sdk.overseas.event.request.SubmitRoleInfoRequest;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.request.EventKeyRequest;
import com.renlara.sdk.overseas.user.UserManager;
import com.renlara.sdk.overseas.user.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 标题：事件管理
 */
public class EventManagerImpl implements EventManager {

    /**
     * The constant STATUS_DEFAULT.
     */
    public static final int STATUS_DEFAULT = 0;
    /**
     * The constant STATUS_START.
     */
    public static final int STATUS_START = 1;
    /**
     * The constant STATUS_SUCCEED.
     */
    public static final int STATUS_SUCCEED = 2;
    /**
     * The constant STATUS_FAILED.
     */
    public static final int STATUS_FAILED = 3;

    private static EventManagerImpl instance;
    /**
     * Guards requestEventConfig. Only STATUS_START blocks a new request, so after success or
     * failure another call fetches again.
     */
    private int mGetConfigStatus = STATUS_DEFAULT;
    /**
     * Shared across all calls and never reset. Failures count 4 down to 3, 2, 1, 0 and retry while
     * the count is above 0, giving four requests in total; after that a new call makes one attempt
     * with no retry.
     */
    private int mRetryTimes = 4;
    private final AdChannel mAdChannel;
    /**
     * Null until the event configuration arrives; while it is null, ad events are queued in
     * mCacheContainer instead of being sent.
     */
    private List<EventDataEntity> mEventDataEntities;
    // events tracked before the event config arrives
    private final List<AdEventEntity> mCacheContainer;
    /**
     * The last role passed to submitRoleData, exposed through getRoleInfoEntity.
     */
    private RoleInfoEntity roleInfoEntity;

    private EventManagerImpl() {
        mAdChannel = new AdChannelWrapper();
        // 1024 is only the initial capacity; the cache grows without bound until syncCache clears
        // it.
        mCacheContainer = new ArrayList<>(1024);
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static synchronized EventManagerImpl getInstance() {
        // Created lazily inside the synchronized method, so concurrent first calls share one
        // instance.
        if (instance == null) {
            instance = new EventManagerImpl();
        }
        return instance;
    }

    /**
     * Gets role info entity.
     *
     * @return the role info entity
     */
    public RoleInfoEntity getRoleInfoEntity() {
        return roleInfoEntity;
    }

    @Override
    public void trackByAd(int type, RoleInfoEntity roleInfoEntity, Bundle params) {
        if (params == null) {
            params = new Bundle();
        }
        String realEventName = null;
        switch (type) {
            case 3:
                realEventName = "login";
                break;
            case 5:
                realEventName = "register";
                break;
            case 0:
                realEventName = "createRole";
                break;
            case 1:
                realEventName = "enterGame";
                break;
            case 7:
                realEventName = "completedTutorial";
                break;
            case 2:
                realEventName = "level" + roleInfoEntity.level;
                break;
            case 11:
                realEventName = "upgrade";
                break;
            case 4:
                realEventName = "pay";
                break;
            case 10:
                realEventName = "initEvent";
                break;
            case 9:
                realEventName = "loading";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(realEventName)) {
            LogUtils.d("type " + type + " not configured");
            return;
        }
        trackByAd(realEventName, roleInfoEntity, params);
    }

    @Override
    public void trackByAd(String eventName, RoleInfoEntity roleInfoEntity, Bundle params) {
        if (params == null) {
            params = new Bundle();
        }

        InitializeEntity initializeEntity = Road7SDK.getInstance().getInitializeEntity();
        if (initializeEntity != null) {
            params.putInt("appId", initializeEntity.appId);
        }

        UserManager userManager = Road7SDK.getInstance().getUserManager();
        UserInfo userInfo = userManager.getUserInfo();
        if (userInfo != null) {
            params.putString("r7UserId", userInfo.getUserId() + "");
        }

        if (roleInfoEntity != null) {
            params.putString("roleId", roleInfoEntity.roleId);
            params.putInt("level", roleInfoEntity.level);
            params.putInt("vipLevel", roleInfoEntity.vipLevel);
            params.putString("gameZoneId", roleInfoEntity.gameZoneId);
            params.putString("roleName", roleInfoEntity.roleName);
            params.putString("createRole", roleInfoEntity.roleName);
        }
        trackByAdInternal(eventName, params);
    }

    /**
     * Queues the event while no configuration has arrived; otherwise sends it. appId and packageId
     * are added here only when appId is still missing. That happens for events enriched before the
     * initialisation data existed, for example cached ones replayed by syncCache.
     */
    private void trackByAdInternal(String eventName, Bundle params) {
        if (mEventDataEntities == null) {
            mCacheContainer.add(new AdEventEntity(eventName, params));
            return;
        }

        if (!params.containsKey("appId")) {
            InitializeEntity initializeEntity = Road7SDK.getInstance().getInitializeEntity();
            if (initializeEntity != null) {
                params.putInt("appId", initializeEntity.appId);
                params.putInt("packageId", initializeEntity.packageId);
            }
        }
        LogUtils.d("track by ad, " + eventName + ", " + params);
        mAdChannel.track(eventName, params, mEventDataEntities);
    }


    @Override
    public void trackByRData(String eventName, Map<String, Object> eventData) {
        LogUtils.d("Road7_DataEvent，" + eventName + ", " + eventData);
        RDataEvent rDataEvent = new RDataEvent(eventName, eventData);
        RData.trackEvent(rDataEvent);
    }

    @Override
    public void trackByRData(BaseDataEvent baseDataEvent) {
        // Process events also log their process node. Every event is then converted by transform
        // before RData tracks it.
        if (baseDataEvent instanceof ProcessEvent) {
            Log.d("Road7_DataEvent", baseDataEvent.getEventDescribe() + "--"
                    + baseDataEvent.getEventExtra() + "--" + ((ProcessEvent) baseDataEvent).getProcessNode());
        } else {
            Log.d("Road7_DataEvent", baseDataEvent.getEventDescribe() + "--"
                    + baseDataEvent.getEventExtra());
        }
        RData.trackEvent(baseDataEvent.transform());
    }

    @Override
    public void init(final Application context, final AdvertisementEntity advertisementEntity) {
        LogUtils.d("init advertisement, " + advertisementEntity);
        mAdChannel.install(context, advertisementEntity);
    }

    @Override
    public void requestEventConfig() {
        // A request already in flight makes further calls return at once.
        if (mGetConfigStatus == STATUS_START) {
            return;
        }
        mGetConfigStatus = STATUS_START;
        EventKeyRequest request = new EventKeyRequest();
        request.enqueue(new RequestCallBack<List<EventDataEntity>>() {
            @Override
            public void onSuccess(List<EventDataEntity> data) {
                LogUtils.d("get event list succeed, " + data);
                // The list must be set before syncCache runs. Otherwise each replayed event would
                // be queued again into the list being iterated, which throws
                // ConcurrentModificationException.
                mGetConfigStatus = STATUS_SUCCEED;
                mEventDataEntities = data;
                syncCache();
            }

            @Override
            public void onFailure(int code, String message) {
                // The retry goes out immediately, with no delay, through the same entry point. It
                // passes the STATUS_START guard because the status was just set to failed.
                mRetryTimes--;
                mGetConfigStatus = STATUS_FAILED;
                if (mRetryTimes > 0) {
                    requestEventConfig();
                }
            }
        });
    }

    /**
     * Replays cached events in the order they were tracked, then empties the cache.
     */
    private void syncCache() {
        LogUtils.d("syncCache " + mCacheContainer);
        for (AdEventEntity entity : mCacheContainer) {
            trackByAdInternal(entity.eventName, entity.params);
        }
        mCacheContainer.clear();
    }

    @Override
    public void onResume() {
        mAdChannel.onResume();
    }

    @Override
    public void onPause() {
        mAdChannel.onPause();
    }

    @Override
    public void submitRoleData(final int type, final RoleInfoEntity roleInfoEntity, Bundle params) {
        // Stored before anything else, so getRoleInfoEntity returns this role even when no user is
        // logged in.
        this.roleInfoEntity = roleInfoEntity;
        UserManager userManager = Road7SDK.getInstance().getUserManager();
        UserInfo userInfo = userManager.getUserInfo();
        int userId = 0;
        String sUserId = null;
        if (userInfo != null) {
            userId = userInfo.getUserId();
            sUserId = userInfo.getGameUserId();
        } else {
            // A missing user is reported to RData, and the server request then goes out with user
            // id 0 and a null game user id.
            trackByRData("android_client_userinfo_exception", null);
        }

        // only create role, enter game and level events are submitted to the server
        if (type == 0
                || type == 1
                || type == 2) {
            SubmitRoleInfoRequest submitRoleInfoRequest = new SubmitRoleInfoRequest(userId, sUserId, type, roleInfoEntity);
            submitRoleInfoRequest.enqueue(new RequestCallBack<SubmitEntity>() {
                @Override
                public void onSuccess(SubmitEntity data) {
                    LogUtils.d("submitRoleData succeed,  " + type + ", " + roleInfoEntity);
                }

                @Override
                public void onFailure(int code, String message) {
                    LogUtils.e("submitRoleData fail,  " + code + ", " + message);
                }
            });
        }

        // Ad tracking runs right after the server request is queued, without waiting for its
        // result, and for every type, including the ones not submitted.
        trackByAd(type, roleInfoEntity, params);
    }
}
