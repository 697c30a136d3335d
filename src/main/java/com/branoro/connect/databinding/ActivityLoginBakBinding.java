/*
 * Wraps the login screen layout activity_login_bak, keeping direct references to its root
 * ScrollView and to the text fields, buttons, texts and sub-layouts inside it. A caller gets an
 * instance from inflate, which builds the view tree and hands its root to bind, or from bind on a
 * tree that already exists. bind looks up every required view by id in a fixed order and stops at
 * the first one it cannot find, so a binding never holds a null view. All fields are final and set
 * once in the constructor, so each binding stays tied to one tree.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityLoginBakBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value of getRoot; bind sets this field and scrollView to the
   * same object.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Each view field is filled by bind from the id used in its lookup, which can differ from the
   * field name; for example loginButton comes from R.id.login and versionText from R.id.version.
   */
  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final FrameLayout safeFirstCloseLayout;

  @NonNull
  public final LinearLayout safeFirstRecognizeLayout;

  @NonNull
  public final LinearLayout safeOpenFaceLayout;

  @NonNull
  public final LinearLayout safeOpenGestureLayout;

  @NonNull
  public final LinearLayout safeOpenVoiceLayout;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView loginCanNotText;

  @NonNull
  public final ImageButton loginCodeClearButton;

  @NonNull
  public final EditText loginCodeEdit;

  @NonNull
  public final TextView loginForgetPasswordText;

  @NonNull
  public final LinearLayout loginHrefCenter;

  @NonNull
  public final LinearLayout loginHrefLeft;

  @NonNull
  public final LinearLayout loginHrefRight;

  @NonNull
  public final ImageView loginImgCode;

  @NonNull
  public final TextView loginLanguageText;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final EditText loginPasswordEdit;

  @NonNull
  public final ImageButton loginPwdClearButton;

  @NonNull
  public final ImageButton loginPwdShowButton;

  /**
   * Not found by a lookup: bind fills it by casting the root, so it is the same instance as
   * rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageButton loginUserClearButton;

  @NonNull
  public final EditText loginUsernameEdit;

  @NonNull
  public final TextView firstRecognizeSkipText;

  @NonNull
  public final TextView gestureTipsText;

  @NonNull
  public final TextView versionText;

  public ActivityLoginBakBinding(@NonNull ScrollView rootView, @NonNull LinearLayout codeLayout,
      @NonNull FrameLayout safeFirstCloseLayout, @NonNull LinearLayout safeFirstRecognizeLayout,
      @NonNull LinearLayout safeOpenFaceLayout, @NonNull LinearLayout safeOpenGestureLayout,
      @NonNull LinearLayout safeOpenVoiceLayout, @NonNull Button loginButton,
      @NonNull TextView loginCanNotText, @NonNull ImageButton loginCodeClearButton,
      @NonNull EditText loginCodeEdit, @NonNull TextView loginForgetPasswordText,
      @NonNull LinearLayout loginHrefCenter, @NonNull LinearLayout loginHrefLeft,
      @NonNull LinearLayout loginHrefRight, @NonNull ImageView loginImgCode,
      @NonNull TextView loginLanguageText, @NonNull ImageView loginLogo,
      @NonNull EditText loginPasswordEdit, @NonNull ImageButton loginPwdClearButton,
      @NonNull ImageButton loginPwdShowButton, @NonNull ScrollView scrollView,
      @NonNull ImageButton loginUserClearButton, @NonNull EditText loginUsernameEdit,
      @NonNull TextView firstRecognizeSkipText, @NonNull TextView gestureTipsText,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.codeLayout = codeLayout;
    this.safeFirstCloseLayout = safeFirstCloseLayout;
    this.safeFirstRecognizeLayout = safeFirstRecognizeLayout;
    this.safeOpenFaceLayout = safeOpenFaceLayout;
    this.safeOpenGestureLayout = safeOpenGestureLayout;
    this.safeOpenVoiceLayout = safeOpenVoiceLayout;
    this.loginButton = loginButton;
    this.loginCanNotText = loginCanNotText;
    this.loginCodeClearButton = loginCodeClearButton;
    this.loginCodeEdit = loginCodeEdit;
    this.loginForgetPasswordText = loginForgetPasswordText;
    this.loginHrefCenter = loginHrefCenter;
    this.loginHrefLeft = loginHrefLeft;
    this.loginHrefRight = loginHrefRight;
    this.loginImgCode = loginImgCode;
    this.loginLanguageText = loginLanguageText;
    this.loginLogo = loginLogo;
    this.loginPasswordEdit = loginPasswordEdit;
    this.loginPwdClearButton = loginPwdClearButton;
    this.loginPwdShowButton = loginPwdShowButton;
    this.scrollView = scrollView;
    this.loginUserClearButton = loginUserClearButton;
    this.loginUsernameEdit = loginUsernameEdit;
    this.firstRecognizeSkipText = firstRecognizeSkipText;
    this.gestureTipsText = gestureTipsText;
    this.versionText = versionText;
  }

  /**
   * Returns the top-level ScrollView, the view to display; it is the same object as scrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityLoginBakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, passing parent only so the inflater can build layout
   * params for the root, then attaches by hand; this way bind receives the layout's own root
   * rather than the parent. parent must be non-null when attachToParent is true, because addView
   * is called on it directly.
   */
  @NonNull
  public static ActivityLoginBakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_bak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves ids with findViewById, which searches rootView and its descendants. rootView must be
   * a ScrollView, or the cast further down throws ClassCastException and no binding is returned.
   */
  @NonNull
  public static ActivityLoginBakBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before the lookup, so a break leaves exactly the failing id in place
    // for the message, and all lookups after it are skipped.
    missingId: {
      id = R.id.code_layout;
      LinearLayout codeLayout = rootView.findViewById(id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.layout_safe_first_close;
      FrameLayout safeFirstCloseLayout = rootView.findViewById(id);
      if (safeFirstCloseLayout == null) {
        break missingId;
      }

      id = R.id.layout_safe_first_recognize;
      LinearLayout safeFirstRecognizeLayout = rootView.findViewById(id);
      if (safeFirstRecognizeLayout == null) {
        break missingId;
      }

      id = R.id.layout_safe_open_face;
      LinearLayout safeOpenFaceLayout = rootView.findViewById(id);
      if (safeOpenFaceLayout == null) {
        break missingId;
      }

      id = R.id.layout_safe_open_gesture;
      LinearLayout safeOpenGestureLayout = rootView.findViewById(id);
      if (safeOpenGestureLayout == null) {
        break missingId;
      }

      id = R.id.layout_safe_open_voice;
      LinearLayout safeOpenVoiceLayout = rootView.findViewById(id);
      if (safeOpenVoiceLayout == null) {
        break missingId;
      }

      id = R.id.login;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_can_not;
      TextView loginCanNotText = rootView.findViewById(id);
      if (loginCanNotText == null) {
        break missingId;
      }

      id = R.id.login_code_clear;
      ImageButton loginCodeClearButton = rootView.findViewById(id);
      if (loginCodeClearButton == null) {
        break missingId;
      }

      id = R.id.login_code_et;
      EditText loginCodeEdit = rootView.findViewById(id);
      if (loginCodeEdit == null) {
        break missingId;
      }

      id = R.id.login_forget_password;
      TextView loginForgetPasswordText = rootView.findViewById(id);
      if (loginForgetPasswordText == null) {
        break missingId;
      }

      id = R.id.login_href_center;
      LinearLayout loginHrefCenter = rootView.findViewById(id);
      if (loginHrefCenter == null) {
        break missingId;
      }

      id = R.id.login_href_left;
      LinearLayout loginHrefLeft = rootView.findViewById(id);
      if (loginHrefLeft == null) {
        break missingId;
      }

      id = R.id.login_href_right;
      LinearLayout loginHrefRight = rootView.findViewById(id);
      if (loginHrefRight == null) {
        break missingId;
      }

      id = R.id.login_img_code;
      ImageView loginImgCode = rootView.findViewById(id);
      if (loginImgCode == null) {
        break missingId;
      }

      id = R.id.login_language;
      TextView loginLanguageText = rootView.findViewById(id);
      if (loginLanguageText == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = rootView.findViewById(id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.login_password_et;
      EditText loginPasswordEdit = rootView.findViewById(id);
      if (loginPasswordEdit == null) {
        break missingId;
      }

      id = R.id.login_pwd_clear;
      ImageButton loginPwdClearButton = rootView.findViewById(id);
      if (loginPwdClearButton == null) {
        break missingId;
      }

      id = R.id.login_pwd_show;
      ImageButton loginPwdShowButton = rootView.findViewById(id);
      if (loginPwdShowButton == null) {
        break missingId;
      }

      // This entry is the root itself, so it needs neither a lookup nor a null check; its place
      // between lookups changes nothing, since the cast only fails when the root is of another
      // type.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.login_user_clear;
      ImageButton loginUserClearButton = rootView.findViewById(id);
      if (loginUserClearButton == null) {
        break missingId;
      }

      id = R.id.login_username_et;
      EditText loginUsernameEdit = rootView.findViewById(id);
      if (loginUsernameEdit == null) {
        break missingId;
      }

      id = R.id.tv_first_recognize_skip;
      TextView firstRecognizeSkipText = rootView.findViewById(id);
      if (firstRecognizeSkipText == null) {
        break missingId;
      }

      id = R.id.tv_gesture_tips;
      TextView gestureTipsText = rootView.findViewById(id);
      if (gestureTipsText == null) {
        break missingId;
      }

      id = R.id.version;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the root is cast again for the rootView
      // parameter, so rootView and scrollView end up as one object.
      return new ActivityLoginBakBinding((ScrollView) rootView, codeLayout, safeFirstCloseLayout,
          safeFirstRecognizeLayout, safeOpenFaceLayout, safeOpenGestureLayout, safeOpenVoiceLayout,
          loginButton, loginCanNotText, loginCodeClearButton, loginCodeEdit, loginForgetPasswordText,
          loginHrefCenter, loginHrefLeft, loginHrefRight, loginImgCode, loginLanguageText,
          loginLogo, loginPasswordEdit, loginPwdClearButton, loginPwdShowButton, scrollView,
          loginUserClearButton, loginUsernameEdit, firstRecognizeSkipText, gestureTipsText,
          versionText);
    }
    // getResourceName turns the int id into its full "package:type/entry" name; for example, if
    // login_pwd_show is absent, the message ends in ":id/login_pwd_show". An id unknown to the
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message names the id the layout
    // lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
