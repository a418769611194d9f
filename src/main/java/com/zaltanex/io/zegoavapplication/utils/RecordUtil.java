/*
 * Singleton toggle for the recording indicator. init stores the timer and dot views and must run
 * before anything else. Each recordExchange flips isRecord: turning on restarts the timer from
 * zero and shows the dot, and turning off stops the timer and makes the dot invisible. clear
 * switches recording off only if it is on.
 */
package com.zaltanex.io.zegoavapplication.utils;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;

public class RecordUtil {
	private static final RecordUtil instance = new RecordUtil();
	public boolean isRecord;
	private Chronometer recordTime;
	private View recordBall;

	public static RecordUtil getInstance() {
		return instance;
	}

	public void init(Handler handler, View recordButton, Chronometer recordTime, View recordBall) {
		this.recordTime = recordTime;
		this.recordBall = recordBall;
	}

	public void recordExchange() {
		isRecord = !isRecord;
		if (isRecord) {
			recordTime.setBase(SystemClock.elapsedRealtime());
			recordTime.start();
			ViewUtils.setShow(recordBall);
		} else {
			recordTime.stop();
			ViewUtils.setHidden(recordBall, View.INVISIBLE);
		}
	}

	public void clear() {
		if (isRecord) recordExchange();
	}
}
