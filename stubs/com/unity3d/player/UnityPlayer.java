// A plain stand-in for Unity's player, which is a whole engine and is not rebuilt here: it holds only
// the two members that adcpicdn uses, and writes each message to Android's log instead of Unity.
// It is left out of the packaged jar, since a Unity project brings its own UnityPlayer.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	/** The activity Unity runs in; the host sets it. */
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i("UnitySendMessage", gameObject + ": " + method + "(" + message + ")");
	}
}
