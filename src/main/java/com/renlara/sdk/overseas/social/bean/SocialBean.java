package com.renlara.sdk.overseas.social.bean;

/**
 * What to share and where: the share type (the host's social code) and its content.
 */
public class SocialBean {

    /**
     * 0 until set. The codes are the host's own.
     */
    private int type;

    private String url;

    private String photoPath;

    private String title;

    private String desc;

    /**
     * Button text for a Messenger share; set by the channel, not read by the helpers.
     */
    private String messengerButton;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMessengerButton(String messengerButton) {
        this.messengerButton = messengerButton;
    }
}
