// Stand-in for the live-room SDK.
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
	public String userID, userName, streamID;
}
