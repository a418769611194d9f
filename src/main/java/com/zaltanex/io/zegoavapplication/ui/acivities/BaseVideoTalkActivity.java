/*
 * Shared base for call screens. It builds one ZegoLiveRoom per screen, sets its user from
 * CurLiveInfo, and keeps playback and the shared user map in step with streams that other members
 * add or remove. AbsBaseActivity's onCreate drives the order: initVariables creates the room
 * object, initViews finds the video view, and loadData hands off to a subclass's doBusiness, which
 * logs in. Subclasses must fill mPublishStreamID and mPublishTitle before calling startPublish.
 */
package com.zaltanex.io.zegoavapplication.ui.acivities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltanex.io.zegoavapplication.R;
import com.zaltanex.io.zegoavapplication.adapter.UserAdapter;
import com.zaltanex.io.zegoavapplication.entities.CurLiveInfo;
import com.zaltanex.io.zegoavapplication.ui.base.AbsBaseActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseVideoTalkActivity extends AbsBaseActivity {

	protected Context context;
	protected Handler mHandler;
	protected TextureView vlBigView;
	protected View user_list;
	protected RecyclerView recyclerView;
	protected TextView helpMediate;
	protected UserAdapter ulistAdapter;
	protected View invite_list_btn;
	protected ZegoLiveRoom mZegoLiveRoom;
	protected String mRoomID, mPublishStreamID, mPublishTitle;
	protected Map<String, ZegoStreamInfo> mMapStreamToUser = new HashMap<>();

	@Override
	protected int getContentViewLayout() {
		return R.layout.activity_video_talk;
	}

	/**
	 * Generic shorthand for findViewById, with the view type inferred from the assignment target.
	 */
	protected <T extends View> T $(int id) {
		return findViewById(id);
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		context = this;
		mHandler = new Handler();
		mZegoLiveRoom = new ZegoLiveRoom();
		// userId and userName are read only here, so they must be in CurLiveInfo before the screen
		// is created.
		mZegoLiveRoom.setUser(CurLiveInfo.getInstance().userId, CurLiveInfo.getInstance().userName);
		// Streams joining later are played, leaving ones stopped.
		mZegoLiveRoom.setZegoRoomCallback(new IZegoRoomCallback() {
			@Override
			public void onStreamUpdated(int type, ZegoStreamInfo[] zegoStreamInfos, String roomID) {
				// All streams in one update share its type, and any type other than STREAM_ADDED
				// is handled as a removal.
				for (ZegoStreamInfo streamInfo : zegoStreamInfos) {
					if (type == STREAM_ADDED) {
						startPlay(streamInfo.streamID, streamInfo.userID);
						// The map is keyed by user, so two streams from one user share one entry,
						// and removing either stream drops it.
						CurLiveInfo.getInstance().getUserMap().put(streamInfo.userID, streamInfo.userName);
					} else {
						mZegoLiveRoom.stopPlayingStream(streamInfo.streamID);
						CurLiveInfo.getInstance().getUserMap().remove(streamInfo.userID);
					}
				}
			}
		});
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		vlBigView = $(R.id.vlBigView);
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
		doBusiness(savedInstanceState);
	}

	/**
	 * Empty by default, so each subclass supplies only its own login and publish steps.
	 */
	protected void doBusiness(Bundle savedInstanceState) {
	}

	// Runs off the UI thread too, so it touches no view.
	protected void setVideoModel(boolean isVideo, int model) {
		CurLiveInfo.getInstance().callModel = model;
		mZegoLiveRoom.enableCamera(isVideo);
	}

	protected void startPublish() {
		mZegoLiveRoom.startPublishing(mPublishStreamID, mPublishTitle, 0);
	}

	protected void startPlay(String streamID, String userID) {
		// Every played stream targets the same vlBigView.
		mZegoLiveRoom.startPlayingStream(streamID, vlBigView);
	}

	protected void loginFailure(Activity activity, String roomID) {
		// Shows a short toast naming the room, then closes the given screen, so a failed login
		// ends the call.
		Toast.makeText(activity, "登录房间失败: " + roomID, Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
