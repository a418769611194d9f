package com.zaltanex.io.zegoavapplication.constants;

public class Constants {
	// The app's backend; a run or a test may point it elsewhere.
	public static String BASE_URL = "http://127.0.0.1:8080/";
	public static final int ROLE_HOST = 1, ROLE_GUEST = 2;

	public enum mixStreamStatus {
		START, STOP;

		public String getValue() {
			return name();
		}
	}

	public enum callModel {
		VIDEO_MODEL, VOICE_MODEL;

		public int getValue() {
			return ordinal() + 1;
		}
	}
}
