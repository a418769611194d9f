// Stand-in for the live-room SDK: rooms in memory in this process; camera and play keep state only.
package com.zego.zegoliveroom;

import android.view.View;

import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.*;

public class ZegoLiveRoom {
	private static final Map<String, List<ZegoLiveRoom>> ROOMS = new HashMap<>();
	public boolean cameraEnabled = true;
	public final Set<String> playing = new HashSet<>();
	private String userID, userName, roomID;
	private ZegoStreamInfo stream;
	private IZegoRoomCallback roomCallback;

	public void setUser(String userID, String userName) {
		this.userID = userID;
		this.userName = userName;
	}

	public void setZegoRoomCallback(IZegoRoomCallback callback) {
		roomCallback = callback;
	}

	/**
	 * Login completes synchronously on the caller's thread here, and role is ignored, unlike the
	 * SDK, which reports completion later through the callback.
	 */
	public void loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
		if (roomID == null || roomID.isEmpty()) {
			callback.onLoginCompletion(1, null);
			return;
		}
		this.roomID = roomID;
		List<ZegoStreamInfo> streams = new ArrayList<>();
		for (ZegoLiveRoom member : members()) {
			if (member.stream != null) streams.add(member.stream);
		}
		members().add(this);
		callback.onLoginCompletion(0, streams.toArray(new ZegoStreamInfo[0]));
	}

	public void startPublishing(String streamID, String title, int flag) {
		stream = new ZegoStreamInfo();
		stream.streamID = streamID;
		stream.userID = userID;
		stream.userName = userName;
		tellOthers(IZegoRoomCallback.STREAM_ADDED);
	}

	public void logoutRoom() {
		if (roomID == null) return;
		members().remove(this);
		if (stream != null) tellOthers(IZegoRoomCallback.STREAM_DELETED);
		stream = null;
		roomID = null;
	}

	private List<ZegoLiveRoom> members() {
		return ROOMS.computeIfAbsent(roomID, k -> new ArrayList<>());
	}

	private void tellOthers(int type) {
		for (ZegoLiveRoom member : members()) {
			if (member != this && member.roomCallback != null) {
				member.roomCallback.onStreamUpdated(type, new ZegoStreamInfo[]{stream}, roomID);
			}
		}
	}

	public void enableCamera(boolean enable) {
		cameraEnabled = enable;
	}

	public boolean startPlayingStream(String streamID, View view) {
		return playing.add(streamID);
	}

	public boolean stopPlayingStream(String streamID) {
		return playing.remove(streamID);
	}

	public void sendRoomMessage(int type, int category, int priority, String content, IZegoRoomMessageCallback callback) {
		// Always reports success at once and delivers nothing, unlike the SDK, which sends the
		// message to the room.
		callback.onSendRoomMessage(0, roomID, System.nanoTime());
	}
}
