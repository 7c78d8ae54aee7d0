/*
 * Logs errors under LogFactory.TAG until setTag replaces the tag for all later calls.
 */
package com.zalrezo.ad.util;

import android.util.Log;

public class ADCommonLog {

	private String tag = LogFactory.TAG;

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void e(String msg) {
		Log.e(tag, msg);
	}
}
