/*
 * Static bridge methods for Unity: each package check asks the package manager for a launch intent
 * and sends the package name, or "false" when there is none, to the Unity object "AD CPI CDN"
 * through a named callback. The three check methods differ only in callback name and logging, and
 * results arrive through UnitySendMessage, not as return values.
 */
package ad.cpi.cdn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class adcpicdn {
	
    /**
     * The name argument is ignored; the running app's own package name is sent through
     * getRuntimePackageName.
     */
    public static void getName(String name){
        UnityPlayer.UnitySendMessage("AD CPI CDN", "getRuntimePackageName", UnityPlayer.currentActivity.getPackageName()); 
    }

	public static void checkPackage(String packagename)
	{
    	final Activity activity = UnityPlayer.currentActivity; 
    	
    	Log.d("Unity", "checkPackage");
    	// A null launch intent covers both a package that is not installed and one with no
    	// launcher activity; either case reports "false".
    	Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packagename);

		if(intent != null)
		{
	    	Log.d("Unity", packagename);
	        UnityPlayer.UnitySendMessage("AD CPI CDN", "getCheckPackage", packagename);
		}
		else
		{
	    	Log.d("Unity", "false");
	    	UnityPlayer.UnitySendMessage("AD CPI CDN", "getCheckPackage", "false");
		}
	}
    
    public static void checkInitPackage(String packagename)
	{
    	final Activity activity = UnityPlayer.currentActivity; 
    	Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packagename);
    	
		if(intent != null)
		{
	        UnityPlayer.UnitySendMessage("AD CPI CDN", "getInitCheckPackage", packagename);			
		}
		else
		{
	    	UnityPlayer.UnitySendMessage("AD CPI CDN", "getInitCheckPackage", "false");		
		}
	}
    
    public static void checkPackageCoroutine(String packagename)
	{
    	final Activity activity = UnityPlayer.currentActivity; 
    	Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packagename);

		if(intent != null)
		{
	        UnityPlayer.UnitySendMessage("AD CPI CDN", "getCheckPackageCoroutine", packagename);
		}
		else
		{
	    	UnityPlayer.UnitySendMessage("AD CPI CDN", "getCheckPackageCoroutine", "false");
		}
	}
    
    public static void makeToast(final String toast)
    {
    	final Activity activity = UnityPlayer.currentActivity; 

    	// The spawned thread only posts the work; the toast itself is built and shown on the UI
    	// thread via runOnUiThread.
    	Thread t = new Thread(new Runnable() {
    	    public void run() {
    	    	activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.d("Unity", "Runnable");
						Context context = activity.getApplicationContext();
						
						Toast.makeText(context, toast, Toast.LENGTH_LONG).show();						
					}
    	    	});
    	    }
    	});
    	
    	t.start();
    }
    
}
