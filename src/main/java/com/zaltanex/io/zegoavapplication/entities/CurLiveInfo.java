/*
 * Process-wide holder of the current call's state: role, room, user identity, call model, and a
 * userId-to-userName map of members whose streams are present. Screens write it before and during
 * a call, while the activities and the HTTP helper read it, so all of them share one instance.
 */
package com.zaltanex.io.zegoavapplication.entities;

import com.zaltanex.io.zegoavapplication.constants.Constants;

import java.util.LinkedHashMap;
import java.util.Map;

public class CurLiveInfo {
	private static final CurLiveInfo instance = new CurLiveInfo();
	/**
	 * Defaults to video, which is 1: the enum's ordinal plus one.
	 */
	public int callModel = Constants.callModel.VIDEO_MODEL.getValue();
	private int role, rotation;
	private String roomId, hostId;
	// Set by the calling screen, like the room id.
	public String userId, userName;
	// userId -> userName
	private final Map<String, String> userMap = new LinkedHashMap<>();

	public static CurLiveInfo getInstance() {
		return instance;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public Map<String, String> getUserMap() {
		return userMap;
	}

	/**
	 * For userId me and a clock reading of 12345 ms this gives s-me-12345; a null userId puts the
	 * text null in the id.
	 */
	public String generatePublishStreamID() {
		return "s-" + userId + "-" + System.currentTimeMillis();
	}

	/**
	 * Room 42 gives Live-42.
	 */
	public String getPublishStreamTitle() {
		return "Live-" + roomId;
	}
}
