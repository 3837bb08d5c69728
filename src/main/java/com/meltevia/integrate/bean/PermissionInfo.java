package com.meltevia.integrate.bean;

/**
 * Text of the explanation dialog shown before a permission request, and the permissions to ask
 * for.
 */
public class PermissionInfo {

    private String title;
    private String message;
    private String[] reqPermissions;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the array itself, so a caller that changes it changes this object's array.
     */
    public String[] getReqPermissions() {
        return reqPermissions;
    }
}
