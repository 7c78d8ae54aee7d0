/*
 * Checks that AdRecardType.matchValue turns 0 to 3 into Scan, Click, DownLoad and InstallSuccess,
 * and that an unknown value such as 9 gives None, not null or an exception.
 */
package com.zalrezo.ad.mode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdRecardTypeTest {

	@Test
	public void matchValueMapsKnownValuesAndFallsBackToNone() {
		assertEquals(AdRecardType.Scan, AdRecardType.matchValue(0));
		assertEquals(AdRecardType.Click, AdRecardType.matchValue(1));
		assertEquals(AdRecardType.DownLoad, AdRecardType.matchValue(2));
		assertEquals(AdRecardType.InstallSuccess, AdRecardType.matchValue(3));
		assertEquals(AdRecardType.None, AdRecardType.matchValue(9));
	}
}
