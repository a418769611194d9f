// Stand-in for the live-room SDK.
package com.zego.zegoliveroom.callback.im;

public interface IZegoRoomMessageCallback {
	void onSendRoomMessage(int errorCode, String roomID, long messageID);
}
