package com.renlara.sdk.overseas.manager;

import android.app.Dialog;

/**
 * Keeps SDK dialogs in a stack so that only the top one is visible.
 */
public interface DialogManager {

    /**
     * <br>Function:</br> 显示Dialog
     */
    void show(Dialog dialog);

    /**
     * <br>Function:</br> 关闭上一个Dialog
     */
    void dismiss();

    /**
     * <br>Function:</br> 关闭所有Dialog
     */
    void close();

    /**
     * <br>Function:</br> 显示当前Dialog
     */
    void front(Dialog dialog);

    /**
     * <br>Function:</br> 返回到上一个Dialog
     */
    void back();
}
