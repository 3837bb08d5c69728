/*
 * Runs a periodic heartbeat as a started Android service. enqueueWork starts it only when the
 * heartbeat switch is on and the app is in the foreground. onStartCommand then schedules a
 * repeating task on the service's Timer, and each tick sends a "heart" event through the heartbeat
 * package handler. The static heartBeatStarted flag is true from a start command until onDestroy,
 * and together with heartBeatResume it gates every send.
 */
package com.renlara.sdk.data.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.util.ActivityStackUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.EventSwitch;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.factory.RDataFactory;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 心跳任务服务
 */
public class HeartBeatJobService extends Service {

    private Timer timer;
    private TimerTask timerTask;

    private static final long HEART_BEAT_TIME = 10000L;

    /**
     * Nothing is started when no heartbeat switch has been set or its isSwitch is not 1.
     */
    public static void enqueueWork() {
        Context context = Road7CommonLib.getContext();
        EventSwitch heatEventSwitch = RData.getDataInstance().getHeatEventSwitch();
        if (heatEventSwitch == null) {
            return;
        }
        if (heatEventSwitch.getIsSwitch() == 1 && ActivityStackUtils.isAppForeground()) {
            // Starts the service after one second, posted to the main Looper whatever thread calls.
            new Handler(Looper.getMainLooper()).postDelayed(()->{
                // The intent is matched by action, and setPackage limits it to this app's own
                // package.
                Intent serviceIntent = new Intent("com.renlara.sdk.data.service.HeartBeatJobService");
                serviceIntent.setPackage(context.getPackageName());
                context.startService(serviceIntent);
            },1000);
        }
    }

    public static void stop() {
        Context context = Road7CommonLib.getContext();
        Intent serviceIntent = new Intent("com.renlara.sdk.data.service.HeartBeatJobService");
        serviceIntent.setPackage(context.getPackageName());
        context.stopService(serviceIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One Timer per service instance; its tasks run on the Timer's background thread, not the
        // main thread.
        timer = new Timer();
        RDataFactory.getLogger().debug("HeartBeatJobService onCreate()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RDataFactory.heartBeatStarted = true;
        long heatTime = getHeartBeatMillis();
        Log.e("RData------", "HeartBeatJobService  间隔时间  :" + heatTime);
        // Each start command cancels the previous task before scheduling a new one with no initial
        // delay. Repeated starts therefore restart the interval instead of stacking tasks.
        if (timer != null) {
            if (timerTask != null){
                timerTask.cancel();
            }
            timerTask = new MyTimerTask();
            timer.schedule(timerTask,0, heatTime);
        }
        // With START_NOT_STICKY the system does not recreate the service after killing it, so a
        // new enqueueWork call is needed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is used through startService and stopService; binding throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RDataFactory.heartBeatStarted = false;
        RDataFactory.getLogger().debug("HeartBeatJobService onDestroy()");
        // If no start command ever ran, timerTask is null and the exception is caught and logged
        // after the timer itself has been cancelled.
        try {
            timer.cancel();
            timer.purge();
            timerTask.cancel();
        } catch (Exception e) {
            RDataFactory.getLogger().error(e.getMessage());
        }
    }

    private void onHeartBeat(){
        // Runs on the Timer thread. A beat is sent only when this service appears among the
        // running services and both static flags are true.
        if (isServiceRunning(this) && RDataFactory.heartBeatStarted && RDataFactory.heartBeatResume) {
            RDataEvent rDataEvent = new RDataEvent("heart", new HashMap<>());
            RDataFactory.getHeartbeatPackageHandler().sendPackage(rDataEvent);
        }
    }

    /**
     * Debug mode always beats every 10 seconds. Otherwise the server interval is used, except that
     * missing config, a non-positive interval or an interval equal to 10000 falls back to 3 minutes
     * (180000 ms).
     */
    private long getHeartBeatMillis() {
        if (RData.getDataInstance().getDataConfig().isDebug()) {
            return HEART_BEAT_TIME;
        }
        EventSwitch heatEventSwitch = RData.getDataInstance().getHeatEventSwitch();
        if (heatEventSwitch == null) {
            return 3 * 60 * 1000L;
        }
        // 后台配置信息修改心跳时长
        long heartTime = heatEventSwitch.getInterval();
        if (heartTime > 0 && heartTime != HEART_BEAT_TIME) {
            return heartTime;
        }
        return 3 * 60 * 1000L;
    }

    /**
     * Scans at most 100 running services reported by ActivityManager for this class's name.
     */
    private boolean isServiceRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(100)) {
            if (info.service.getClassName().equals(HeartBeatJobService.class.getCanonicalName())) {
                return true;
            }
        }
        return false;
    }

    class MyTimerTask extends TimerTask{

        @Override
        public void run() {
            onHeartBeat();
        }
    }

}
