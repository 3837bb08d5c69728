/*
 * Keeps one process-wide stack of dialogs behind DialogManager. show pushes a dialog and displays
 * it; dismiss pops the top one and dismisses it. front dismisses the current top without popping
 * it, then pushes the new dialog. back pops the top and re-shows the one beneath. A lazy holder
 * class creates the single instance on the first getInstance call.
 */
package com.renlara.sdk.overseas.manager.impl;

import android.app.Dialog;

import com.renlara.sdk.overseas.manager.DialogManager;

import java.util.Stack;

public class DialogManagerImpl implements DialogManager {

    private final Stack<Dialog> sDialogs = new Stack<>();

    private DialogManagerImpl() {
    }

    public static DialogManagerImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Stack<Dialog> getsDialogs() {
        return sDialogs;
    }

    @Override
    public void show(Dialog dialog) {
        sDialogs.push(dialog).show();
    }

    @Override
    public void dismiss() {
        if (sDialogs.size() > 0) {
            sDialogs.pop().dismiss();
        }
    }

    @Override
    public void close() {
        try {
            if (sDialogs.size() > 0) {
                sDialogs.peek().dismiss();
                sDialogs.clear();
            }
        } catch (Throwable e) {
            // ignore
        }

    }

    @Override
    public void front(Dialog dialog) {
        if (sDialogs.size() > 0) {
            sDialogs.peek().dismiss();
            show(dialog);
        } else {
            show(dialog);
        }

    }

    @Override
    public void back() {
        if (canBack()) {
            dismiss();
            if (sDialogs.size() > 0) {
                sDialogs.peek().show();
            }
        }
    }

    /**
     * True only with two or more entries, so back never empties the stack. Example: with [A, B],
     * back pops and dismisses B, then shows A again.
     */
    public boolean canBack() {
        if (sDialogs.size() >= 2) {
            return true;
        } else {
            return false;
        }
    }

    private static class SingletonHolder {
        private static final DialogManagerImpl INSTANCE = new DialogManagerImpl();
    }

}
