package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity's UnityPlayer: the activity the Unity game runs in, and UnitySendMessage,
 * which here keeps each message (game object, method, payload) instead of sending it to C#.
 */
public class UnityPlayer {

    public static Activity currentActivity;

    private static final List<String[]> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        synchronized (messages) {
            messages.add(new String[]{gameObject, methodName, message});
        }
    }

    /** Every message so far, oldest first, each as {gameObject, methodName, message} (a copy). */
    public static List<String[]> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }
}
