package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Registers the user's phone number, so that the phone's contacts are matched with the
 * messenger's. It closes with RESULT_OK once a number is registered.
 */
public class AddrBookSettingActivity extends ZMActivity {

    public static final int REQUEST_ADDR_BOOK_SETTING = 100;

    private EditText edtNumber;

    /** Opens the screen for a result under REQUEST_ADDR_BOOK_SETTING. */
    public static void show(Fragment from) {
        Activity activity = from.getActivity();
        if (activity != null) {
            from.startActivityForResult(new Intent(activity, AddrBookSettingActivity.class), REQUEST_ADDR_BOOK_SETTING);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.zm_lbl_addrbook_setting_title);
        root.addView(title);
        edtNumber = new EditText(this);
        edtNumber.setHint(R.string.zm_hint_addrbook_setting_number);
        edtNumber.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile != null && profile.getRegisteredPhoneNumber() != null) {
            edtNumber.setText(profile.getRegisteredPhoneNumber());
        }
        root.addView(edtNumber);
        Button btnRegister = new Button(this);
        btnRegister.setText(R.string.zm_btn_addrbook_setting_register);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        root.addView(btnRegister);
        setContentView(root);
    }

    private void register() {
        String number = PhoneNumberUtils.stripSeparators(edtNumber.getText().toString());
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (TextUtils.isEmpty(number) || profile == null) {
            Toast.makeText(this, R.string.zm_msg_addrbook_setting_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        profile.setRegisteredPhoneNumber(number);
        ABContactsCache.getInstance().reloadAllContacts();
        setResult(RESULT_OK);
        finish();
    }
}
