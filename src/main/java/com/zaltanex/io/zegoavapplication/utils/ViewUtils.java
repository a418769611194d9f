/*
 * Visibility helpers; setHidden takes the mode, so callers choose INVISIBLE or GONE.
 */
package com.zaltanex.io.zegoavapplication.utils;

import android.view.View;

public class ViewUtils {
	public static void setShow(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public static void setHidden(View view, int visibility) {
		view.setVisibility(visibility);
	}
}
