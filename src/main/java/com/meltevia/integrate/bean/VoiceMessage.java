package com.meltevia.integrate.bean;

/**
 * A received voice message; the hosts send it to the game as Gson JSON.
 */
public class VoiceMessage {

    /**
     * Local file of the message, set once it is downloaded.
     */
    private String savePath;

    /**
     * savePath stays null, and Gson leaves it out of the JSON, until this is called.
     */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
