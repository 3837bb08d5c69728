package com.meltevia.integrate.bean;

import android.graphics.Bitmap;

import com.renlara.sdk.common.util.JsonUtils;

/**
 * 社会化分享参数: code is the share type; which of url, photoPath, title and desc are used depends
 * on it. Unity parses it with Gson, so the field names are the JSON keys.
 */
public class SocialParams {

    /**
     * Renaming a field here changes the JSON key, so the sender must change with it.
     */
    private int code;
    private String url;
    private String photoPath;
    private String title;
    private String desc;
    /**
     * Set by the host from a drawable, never parsed (transient keeps Gson off it).
     */
    private transient Bitmap bitmap;

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Set-only here; this class reads bitmap just in toString.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Returns null on malformed JSON; missing strings stay null and a missing code is 0.
     */
    public static SocialParams parse(String json) {
        return JsonUtils.fromJson(json, SocialParams.class);
    }

    @Override
    public String toString() {
        // Only whether a bitmap is set is printed, e.g. /bitmap:false, never its pixels.
        return "code:" + code
                + "/url:" + url
                + "/photoPath:" + photoPath
                + "/title:" + title
                + "/desc:" + desc
                + "/bitmap:" + (bitmap != null);
    }
}
