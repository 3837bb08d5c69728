/*
 * Relays screenshot listening and photo saving to a PocketScreenShotAdapter plugin obtained from
 * ComponentFactory with index 6. Each call does nothing while the plugin is null. Unlike the push
 * component, init loads no config file first, and a repeat init call replaces the stored plugin.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.adapter.PocketScreenShotAdapter;

public class PocketScreenShotComponent {

    private static PocketScreenShotComponent instance;
    private PocketScreenShotAdapter screenShotAdapter;

    private PocketScreenShotComponent() {
    }

    public static PocketScreenShotComponent getInstance() {
        if (instance == null) {
            instance = new PocketScreenShotComponent();
        }
        return instance;
    }

    public void init() {
        screenShotAdapter = (PocketScreenShotAdapter) ComponentFactory.getInstance().initComponent(6);
    }

    /**
     * 开启截屏监听
     *
     * @param activity
     */
    public void startScreenShotListen(Activity activity) {
        // Start and stop are independent relays; nothing here tracks whether listening is active.
        if (screenShotAdapter == null){
            return;
        }
        screenShotAdapter.startScreenShotListen(activity);
    }

    /**
     * 停止截屏监听
     *
     * @param activity
     */
    public void stopScreenShotListen(Activity activity) {
        if (screenShotAdapter == null){
            return;
        }
        screenShotAdapter.stopScreenShotListen(activity);
    }

    /**
     * 将游戏截图保存至系统相册
     *
     * @param currentActivity 当前Activity
     * @param picPath         截屏时收到的路径地址
     */
    public void saveGamePhotoToAlbum(Activity currentActivity, String picPath) {
        // picPath reaches the adapter unchanged; this method makes no check that the file exists.
        if (screenShotAdapter == null){
            return;
        }
        screenShotAdapter.saveGamePhotoToAlbum(currentActivity, picPath);
    }


}
