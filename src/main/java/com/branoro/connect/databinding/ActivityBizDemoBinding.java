/*
 * Wraps activity_biz_demo in typed fields for five buttons and two text fields under a
 * ConstraintLayout root. inflate builds the view tree and delegates to bind. bind resolves the
 * seven views in a fixed order and returns a complete binding, or throws a NullPointerException
 * naming the first id that was not found.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityBizDemoBinding implements ViewBinding {

    @NonNull
    public final Button ADHOCMeetingBtn;

    @NonNull
    public final Button getMeetingRoomBtn;

    @NonNull
    public final Button initSdkBtn;

    @NonNull
    public final Button loginBtn;

    @NonNull
    public final EditText passwordEdit;

    @NonNull
    public final Button startMeetingBtn;

    @NonNull
    public final EditText userNameEdit;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Parameters are positional and unnamed. button through button5 map in order to
     * ADHOCMeetingBtn, getMeetingRoomBtn, initSdkBtn, loginBtn and startMeetingBtn; editText goes
     * to passwordEdit and editText2 to userNameEdit. Swapping two arguments of the same type
     * compiles but puts the views in the wrong fields.
     */
    public ActivityBizDemoBinding(@NonNull ConstraintLayout rootView, @NonNull Button button, @NonNull Button button2, @NonNull Button button3, @NonNull Button button4, @NonNull EditText editText, @NonNull Button button5, @NonNull EditText editText2) {
        this.rootView = rootView;
        this.ADHOCMeetingBtn = button;
        this.getMeetingRoomBtn = button2;
        this.initSdkBtn = button3;
        this.loginBtn = button4;
        this.passwordEdit = editText;
        this.startMeetingBtn = button5;
        this.userNameEdit = editText2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityBizDemoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBizDemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind always receives the layout's own root. addView then
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_biz_demo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBizDemoBinding bind(@NonNull View rootView) {
        // i is reassigned before every lookup, so when a lookup fails it still holds the id of the
        // missing view. For example, a missing passwordEdit leaves i equal to R.id.passwordEdit,
        // and the message names that resource.
        int i = R.id.ADHOCMeetingBtn;
        Button button = (Button) rootView.findViewById(i);
        if (button != null) {
            i = R.id.getMeetingRoomBtn;
            Button button2 = (Button) rootView.findViewById(i);
            if (button2 != null) {
                i = R.id.initSdkBtn;
                Button button3 = (Button) rootView.findViewById(i);
                if (button3 != null) {
                    i = R.id.loginBtn;
                    Button button4 = (Button) rootView.findViewById(i);
                    if (button4 != null) {
                        i = R.id.passwordEdit;
                        EditText editText = (EditText) rootView.findViewById(i);
                        if (editText != null) {
                            i = R.id.startMeetingBtn;
                            Button button5 = (Button) rootView.findViewById(i);
                            if (button5 != null) {
                                i = R.id.userNameEdit;
                                EditText editText2 = (EditText) rootView.findViewById(i);
                                if (editText2 != null) {
                                    // The root cast throws ClassCastException unless the layout's
                                    // top element is a ConstraintLayout.
                                    return new ActivityBizDemoBinding((ConstraintLayout) rootView, button, button2, button3, button4, editText, button5, editText2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message. It
        // throws Resources.NotFoundException itself if the id is not a known resource.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
