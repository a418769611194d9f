/*
 * Thin static wrapper that forwards error-level messages to Android's Log.
 */
package com.zaltanex.io.zegoavapplication.Log;

import android.util.Log;

public class AVLog {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
