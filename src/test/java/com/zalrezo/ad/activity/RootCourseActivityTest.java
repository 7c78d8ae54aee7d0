/*
 * Launches RootCourseActivity under Robolectric, first without and then with the URL extra, and
 * checks what the WebView loaded and that JavaScript is on.
 */
package com.zalrezo.ad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalrezo.ad.constant.AdConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RootCourseActivityTest {

	private WebView show(Intent intent) {
		RootCourseActivity activity = Robolectric
				.buildActivity(RootCourseActivity.class, intent).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The activity's only content view is the WebView, so it is the first child of
		// android.R.id.content.
		return (WebView) content.getChildAt(0);
	}

	@Test
	public void showsTheGivenUrlOrTheRootLeadUrl() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(),
				RootCourseActivity.class);
		WebView withoutExtra = show(intent);
		assertEquals(AdConstants.ROOT_LEAD_URL,
				shadowOf(withoutExtra).getLastLoadedUrl());

		// The same Intent is reused, so the extra affects only the second launch; show builds a
		// new activity each time.
		intent.putExtra(AdConstants.URL_EXTRA_KEY, "http://guide.example/a");
		WebView withExtra = show(intent);
		assertEquals("http://guide.example/a",
				shadowOf(withExtra).getLastLoadedUrl());
		assertTrue(withExtra.getSettings().getJavaScriptEnabled());
	}
}
