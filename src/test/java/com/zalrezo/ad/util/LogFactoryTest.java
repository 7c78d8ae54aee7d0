/*
 * Checks that LogFactory.createLog tags its ADCommonLog with the given tag, or with LogFactory.TAG
 * for null or empty; tagOf logs once and reads the newest ShadowLog tag.
 */
package com.zalrezo.ad.util;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogFactoryTest {

	private static String tagOf(ADCommonLog log) {
		log.e("message");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		return logs.get(logs.size() - 1).tag;
	}

	@Test
	public void createLogTagsWithTheGivenTagOrTheDefault() {
		assertEquals(LogFactory.TAG, tagOf(new ADCommonLog()));
		assertEquals("x", tagOf(LogFactory.createLog("x")));
		assertEquals(LogFactory.TAG, tagOf(LogFactory.createLog(null)));
		// Making an x log first shows that an empty tag still gives TAG, not x.
		LogFactory.createLog("x");
		assertEquals(LogFactory.TAG, tagOf(LogFactory.createLog("")));
	}
}
