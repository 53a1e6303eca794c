/*
 * Robolectric tests for adcpicdn's static entry points, read back through the stub UnityPlayer,
 * which logs each reply under the tag "UnitySendMessage". setUp builds an activity, publishes it
 * as UnityPlayer.currentActivity and gives GAME a launcher activity, so GAME is found while
 * "com.absent" is not. Each test compares logged messages in the order they were written.
 */
package ad.cpi.cdn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class adcpicdnTest {

	private static final String GAME = "com.example.game";

	private Activity activity;

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Set before any adcpicdn call, since the stub's static field stays null until a host
		// assigns it.
		UnityPlayer.currentActivity = activity;
		addLauncher(activity, GAME);
	}

	/**
	 * Registers "<package>.Main" with a MAIN/LAUNCHER filter in the shadow package manager; for
	 * GAME that is "com.example.game.Main".
	 */
	static void addLauncher(Activity activity, String packagename)
	{
		ComponentName main = new ComponentName(packagename, packagename + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	/**
	 * Keeps only message texts, in logging order.
	 */
	private static List<String> logged(String tag)
	{
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> replies()
	{
		return logged("UnitySendMessage");
	}

	@Test
	public void getNameRepliesThePackageName()
	{
		adcpicdn.getName("ignored");
		// The stub formats replies as "gameObject: method(message)", so "AD CPI CDN" is the game
		// object; the argument plays no part.
		assertEquals(Arrays.asList("AD CPI CDN: getRuntimePackageName(" + activity.getPackageName() + ")"), replies());
	}

	@Test
	public void checkPackageLogsAndRepliesNameOrFalse()
	{
		adcpicdn.checkPackage(GAME);
		adcpicdn.checkPackage("com.absent");
		// Each checkPackage call logs a marker and then its result under "Unity", so two calls
		// give four entries.
		assertEquals(Arrays.asList("checkPackage", GAME, "checkPackage", "false"), logged("Unity"));
		assertEquals(Arrays.asList("AD CPI CDN: getCheckPackage(" + GAME + ")", "AD CPI CDN: getCheckPackage(false)"), replies());
	}

	@Test
	public void checkInitPackageRepliesNameOrFalse()
	{
		adcpicdn.checkInitPackage(GAME);
		adcpicdn.checkInitPackage("com.absent");
		assertEquals(Arrays.asList("AD CPI CDN: getInitCheckPackage(" + GAME + ")", "AD CPI CDN: getInitCheckPackage(false)"), replies());
		assertTrue(logged("Unity").isEmpty());
	}

	@Test
	public void checkPackageCoroutineRepliesNameOrFalse()
	{
		adcpicdn.checkPackageCoroutine(GAME);
		adcpicdn.checkPackageCoroutine("com.absent");
		assertEquals(Arrays.asList("AD CPI CDN: getCheckPackageCoroutine(" + GAME + ")", "AD CPI CDN: getCheckPackageCoroutine(false)"), replies());
	}

	@Test
	public void makeToastShowsALongToastOnTheUiThread() throws InterruptedException
	{
		adcpicdn.makeToast("Hello");
		// The toast may be posted from another thread, so each pass sleeps and then idles the main
		// looper; the 5000 ms limit turns a missing toast into a failed assertion instead of a
		// hang.
		long end = System.currentTimeMillis() + 5000;
		while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}
