package ad.cpi.cdn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays Unity's part: calls adcpicdn's static methods by name, each with one string, as a C# script's
 * AndroidJavaClass.CallStatic does. Run it as the README's "Start" says:
 * -Dinstalled="a.b,c.d" gives packages a launcher activity, -Dcalls="method argument;..." lists the calls.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		ShadowLog.stream = System.out;

		// An unset property splits into one empty string, which the isEmpty check skips.
		for (String packagename : System.getProperty("installed", "").split(",")) {
			if (!packagename.isEmpty()) {
				adcpicdnTest.addLauncher(activity, packagename);
			}
		}

		for (String call : System.getProperty("calls", "").split(";")) {
			// A call splits at its first space only: "makeToast Hello there" calls
			// makeToast("Hello there"). A call with no space passes "".
			String[] parts = call.split(" ", 2);
			// Kept so that only a toast shown by this call is printed.
			Toast shown = ShadowToast.getLatestToast();
			Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());

			adcpicdn.class.getMethod(parts[0], String.class).invoke(null, parts.length > 1 ? parts[1] : "");

			// Wait for the threads the call started, then let the UI thread run what they posted.
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				// Only non-daemon threads that did not exist before the call are joined.
				if (!before.contains(thread) && !thread.isDaemon()) {
					thread.join();
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowToast.getLatestToast() != shown) {
				System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
	}
}
