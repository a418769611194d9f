/*
 * Shows an invitation prompt built from the InviteModel passed under "invite_model" in the
 * starting intent. Accepting copies the room id and the inviter's id, as host id, into
 * CurLiveInfo, sets rotation to 1, then starts GuestActivity in a new task and finishes. Refusing
 * just finishes.
 */
package com.zaltanex.io.zegoavapplication.ui.acivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltanex.io.zegoavapplication.R;
import com.zaltanex.io.zegoavapplication.entities.CurLiveInfo;
import com.zaltanex.io.zegoavapplication.entities.InviteModel;
import com.zaltanex.io.zegoavapplication.ui.base.AbsBaseActivity;
import com.zaltanex.io.zegoavapplication.utils.StringUtils;

/**
 * 用户被邀请页面
 */

public class ReceiveInviteActivity extends AbsBaseActivity {

    private TextView invite_agree;
    private TextView invite_refuse;
    private TextView invite_msg;
    private TextView invite_title;
    private InviteModel inviteModel;

    @Override
    protected int getContentViewLayout() {
        return R.layout.receive_invite_dialog;
    }

    @Override
    protected void initExtraData(Bundle savedInstanceState) {
        // getSerializableExtra returns null when the extra is absent, and initViews dereferences
        // inviteModel, so the starting intent must carry it.
        inviteModel = (InviteModel) getIntent().getSerializableExtra("invite_model");
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        invite_agree = findViewById(R.id.invite_agree);
        invite_refuse = findViewById(R.id.invite_refuse);
        invite_msg = findViewById(R.id.invite_msg);
        invite_title = findViewById(R.id.invite_title);
        invite_msg.setText(inviteModel.getName()+"邀请你加入视频...");
        invite_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReceiveInviteActivity.this,GuestActivity.class);
                // The room and host ids reach GuestActivity through the shared CurLiveInfo
                // singleton, not through the intent.
                CurLiveInfo.getInstance().setRoomId(inviteModel.getRoomId());
                CurLiveInfo.getInstance().setHostId(inviteModel.getId());
                try {
                    CurLiveInfo.getInstance().setRotation(1);
                    // "extra" is forwarded only when it equals "0"; a null, empty or other value
                    // starts GuestActivity without it. The catch swallows any exception, so the
                    // activity is still started.
                    if(StringUtils.isNotEmpty(inviteModel.getExtra()) && inviteModel.getExtra().equals("0")){
                        intent.putExtra("extra",inviteModel.getExtra());
                    }
                }catch (Exception e){
                }

                // NEW_TASK lets GuestActivity start in its own task; this prompt then finishes so
                // it is not left behind.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ReceiveInviteActivity.this.startActivity(intent);
                ReceiveInviteActivity.this.finish();
            }
        });
        invite_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReceiveInviteActivity.this.finish();
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
