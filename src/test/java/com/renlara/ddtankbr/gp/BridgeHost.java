package com.renlara.ddtankbr.gp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meltevia.integrate.SdkHost;

import org.robolectric.shadows.ShadowDialog;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shared by the Unity and native host examples and tests (the config and waiting are SdkHost's):
 * the native stand-in's record of callbacks and the simulated channel's dialogs.
 */
public final class BridgeHost {

    private static final String NATIVE = "[qianqisdk] ";

    private BridgeHost() {
    }

    /**
     * From now on keeps what the native stand-in (stubs/native) prints for each SDKJNI callback,
     * e.g. "initFinish()", while still printing everything.
     */
    public static List<String> recordNativeCallbacks() {
        // Synchronized, because callbacks may be printed from worker threads while the test reads
        // the list.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        // Replaces System.out from here on. Only println(String) is filtered, so other print calls
        // pass through unrecorded.
        System.setOut(new PrintStream(System.out, true) {
            @Override
            public void println(String s) {
                if (s != null && s.startsWith(NATIVE)) {
                    calls.add(s.substring(NATIVE.length()));
                }
                // Every line is still printed, whether recorded or not.
                super.println(s);
            }
        });
        return calls;
    }

    /** Waits until the simulated channel shows a dialog that is not the given one. */
    public static AlertDialog waitForDialog(AlertDialog previous) throws InterruptedException {
        // The dialog must be a showing AlertDialog other than previous, so a dialog left from an
        // earlier step is not taken again.
        SdkHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The user fills the simulated channel's login dialog (account, password, age) and confirms; returns the dialog. */
    public static AlertDialog login(String account, String password, String age) throws InterruptedException {
        AlertDialog dialog = waitForDialog(null);
        type(dialog, account, password, age);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /** Types the values into the dialog's text fields, in order. */
    private static void type(AlertDialog dialog, String... values) {
        List<EditText> fields = new ArrayList<>();
        editTexts(dialog.getWindow().getDecorView(), fields);
        for (int i = 0; i < values.length; i++) {
            // Fields are filled in view-tree order. More values than fields throws.
            fields.get(i).setText(values[i]);
        }
    }

    /**
     * Collects every EditText under v, depth first, in child order.
     */
    private static void editTexts(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                editTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
