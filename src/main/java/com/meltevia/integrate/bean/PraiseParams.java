/*
 * Carries a player's avatar image URL for a praise feature.
 */
package com.meltevia.integrate.bean;

public class PraiseParams {

    /**
     * 玩家头像
     */
    private String mainFaceUrl;


    public String getMainFaceUrl() {
        return mainFaceUrl;
    }

    public void setMainFaceUrl(String mainFaceUrl) {
        this.mainFaceUrl = mainFaceUrl;
    }

    /**
     * Prints the raw URL, so an unset value shows as "null".
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("mainFaceUrl:").append(mainFaceUrl);

        return sb.toString();
    }
}
