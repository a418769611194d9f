/*
 * Robolectric tests that run the call screens against a local in-memory backend and the in-process
 * ZegoLiveRoom. A second room object, peer, sits in the same room and records which streams it
 * sees. Each test points BASE_URL at a fresh backend on a free port and tears both down
 * afterwards. Effects that happen on other threads are awaited by polling while draining the main
 * looper.
 */
package com.zaltanex.io.zegoavapplication.ui.acivities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import com.google.gson.Gson;
import com.zaltanex.io.zegoavapplication.R;
import com.zaltanex.io.zegoavapplication.constants.Constants;
import com.zaltanex.io.zegoavapplication.entities.*;
import com.zaltanex.io.zegoavapplication.utils.RecordUtil;
import com.zego.zegoliveroom.ZegoLiveRoom;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
	static int rooms = 100;
	/**
	 * rooms is static, so each test instance takes the next id (100, 101, and so on), and room
	 * members never carry over between tests.
	 */
	String room = "" + rooms++;
	ZegoLiveRoom peer = new ZegoLiveRoom();
	Set<String> peerSees = new HashSet<>();
	BackendServer backend;
	ActivityController<? extends BaseVideoTalkActivity> controller;
	BaseVideoTalkActivity host;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system choose a free port, which the next line reads back.
		backend = new BackendServer(0);
		Constants.BASE_URL = "http://127.0.0.1:" + backend.server.getAddress().getPort() + "/";
		CurLiveInfo.getInstance().setRoomId(room);
		CurLiveInfo.getInstance().userId = "me";
		// Toggles on each event, so peerSees holds stream ids that were added and not yet removed;
		// only the first stream of an update is read.
		peer.setZegoRoomCallback((type, streams, roomID) -> {
			if (!peerSees.add(streams[0].streamID)) peerSees.remove(streams[0].streamID);
		});
		peer.loginRoom(room, 2, (errorCode, streams) -> { });
	}

	@After
	public void tearDown() {
		if (host != null && !host.isDestroyed()) controller.destroy();
		peer.logoutRoom();
		backend.server.stop(0);
	}

	static void waitFor(BooleanSupplier done) {
		// Polls up to 500 times with 10 ms sleeps, about 5 s in all, running queued main-thread
		// work each round; the final assert fails if the condition never held.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			LockSupport.parkNanos(10000000);
			idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	void start(Class<? extends BaseVideoTalkActivity> screen, boolean publishes) {
		controller = Robolectric.buildActivity(screen).setup();
		host = controller.get();
		// A publishing screen is ready once the peer sees its stream; screens expected to fail are
		// checked by the caller.
		if (publishes) waitFor(() -> peerSees.contains(host.mPublishStreamID));
	}

	void click(int id, int button) {
		host.findViewById(id).performClick();
		// A non-zero button clicks that button on the newest AlertDialog.
		if (button != 0) ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idleMainLooper();
	}

	int visibility(int id) {
		return host.findViewById(id).getVisibility();
	}

	@Test
	public void recordTogglesAndClosingStopsItAndLeaves() {
		start(HostActivity.class, true);
		click(R.id.record_button, 0);
		assertEquals(View.VISIBLE, visibility(R.id.record_ball));
		// The record POST runs on its own thread, so the status is polled.
		waitFor(() -> "START".equals(backend.rooms.get(room).get("status")));
		click(R.id.record_button, 0);
		waitFor(() -> "STOP".equals(backend.rooms.get(room).get("status")));
		// The third click leaves recording on, so the asserts below show that destroying the
		// screen turned it off and withdrew the stream.
		click(R.id.record_button, 0);
		controller.destroy();
		assertFalse(RecordUtil.getInstance().isRecord);
		assertTrue(peerSees.isEmpty());
	}

	@Test
	public void helpAndCallModelActOnlyAfterYes() {
		start(HostActivity.class, true);
		click(R.id.help_mediate, AlertDialog.BUTTON_NEGATIVE);
		click(R.id.call_model, AlertDialog.BUTTON_NEGATIVE);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertTrue(sent.isEmpty() && host.mZegoLiveRoom.cameraEnabled);
		click(R.id.help_mediate, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Integer.parseInt(room), sent.get(0).getIntExtra("mediationId", 0));
		assertEquals(host.getString(R.string.has_send_invite), host.helpMediate.getText());
		click(R.id.call_model, AlertDialog.BUTTON_POSITIVE);
		assertFalse(host.mZegoLiveRoom.cameraEnabled);
		// Voice is 2, the ordinal plus one, and it reaches the backend asynchronously.
		waitFor(() -> "2".equals(backend.rooms.get(room).get("model")));
	}

	@Test
	public void userListShowsWhoJoinedAndTapClosesItElseTogglesControls() {
		start(HostActivity.class, true);
		peer.startPublishing("peer-s", "", 0);
		click(R.id.invite_list_btn, 0);
		assertEquals(1, host.recyclerView.getAdapter().getItemCount());
		// The first tap closes the open user list; later taps toggle the bottom controls.
		click(R.id.vlBigView, 0);
		assertEquals(View.GONE, visibility(R.id.user_list));
		click(R.id.vlBigView, 0);
		assertEquals(View.INVISIBLE, visibility(R.id.host_bottom_first));
		click(R.id.vlBigView, 0);
		assertEquals(View.VISIBLE, visibility(R.id.host_bottom_first));
		peer.logoutRoom();
		assertTrue(host.mZegoLiveRoom.playing.isEmpty() && CurLiveInfo.getInstance().getUserMap().isEmpty());
	}

	@Test
	public void hostJoinsPublishesAndPlaysElseClosesOnFailedLoginOrRefusal() {
		peer.startPublishing("peer-s", "", 0);
		start(HostActivity.class, true);
		assertTrue(backend.rooms.get(room).containsKey("me"));
		assertTrue(host.mZegoLiveRoom.playing.contains("peer-s"));
		controller.destroy();
		// An empty room id makes login fail, so the screen should toast and finish.
		CurLiveInfo.getInstance().setRoomId("");
		start(HostActivity.class, false);
		assertTrue(host.isFinishing());
		assertNotNull(ShadowToast.getLatestToast());
		CurLiveInfo.getInstance().setRoomId(room);
		backend.server.stop(0);
		start(HostActivity.class, false);
		waitFor(() -> host.isFinishing());
		assertTrue(peerSees.isEmpty());
	}

	@Test
	public void guestJoinsPlaysHostAndLeaves() {
		peer.startPublishing("host-s", "", 0);
		start(GuestActivity.class, true);
		assertTrue(host.mZegoLiveRoom.playing.contains("host-s"));
		controller.destroy();
		assertTrue(peerSees.isEmpty());
	}

	Intent invite(String extra, int button) {
		// The extra value is spliced into lenient JSON, so null gives a null extra.
		Intent intent = new Intent().putExtra("invite_model", new Gson().fromJson("{name:Tom,roomId:7,id:h,extra:" + extra + "}", InviteModel.class));
		ReceiveInviteActivity activity = Robolectric.buildActivity(ReceiveInviteActivity.class, intent).setup().get();
		assertEquals("Tom邀请你加入视频...", ((TextView) activity.findViewById(R.id.invite_msg)).getText());
		activity.findViewById(button).performClick();
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void agreeOpensGuestPassingExtraOnlyIfZero() {
		Intent next = invite("0", R.id.invite_agree);
		assertEquals(GuestActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("0", next.getStringExtra("extra"));
		assertEquals("7", CurLiveInfo.getInstance().getRoomId());
		// An extra other than 0 is not forwarded, and refusing starts no screen.
		assertFalse(invite("1", R.id.invite_agree).hasExtra("extra"));
		assertNull(invite(null, R.id.invite_refuse));
	}
}
