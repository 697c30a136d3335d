package com.belrozo.videobox;

import android.content.Context;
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

import java.nio.charset.StandardCharsets;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Sign-in to the conferencing account with e-mail and password. The sign-in runs in the client
 * core ({@link PTApp#loginZoom}); a result other than 0 is shown as a failure.
 */
public class LoginActivity extends ZMActivity {

    public static final String EXTRA_AUTO_LOGIN = "autoLogin";
    public static final String EXTRA_NO_ANIMATION = "noAnimation";

    private EditText mEdtEmail;
    private EditText mEdtPassword;

    /**
     * Opens the sign-in screen; from a context that is no activity (the application, after the
     * other screens were closed) it starts a new task.
     */
    public static void show(Context context, boolean autoLogin, boolean noAnimation) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_AUTO_LOGIN, autoLogin);
        intent.putExtra(EXTRA_NO_ANIMATION, noAnimation);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_NO_ANIMATION, false)) {
            overridePendingTransition(0, 0);
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        mEdtEmail = new EditText(this);
        mEdtEmail.setHint(R.string.zm_hint_email_videobox);
        mEdtEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mEdtPassword = new EditText(this);
        mEdtPassword.setHint(R.string.zm_hint_password_videobox);
        mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button btnLogin = new Button(this);
        btnLogin.setText(R.string.zm_btn_login_videobox);
        btnLogin.setOnClickListener(v -> onClickLogin());
        content.addView(mEdtEmail);
        content.addView(mEdtPassword);
        content.addView(btnLogin);
        setContentView(content);
        if (getIntent().getBooleanExtra(EXTRA_AUTO_LOGIN, false)) {
            // Signs in again with the token the core kept from the last sign-in of its type.
            int type = PTApp.getInstance().getPTLoginType();
            if (type != 0 && PTApp.getInstance().loginZoomWithLocalTokenForType(type) != 0) {
                Toast.makeText(this, R.string.zm_msg_login_failed_videobox, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void onClickLogin() {
        String email = mEdtEmail.getText().toString().trim();
        String password = mEdtPassword.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            return;
        }
        int result = PTApp.getInstance().loginZoom(email, password.getBytes(StandardCharsets.UTF_8), true);
        if (result != 0) {
            Toast.makeText(this, R.string.zm_msg_login_failed_videobox, Toast.LENGTH_LONG).show();
        }
    }
}
