/*
 * Serializable configuration holder and the result type that InitRequest declares to
 * CommonRequest. It holds a Publics group of settings, an image root URL and a verifys string,
 * each with a plain getter and setter.
 */
package com.renlara.sdk.overseas.init.entity;

import java.io.Serializable;

public class ConfigEntity implements Serializable {

    private Publics publics;
    private String imageRootUrl;
    private String verifys;

    public void setPublics(Publics publics) {
        this.publics = publics;
    }

    public Publics getPublics() {
        return publics;
    }

    public void setImageRootUrl(String imageRootUrl) {
        this.imageRootUrl = imageRootUrl;
    }

    public String getImageRootUrl() {
        return imageRootUrl;
    }

    public void setVerifys(String verifys) {
        this.verifys = verifys;
    }

    public String getVerifys() {
        return verifys;
    }
}
