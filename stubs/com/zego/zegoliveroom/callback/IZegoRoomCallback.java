// Stand-in for the live-room SDK.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * The SDK interface declares more room callbacks than this one.
 */
public interface IZegoRoomCallback {
	int STREAM_ADDED = 2001, STREAM_DELETED = 2002;

	void onStreamUpdated(int type, ZegoStreamInfo[] zegoStreamInfos, String roomID);
}
