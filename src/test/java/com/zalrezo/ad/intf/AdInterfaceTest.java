/*
 * Calls AdInterface on a fresh Robolectric activity and checks its effects through shadows: the
 * install-status JSON, the enqueued download and its saved id, page switches and finishing, and
 * app launch. install adds a package to the shadow package manager and must run before the call
 * that looks for it.
 */
package com.zalrezo.ad.intf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.zalrezo.ad.activity.RootCourseActivity;
import com.zalrezo.ad.constant.AdConstants;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdInterfaceTest {
	private Activity activity;
	private AdInterface adInterface;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		adInterface = new AdInterface(activity);
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	@Test
	public void getApkInstallInfoTellsWhichPackagesAreInstalled()
			throws Exception {
		install("com.example.installed");
		// The argument is a bracketed, comma-separated list of bare names, not JSON. The reply
		// keeps that order, with one object per name holding apkname and Status.
		JSONArray result = new JSONArray(adInterface
				.GetApkInstallInfo("[com.example.installed,com.example.missing]"));
		assertEquals(2, result.length());
		assertEquals("com.example.installed",
				result.getJSONObject(0).getString("apkname"));
		assertEquals("true", result.getJSONObject(0).getString("Status"));
		assertEquals("com.example.missing",
				result.getJSONObject(1).getString("apkname"));
		assertEquals("false", result.getJSONObject(1).getString("Status"));
		// A null list gives a null reply, not an empty array.
		assertNull(adInterface.GetApkInstallInfo(null));
	}

	@Test
	public void actionEnqueuesDownloadAndStoresItsId() {
		// Action enqueues one request for the URL, stores its id as a string under DOWMLOAD_ID in
		// the JAR_SP_NAME preferences, and shows a toast. The id is parsed back to a long to find
		// the request.
		adInterface.Action("http://download.example/app.apk", "app");
		DownloadManager dm = (DownloadManager) activity
				.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		String id = activity.getSharedPreferences(AdConstants.JAR_SP_NAME,
				Context.MODE_PRIVATE).getString(AdConstants.DOWMLOAD_ID, null);
		DownloadManager.Request request = shadowOf(dm).getRequest(
				Long.parseLong(id));
		assertEquals(Uri.parse("http://download.example/app.apk"),
				shadowOf(request).getUri());
		assertEquals("开始下载!请注意顶部状态栏!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changePageStartsRootCourseOrLeaves() {
		// Type 0 opens RootCourseActivity and passes the address in URL_EXTRA_KEY.
		adInterface.ChangePage(0, "http://guide.example/page");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(RootCourseActivity.class.getName(),
				started.getComponent().getClassName());
		assertEquals("http://guide.example/page",
				started.getStringExtra(AdConstants.URL_EXTRA_KEY));

		// An unhandled type such as 7 starts nothing and does not finish the activity. The earlier
		// intent was already taken off the queue, so null here means no new activity started.
		adInterface.ChangePage(7, "http://guide.example/page");
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		// Type 1 finishes the activity, and a null address is accepted for it.
		adInterface.ChangePage(1, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void onBackFinishesTheActivity() {
		adInterface.onBack();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startApkLaunchesInstalledPackageOnly() {
		install("com.example.game");
		ComponentName main = new ComponentName("com.example.game",
				"com.example.game.Main");
		// The package needs an activity with a MAIN and LAUNCHER filter for the shadow to resolve
		// a launch target; the test expects StartApk to start exactly that component with
		// FLAG_ACTIVITY_NEW_TASK.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main,
				filter);

		// A package that is not installed starts nothing and does not throw.
		adInterface.StartApk("com.example.unknown");
		assertNull(shadowOf(activity).getNextStartedActivity());

		adInterface.StartApk("com.example.game");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(main, started.getComponent());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
