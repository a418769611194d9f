/*
 * Guest side of a call. It marks the role as guest before the layout is set, then logs into the
 * room taken from CurLiveInfo. On success it publishes its own stream and plays each stream
 * already in the room; streams that arrive later come through the base class callback. Destroying
 * the screen logs out of the room.
 */
package com.zaltanex.io.zegoavapplication.ui.acivities;

import android.os.Bundle;

import com.zaltanex.io.zegoavapplication.constants.Constants;
import com.zaltanex.io.zegoavapplication.entities.CurLiveInfo;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

// A guest's side of the call.
public class GuestActivity extends BaseVideoTalkActivity {

	@Override
	protected void initExtraData(Bundle savedInstanceState) {
		CurLiveInfo.getInstance().setRole(Constants.ROLE_GUEST);
	}

	@Override
	protected void doBusiness(Bundle savedInstanceState) {
		mRoomID = CurLiveInfo.getInstance().getRoomId();
		mZegoLiveRoom.loginRoom(mRoomID, 2, new IZegoLoginCompletionCallback() {
			@Override
			public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
				// Any non-zero code ends the screen before anything is published.
				if (errorCode != 0) {
					loginFailure(GuestActivity.this, mRoomID);
					return;
				}
				// The id and title must be set here, because startPublish reads both fields.
				mPublishStreamID = CurLiveInfo.getInstance().generatePublishStreamID();
				mPublishTitle = CurLiveInfo.getInstance().getPublishStreamTitle();
				startPublish();
				for (ZegoStreamInfo streamInfo : zegoStreamInfos) {
					startPlay(streamInfo.streamID, streamInfo.userID);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mZegoLiveRoom.logoutRoom();
	}
}
