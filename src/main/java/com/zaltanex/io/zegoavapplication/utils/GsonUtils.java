/*
 * Serializes any object to a JSON string with a fresh default Gson.
 */
package com.zaltanex.io.zegoavapplication.utils;

import com.google.gson.Gson;

public class GsonUtils {
	public static String parseObjectToString(Object object) {
		return new Gson().toJson(object);
	}
}
