/*
 * Base for ad channels that turns a generic event name into a channel-specific call. track finds
 * the event's configuration with search and stores its token in the bundle under REAL_EVENT_NAME.
 * It then dispatches on the name to a hook such as login or createRole. The default hooks read the
 * token back through trackWithCustom and pass it to the abstract track(String, Bundle) that each
 * subclass implements. A subclass can override a hook to send its SDK's own event instead.
 * install, onResume, onPause and setPushToken do nothing here.
 */
package com.renlara.sdk.overseas.event;

import static com.renlara.sdk.overseas.event.R7AppEventConstants.COMPLETED_TUTORIAL;
import static com.renlara.sdk.overseas.event.R7AppEventConstants.CREATE_ROLE;
import static com.renlara.sdk.overseas.event.R7AppEventConstants.ENTER_GAME;
import static com.renlara.sdk.overseas.event.R7AppEventConstants.INIT_EVENT;
import static com.renlara.sdk.overseas.event.R7AppEventConstants.LEVEL_PREFIX;
import static com.renlara.sdk.overseas.event.R7AppEventConstants.LOADING;
import static com.renlara.sdk.overseas.event.R7AppEventConstants.LOGIN;
import static com.renlara.sdk.overseas.event.R7AppEventConstants.PAY;
import static com.renlara.sdk.overseas.event.R7AppEventConstants.REAL_EVENT_NAME;
import static com.renlara.sdk.overseas.event.R7AppEventConstants.REGISTER;
import static com.renlara.sdk.overseas.event.R7AppEventConstants.UPGRADE;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.overseas.entity.AdvertisementEntity;
import com.renlara.sdk.overseas.event.entity.EventDataEntity;

import java.util.List;

/**
 * 基础广告渠道
 */
public abstract class BaseAdChannel implements AdChannel {

    @Override
    public void install(Application application, AdvertisementEntity advertisementEntity) {
    }

    @Override
    public void track(String eventName, Bundle b, List<EventDataEntity> eventDataEntities) {
        //搜索事件信息
        EventDataEntity eventData = search(eventName, eventDataEntities);
        // Events with no entry for this channel's type or the general type are logged and dropped,
        // so only configured events reach the subclass.
        if (eventData == null) {
            LogUtils.d(getEventType() + ", eventData == null, event " + eventName + " not configured");
            return;
        }

        //获取事件关键字, 方便后续使用自定义事件
        String realEventName = eventData.getEventToken();
        // b must be non-null. The token written here is what trackWithCustom reads back inside
        // each default hook.
        b.putString(REAL_EVENT_NAME, realEventName);

        //处理升级事件
        if (eventName.startsWith(LEVEL_PREFIX)) {
            levelUp(b);
            return;
        }

        //处理公共事件
        switch (eventName) {
            case CREATE_ROLE: //创建角色
                createRole(b);
                break;
            case ENTER_GAME: //进入游戏
                enterGame(b);
                break;
            case LOGIN: //登陆
                login(b);
                break;
            case PAY: //付费
                purchase(b);
                break;
            case REGISTER:  //完成注册
                register(b);
                break;
            case COMPLETED_TUTORIAL:  //完成教程
                completedTutorial(b);
                break;
            case LOADING:  //加载
                loading(b);
                break;
            case INIT_EVENT:
                initEvent(b);
                break;
            case UPGRADE:
                upgrade(b);
                break;

            // Configured names without a case, such as activation or agreement_accept, go straight
            // to the subclass under their token.
            default:
                track(realEventName, b);
        }
    }

    @Override
    public void levelUp(Bundle bundle) {
        trackWithCustom(bundle);
    }

    /**
     * Used by the default hooks. When REAL_EVENT_NAME is empty or missing, it logs an error and
     * sends nothing, for example when a hook is called without going through track first.
     */
    private void trackWithCustom(Bundle bundle) {
        String eventName = bundle.getString(REAL_EVENT_NAME, "");
        if (TextUtils.isEmpty(eventName)) {
            LogUtils.e("track fail, internal error");
            return;
        }

        track(eventName, bundle);
    }

    /**
     * 查找事件配置，优先匹配当前渠道类型，其次为通用类型 999
     *
     * @param eventName 事件的名称
     */
    protected EventDataEntity search(String eventName, List<EventDataEntity> eventDataEntities) {
        int needTrackEventType = getEventType();
        // An empty name or an empty list gives null, which track treats as not configured.
        if (TextUtils.isEmpty(eventName)) return null;
        if (eventDataEntities == null || eventDataEntities.isEmpty()) return null;

        EventDataEntity eventDataEntityWithType999 = null;

        // Among entries whose key equals eventName, an exact type match returns at once, and a 999
        // entry is kept as fallback, with the last one seen winning. For example, with entries
        // login/999 and login/3, channel type 3 gets the second and type 5 gets the first.
        for (EventDataEntity eventDataEntity : eventDataEntities) {
            String eventKey = eventDataEntity.getEventKey();
            int eventType = eventDataEntity.getEventType();
            if (!eventName.equals(eventKey)) {
                continue;
            }

            if (needTrackEventType == eventType) {
                return eventDataEntity;
            } else if (eventType == 999) {
                eventDataEntityWithType999 = eventDataEntity;
            }
        }

        return eventDataEntityWithType999;
    }

    /**
     * Receives the configured token, not the generic event name, and performs the actual SDK call.
     */
    protected abstract void track(String eventName, Bundle bundle);

    @Override
    public void createRole(Bundle bundle) {
        trackWithCustom(bundle);
    }

    @Override
    public void login(Bundle bundle) {
        trackWithCustom(bundle);
    }

    @Override
    public void enterGame(Bundle bundle) {
        trackWithCustom(bundle);
    }

    @Override
    public void purchase(Bundle bundle) {
        trackWithCustom(bundle);
    }

    @Override
    public void completedTutorial(Bundle bundle) {
        trackWithCustom(bundle);
    }

    @Override
    public void loading(Bundle bundle) {
        trackWithCustom(bundle);
    }

    @Override
    public void register(Bundle bundle) {
        trackWithCustom(bundle);
    }

    @Override
    public void upgrade(Bundle bundle) {
        trackWithCustom(bundle);
    }

    /**
     * The lifecycle and push-token hooks are empty here, so a subclass overrides only those its
     * SDK needs.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void setPushToken(String token) {

    }

    @Override
    public void initEvent(Bundle bundle){
        trackWithCustom(bundle);
    }
}
