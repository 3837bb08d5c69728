/*
 * Result callback for permission requests: onGranted must be implemented, while onDenied does
 * nothing unless overridden.
 */
package com.renlara.sdk.common.permission;

import java.util.List;

public abstract class PermissionCallback {

    public abstract void onGranted(List<String> grantedList);

    public void onDenied(List<String> deniedList, boolean isNeverAskAgain) {
    }

}
