/*
 * Stand-in for Unity's player, which is the host engine and isn't here: each message that the
 * plug-in sends to the game's scripts is logged, so a run sees what Unity receives.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "UnityPlayer";

    /**
     * This only logs; Unity would call the method on that GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + " " + message);
    }
}
