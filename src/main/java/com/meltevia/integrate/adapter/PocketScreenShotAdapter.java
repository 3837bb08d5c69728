package com.meltevia.integrate.adapter;

import android.app.Activity;

/**
 * 截屏监听与保存相册的空实现；没有截屏插件的渠道不回调。
 */
public abstract class PocketScreenShotAdapter {

    /**
     * 开启截屏监听
     */
    public void startScreenShotListen(Activity activity) {
    }

    /**
     * 停止截屏监听
     */
    public void stopScreenShotListen(Activity activity) {
    }

    /**
     * 将游戏截图保存至系统相册
     */
    public void saveGamePhotoToAlbum(Activity activity, String picPath) {
    }
}
