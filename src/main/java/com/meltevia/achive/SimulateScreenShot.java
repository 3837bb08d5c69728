/*
 * Sends each of the three screenshot hooks of the simulated channel straight to the SimulateSDK
 * singleton, in place of the no-op bodies of PocketScreenShotAdapter.
 */
package com.meltevia.achive;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketScreenShotAdapter;

/**
 * Simulated screenshot channel; SimulateSDK answers with fixed paths.
 */
public class SimulateScreenShot extends PocketScreenShotAdapter {

    @Override
    public void startScreenShotListen(Activity activity) {
        SimulateSDK.getInstance().startScreenShotListen(activity);
    }

    @Override
    public void stopScreenShotListen(Activity activity) {
        SimulateSDK.getInstance().stopScreenShotListen(activity);
    }

    /**
     * picPath is handed on unchanged, so any null or missing-file case is left to SimulateSDK.
     */
    @Override
    public void saveGamePhotoToAlbum(Activity activity, String picPath) {
        SimulateSDK.getInstance().saveGamePhotoToAlbum(activity, picPath);
    }
}
