// Stand-in for the live-room SDK.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
	void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos);
}
