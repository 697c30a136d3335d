package com.branoro.luckymoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.branoro.luckymoney.R;
import com.branoro.luckymoney.type.LMType;

import butterknife.ButterKnife;

/**
 * The red-packet entry: write a common, lucky or directional packet (or a leader's packet) for the
 * chat it was opened from ("uid", "sid", "members"), or look at the packets sent and received.
 */
public class MainActivity extends BaseRpActivity {

    public Button lm_main_button_leader;

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm_activity_main);
        ButterKnife.bind(this);
    }

    private void create(LMType type, boolean isLeader) {
        Intent intent = new Intent(this, CreateActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("type", type);
        intent.putExtra("isLeader", isLeader);
        startActivity(intent);
    }

    public void clickLeader() {
        create(LMType.Common, true);
    }

    public void clickBack() {
        finish();
    }

    public void clickMy() {
        startActivity(LMRecordsActivity.createIntent(this));
    }

    public void clickFight() {
        create(LMType.Lucky, false);
    }

    public void clickCommon() {
        create(LMType.Common, false);
    }

    public void clickDir() {
        create(LMType.Direct, false);
    }

    public void clickDirIntroduction() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.lm_type_direct)
                .setMessage(R.string.lm_directional_introduction)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void clickMySend() {
        startActivity(LMRecordsActivity.createIntent(this));
    }

    public void clickMyReceive() {
        startActivity(new Intent(this, ReceivedActivity.class));
    }
}
