/*
 * Presents a fixed list of four ad channels as one AdChannel by forwarding calls to each of them
 * in list order. The list is built in the constructor: Facebook, Adjust, Firebase, then AppsFlyer.
 * No exceptions are caught, so a channel that throws stops that call before the channels after it.
 */
package com.renlara.sdk.overseas.event;

import android.app.Application;
import android.os.Bundle;

import com.renlara.sdk.overseas.entity.AdvertisementEntity;
import com.renlara.sdk.overseas.event.entity.EventDataEntity;
import com.renlara.sdk.overseas.event.impl.AdjustAdChannel;
import com.renlara.sdk.overseas.event.impl.AppsFlyerAdChannel;
import com.renlara.sdk.overseas.event.impl.FacebookAdChannel;
import com.renlara.sdk.overseas.event.impl.FirebaseAdChannel;

import java.util.ArrayList;
import java.util.List;

public class AdChannelWrapper implements AdChannel {

    /**
     * Filled once in the constructor and not changed afterwards, so its order is the dispatch
     * order for each forwarding method.
     */
    private final List<AdChannel> mAdChannels = new ArrayList<>();

    public AdChannelWrapper() {
        // 初始化广告渠道
        mAdChannels.add(new FacebookAdChannel());
        mAdChannels.add(new AdjustAdChannel());
        mAdChannels.add(new FirebaseAdChannel());
        mAdChannels.add(new AppsFlyerAdChannel());
    }


    @Override
    public void install(Application application, AdvertisementEntity advertisementEntity) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.install(application,advertisementEntity);
        }
    }

    @Override
    public void track(String eventName, Bundle bundle, List<EventDataEntity> list) {
        // The same Bundle instance goes to each channel. BaseAdChannel.track writes
        // REAL_EVENT_NAME into it, so a channel that finds no config returns without writing and
        // leaves the previous channel's token in the bundle.
        for (AdChannel adChannel : mAdChannels) {
            adChannel.track(eventName, bundle,list);
        }
    }

    @Override
    public void levelUp(Bundle bundle) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.levelUp(bundle);
        }
    }

    @Override
    public void createRole(Bundle bundle) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.createRole(bundle);
        }
    }

    @Override
    public void login(Bundle bundle) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.login(bundle);
        }
    }

    @Override
    public void enterGame(Bundle bundle) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.enterGame(bundle);
        }
    }

    @Override
    public void purchase(Bundle bundle) {

    }

    @Override
    public void completedTutorial(Bundle bundle) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.completedTutorial(bundle);
        }
    }

    @Override
    public void loading(Bundle bundle) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.loading(bundle);
        }
    }

    @Override
    public void register(Bundle bundle) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.register(bundle);
        }
    }

    @Override
    public void upgrade(Bundle bundle) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.upgrade(bundle);
        }
    }

    @Override
    public void onResume() {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.onResume();
        }
    }

    @Override
    public void onPause() {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.onPause();
        }
    }

    @Override
    public void setPushToken(String token) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.setPushToken(token);
        }
    }

    @Override
    public void initEvent(Bundle bundle) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.initEvent(bundle);
        }
    }

    @Override
    public int getEventType() {
        // Returns 999, the same value that BaseAdChannel.search accepts as the general fallback
        // type.
        return 999;
    }
}
