/*
 * Carries the target platform code and the image to share.
 */
package com.meltevia.integrate.bean;

import android.graphics.Bitmap;

public class ShareParams {

    /**
     * 分享平台
     */
    private int shareChannel;
    /**
     * 分享图片
     */
    private Bitmap shareBitmap;

    public int getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(int shareChannel) {
        this.shareChannel = shareChannel;
    }

    public Bitmap getShareBitmap() {
        return shareBitmap;
    }

    public void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }

    @Override
    public String toString() {
        // Shows "null" if no bitmap was set.
        StringBuffer stringBuffer = new StringBuffer();

        // The bitmap appears through its own toString, which does not describe its pixels.
        stringBuffer.append("shareChannel:"+shareChannel)
                .append(";shareBitmap:"+shareBitmap);

        return stringBuffer.toString();
    }
}
