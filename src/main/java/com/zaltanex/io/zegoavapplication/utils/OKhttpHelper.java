/*
 * Sends blocking form POSTs to the backend at Constants.BASE_URL. Each one carries the current
 * room id plus call-specific fields taken from CurLiveInfo or from the caller. Every public call
 * goes through post, which returns true only for a 2xx answer and logs and returns false on any
 * exception. Only record moves to its own thread; the other calls block whichever thread calls
 * them.
 */
package com.zaltanex.io.zegoavapplication.utils;

import com.zaltanex.io.zegoavapplication.Log.AVLog;
import com.zaltanex.io.zegoavapplication.constants.Constants;
import com.zaltanex.io.zegoavapplication.entities.CurLiveInfo;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OKhttpHelper {
	private static final String TAG = OKhttpHelper.class.getSimpleName();
	private static final OKhttpHelper instance = new OKhttpHelper();
	private final OkHttpClient client = new OkHttpClient();

	public static OKhttpHelper getInstance() {
		return instance;
	}

	public boolean createAndJoinRoom() {
		return post("createAndJoinRoom", "userId", CurLiveInfo.getInstance().userId, "role", "" + CurLiveInfo.getInstance().getRole());
	}

	// Called on the UI thread.
	public void record(final String status) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				post("record", "status", status);
			}
		}).start();
	}

	public boolean modelExchange(int model) {
		return post("modelExchange", "model", "" + model);
	}

	private boolean post(String path, String... params) {
		FormBody.Builder form = new FormBody.Builder().add("roomId", CurLiveInfo.getInstance().getRoomId());
		// params alternate name and value, so record with START sends roomId, then status=START;
		// an odd count throws outside the try.
		for (int i = 0; i < params.length; i += 2) {
			form.add(params[i], params[i + 1]);
		}
		Request request = new Request.Builder().url(Constants.BASE_URL + path).post(form.build()).build();
		// try-with-resources closes the response, and only its status is used.
		try (Response response = client.newCall(request).execute()) {
			return response.isSuccessful();
		} catch (Exception e) {
			AVLog.e(TAG, path + " " + e);
			return false;
		}
	}
}
