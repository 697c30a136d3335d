package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belrozo.videobox.ptapp.PTApp;
import com.mobile.boe.R;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Signs a new conferencing account up: e-mail and names, with the birth date the data collection
 * notice took. The account is made by the client core ({@link PTApp#signup}); a result other than 0
 * is shown as a failure.
 */
public class SignupActivity extends ZMActivity {

    public static final String EXTRA_BIRTH_DATE = "birthDate";

    private EditText mEdtEmail;
    private EditText mEdtFirstName;
    private EditText mEdtLastName;

    public static void show(ZMActivity from, String birthDate) {
        Intent intent = new Intent(from, SignupActivity.class);
        intent.putExtra(EXTRA_BIRTH_DATE, birthDate);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        mEdtEmail = new EditText(this);
        mEdtEmail.setHint(R.string.zm_hint_email_videobox);
        mEdtEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mEdtFirstName = new EditText(this);
        mEdtFirstName.setHint(R.string.zm_hint_first_name_videobox);
        mEdtLastName = new EditText(this);
        mEdtLastName.setHint(R.string.zm_hint_last_name_videobox);
        Button btnSignup = new Button(this);
        btnSignup.setText(R.string.zm_btn_signup_videobox);
        btnSignup.setOnClickListener(v -> onClickSignup());
        content.addView(mEdtEmail);
        content.addView(mEdtFirstName);
        content.addView(mEdtLastName);
        content.addView(btnSignup);
        setContentView(content);
    }

    private void onClickSignup() {
        String email = mEdtEmail.getText().toString().trim();
        String firstName = mEdtFirstName.getText().toString().trim();
        String lastName = mEdtLastName.getText().toString().trim();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
            return;
        }
        int result = PTApp.getInstance().signup(email, firstName, lastName,
                getIntent().getStringExtra(EXTRA_BIRTH_DATE));
        if (result != 0) {
            Toast.makeText(this, R.string.zm_msg_signup_failed_videobox, Toast.LENGTH_LONG).show();
        } else {
            finish();
        }
    }
}
