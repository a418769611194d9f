/*
 * Runs the host side of a live audio/video room. It marks the shared CurLiveInfo singleton with
 * the host role, wires up the host controls and logs into the room. The login callback hands the
 * backend createAndJoinRoom call to a worker thread. On success, publishing and playback of
 * streams already in the room are posted back through mHandler; on failure the activity finishes.
 * Recording toggles and voice/video switches update local state and notify the backend, and a mode
 * switch is also sent to the room as a message. onDestroy clears the recording helper and logs out
 * of the room.
 */
package com.zaltanex.io.zegoavapplication.ui.acivities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltanex.io.zegoavapplication.Log.AVLog;
import com.zaltanex.io.zegoavapplication.R;
import com.zaltanex.io.zegoavapplication.adapter.UserAdapter;
import com.zaltanex.io.zegoavapplication.constants.Constants;
import com.zaltanex.io.zegoavapplication.entities.CurLiveInfo;
import com.zaltanex.io.zegoavapplication.utils.GsonUtils;
import com.zaltanex.io.zegoavapplication.utils.OKhttpHelper;
import com.zaltanex.io.zegoavapplication.utils.RecordUtil;
import com.zaltanex.io.zegoavapplication.utils.ViewUtils;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;

public class HostActivity extends BaseVideoTalkActivity {

	private static final String TAG = HostActivity.class.getSimpleName();
	protected ImageButton call_model;
	protected LinearLayout host_bottom_first;
	/**
	 * No extras are put on the intent, so the room id and call mode must already be in CurLiveInfo
	 * before this is called, because doBusiness reads them from there.
	 */
	public static void actionStart(Activity activity) {
		Intent intent = new Intent(activity, HostActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void initExtraData(Bundle savedInstanceState) {
		// The role lives in the shared CurLiveInfo singleton rather than on this activity, so any
		// code reading CurLiveInfo sees this device as the host.
		CurLiveInfo.getInstance().setRole(Constants.ROLE_HOST);
		AVLog.e(TAG , "initExtraData" );
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		this.user_list = $(R.id.user_list);
		recyclerView = $(R.id.recyclerView);
		helpMediate = $(R.id.help_mediate);
		host_bottom_first = $(R.id.host_bottom_first);
		host_bottom_first.setVisibility(View.VISIBLE);
		call_model = $(R.id.call_model);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The adapter gets a new list copied from the user map's values, so it does not follow
		// later changes to the map; the invite button rebuilds that list on each click before
		// showing it.
		ulistAdapter = new UserAdapter(this, new ArrayList<>(CurLiveInfo.getInstance().getUserMap().values()));
		recyclerView.setAdapter(ulistAdapter);
		invite_list_btn = $(R.id.invite_list_btn);
		invite_list_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ulistAdapter.setDatas(new ArrayList<>(CurLiveInfo.getInstance().getUserMap().values()));
				ViewUtils.setShow(user_list);
			}
		});
		$(R.id.record_tip).setVisibility(View.VISIBLE);
		// RecordUtil is a singleton bound here to this activity's handler and record views;
		// onDestroy calls clear() on it.
		RecordUtil.getInstance().init(mHandler, $(R.id.record_button),$(R.id.record_time),$(R.id.record_ball));
		$(R.id.record_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RecordUtil.getInstance().recordExchange();
				// isRecord is read after recordExchange, so the request sent matches the state
				// recordExchange leaves: START when recording is now on, STOP when it is off.
				if(RecordUtil.getInstance().isRecord){
					OKhttpHelper.getInstance().record(Constants.mixStreamStatus.START.getValue());
				}else{
					OKhttpHelper.getInstance().record(Constants.mixStreamStatus.STOP.getValue());
				}
			}
		});
		//邀请用户协助
		this.helpMediate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(R.string.insure_invite_help);
				builder.setTitle("");
				builder.setPositiveButton(R.string.Yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
								Intent intent = new Intent("com.zaltanex.io.avapplication.ACTION_INVITE_HELP");
								// The room id is parsed as an int for the "mediationId" extra, so
								// a non-numeric room id throws NumberFormatException inside this
								// click handler and no broadcast is sent.
								intent.putExtra("mediationId",Integer.parseInt(CurLiveInfo.getInstance().getRoomId()));
								//发送广播
								sendBroadcast(intent);
								helpMediate.setText(R.string.has_send_invite);
							}
						});
				builder.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});

		vlBigView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When user_list is showing, a tap only hides it. Otherwise the tap toggles the
				// bottom bar, using INVISIBLE so the bar keeps its layout space. The null branch
				// gives the same toggle when user_list was not found.
				if(user_list == null){
					if (host_bottom_first.getVisibility() == View.VISIBLE){
						ViewUtils.setHidden(host_bottom_first, View.INVISIBLE);
					}else {
						ViewUtils.setShow(host_bottom_first);
					}
				}else if(HostActivity.this.user_list.getVisibility() == View.VISIBLE){
					ViewUtils.setHidden(HostActivity.this.user_list, View.GONE);
				}else{
					if (host_bottom_first.getVisibility() == View.VISIBLE){
						ViewUtils.setHidden(host_bottom_first, View.INVISIBLE);
					}else {
						ViewUtils.setShow(host_bottom_first);
					}
				}
			}
		});
		//语音视频切换
		call_model.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Any callModel other than the VIDEO_MODEL value counts as voice, so every other
				// value shows the dialog that offers a switch back to video.
				if(CurLiveInfo.getInstance().callModel == Constants.callModel.VIDEO_MODEL.getValue()){
					AlertDialog dialog = new AlertDialog.Builder(HostActivity.this).setMessage(HostActivity.this.getString(R.string.sure_exchange_model,"语音模式")).setTitle(HostActivity.this.getString(R.string.hint))
							.setPositiveButton(HostActivity.this.getString(R.string.Yes), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The icon, the mode and the room notification all run inside
									// one task posted to mHandler, in that order.
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											call_model.setImageResource(R.drawable.model_voice_180);
											setVideoModel(false,Constants.callModel.VOICE_MODEL.getValue());
											dialog.dismiss();
											// Sent after setVideoModel, so the HTTP request and
											// the room message carry whatever callModel holds
											// after the switch.
											sendModelChangeMessage();
										}
									});
								}
							}).setNegativeButton(HostActivity.this.getString(R.string.No), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create();
					dialog.show();
				}else {
					AlertDialog dialog = new AlertDialog.Builder(HostActivity.this).setMessage(HostActivity.this.getString(R.string.sure_exchange_model,"视频模式")).setTitle(HostActivity.this.getString(R.string.hint))
							.setPositiveButton(HostActivity.this.getString(R.string.Yes), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											call_model.setImageResource(R.drawable.model_video_180);
											setVideoModel(true,Constants.callModel.VIDEO_MODEL.getValue());
											dialog.dismiss();
											sendModelChangeMessage();
										}
									});

								}
							}).setNegativeButton(HostActivity.this.getString(R.string.No), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create();
					dialog.show();
				}
			}
		});
	}
	//请求后台变更模式，并发送模式变更房间消息
	protected void sendModelChangeMessage(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				OKhttpHelper.getInstance().modelExchange(CurLiveInfo.getInstance().callModel);
			}
		}).start();
		mZegoLiveRoom.sendRoomMessage(1, 1, 3, ""+CurLiveInfo.getInstance().callModel, new IZegoRoomMessageCallback() {
			@Override
			public void onSendRoomMessage(int errorCode, String roomID, long messageID) {
				AVLog.e(TAG,"[发送模式切换广播消息] errorcode:"+errorCode+",roomId:"+roomID+"type:"+CurLiveInfo.getInstance().callModel);
			}
		});
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		super.initVariables(savedInstanceState);
	}

	@Override
	protected void doBusiness(Bundle savedInstanceState) {
		super.doBusiness(savedInstanceState);

		// The room id comes only from CurLiveInfo, so it must be set before this activity starts.
		mRoomID = CurLiveInfo.getInstance().getRoomId();
		AVLog.e(TAG, getString(R.string.myself, getString(R.string.start_to_login_room, mRoomID)));
		// 以主播角色登录房间
		mZegoLiveRoom.loginRoom(mRoomID, 2, new IZegoLoginCompletionCallback() {

			@Override
			public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
				AVLog.e(TAG, "onLoginCompletion 登录房间成功回调 errorCode:" +errorCode +",zegoStreamInfos："+ GsonUtils.parseObjectToString(zegoStreamInfos));
				// 登录房间结果: 0:登录成功
				if (errorCode == 0) {
					// The stream id and title are fixed here, before the backend call, so
					// startPublish, which is posted later, sees them already set.
					mPublishStreamID = CurLiveInfo.getInstance().generatePublishStreamID();
					mPublishTitle = CurLiveInfo.getInstance().getPublishStreamTitle();
					// createAndJoinRoom returns its result synchronously, so it runs off the UI
					// thread. setVideoModel is applied with the current callModel whether or not
					// that call succeeded.
					new Thread(new Runnable() {
						@Override
						public void run() {
							boolean createAndJoinRoom = OKhttpHelper.getInstance().createAndJoinRoom();
							setVideoModel(CurLiveInfo.getInstance().callModel == Constants.callModel.VIDEO_MODEL.getValue()
									,CurLiveInfo.getInstance().callModel);
							if(createAndJoinRoom){
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										startPublish();
										if(zegoStreamInfos != null && zegoStreamInfos.length > 0){
											// Every stream that was already in the room at login
											// is played and recorded in mMapStreamToUser under its
											// stream id.
											for(ZegoStreamInfo streamInfo: zegoStreamInfos) {
												startPlay(streamInfo.streamID, streamInfo.userID);
												mMapStreamToUser.put(streamInfo.streamID, streamInfo);
											}
										}
									}
								});
							}else{
								// A failed backend call closes the host screen; this finish() is
								// called from the worker thread.
								HostActivity.this.finish();
							}
						}
					}).start();
				} else {
					// Any non-zero errorCode goes to loginFailure, and no stream id or backend
					// call is made.
					loginFailure(HostActivity.this, mRoomID);
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The recording singleton is cleared before logoutRoom runs.
		RecordUtil.getInstance().clear();
		mZegoLiveRoom.logoutRoom();
	}
}
