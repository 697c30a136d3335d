/*
 * Runs a portal login screen. onCreate loads SPortalConf, binds the views by resource name and,
 * 100 ms later, calls onUILoaded. onUILoaded either logs in at once with credentials from the
 * config or restores saved preferences and starts SPortalGetPortalTask. That task fetches the
 * portal info off the UI thread, filters its auth servers and picks one, then may go on to
 * performLogin. performLogin starts SPLoginTaskV1, whose result comes back through onLoginFinish.
 * The click handler, the tasks and the callbacks share mPortalInfo, mAuthSvrName, mAuthProtocol
 * and the credential fields, and onLoginBusy brackets each task.
 */
package com.garvira.sportal.sdk.deprecated;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvira.comm.app.SPResourseKit;
import com.garvira.comm.utils.SPFileUtil;
import com.garvira.comm.utils.SPTripleDes;
import com.garvira.comm.utils.SPViewUtil;
import com.garvira.comm.view.SPPopup;
import com.garvira.sportal.entry.SPAppInfo;
import com.garvira.sportal.entry.SPAuthServerInfo;
import com.garvira.sportal.entry.SPLiteBundle;
import com.garvira.sportal.entry.SPPortalInfo;
import com.garvira.sportal.entry.SPUserDataInfo;
import com.garvira.sportal.entry.SPortalConf;
import com.garvira.sportal.gateway.GatewayAgentAuth;
import com.garvira.sportal.gateway.msg.GatewayRsp;
import com.garvira.sportal.jni.SPLibBridge;
import com.garvira.sportal.sdk.app.SPLoginBaseActivity;
import com.garvira.sportal.sdk.app.SPNotifyManager;
import com.garvira.sportal.sdk.auth.SPAuthViewKit;
import com.garvira.sportal.sdk.vpn.SPNCServiceManagement;
import com.garvira.sportal.service.PortalSession;

import java.io.File;
import java.io.FilenameFilter;

@NBSInstrumented
public class SPLoginActivityV1 extends SPLoginBaseActivity implements View.OnClickListener, SPLoginTaskV1.OnLoginListener {

	public String 		mSvrIP;
	public int 		mSvrPort=443;
	/**
	 * Null until SPortalGetPortalTask succeeds; startLogin checks it to decide whether to fetch
	 * first. Its authList is filtered in place by that task.
	 */
	public SPPortalInfo mPortalInfo;

	public SPortalConf  mConfig;
	/**
	 * Set from the config's auth_server in onCreate, then possibly replaced by a saved preference,
	 * by the server chooser, or by the matching or first kept entry after a fetch.
	 */
	public String      mAuthSvrName = "";
	public String 		mUsername	 = "";
	public String		mPassword    = "";
	public boolean		mRemember	 = false;
	public boolean		mAutoLogin	 = false;
	/**
	 * sub_type of the selected auth server; the value 5 switches the form to certificate-file mode
	 * in onAuthProtocolChanged, onClick and performLogin.
	 */
	public int			mAuthProtocol = 0;
	/**
	 * Built from the filtered authList in the same order, so a chooser index maps directly to
	 * authList.get(which). Stays null until a fetch returns at least one server.
	 */
	public String[]    mAuthSvrNameList = null;
	
	public View			mRootView;
	public ImageView       mTopBanner;
	public View			mPaneAuthSvr;
	public View			mPaneUsername;
	public View			mPanePassword;

	public TextView		mTextAuthSvr;
	public TextView		mTextCertFile;
	public EditText		mEditUsername;
	public EditText		mEditPassword;
	public CheckBox		mCkboxRemember;
	public CheckBox		mCkboxAutoLogin;
	public Button			mBtnLogin;
	public TextView		mTextNotice;

	public ViewGroup       mPaneCover;  //用于登录时遮挡用户界面
	public ProgressBar		mProgressBar;
	
	/**
	 * Static entry point that only forwards the context to SPLibBridge.initLibrary.
	 */
	public static void initSecurePortal(Context context) {
		SPLibBridge.initLibrary(context);
	}
	
	private void onUILoaded() {
		SPNotifyManager.showNotification(SPLoginActivityV1.this, false);

		// Config-driven auto-login hides every input and logs in with the configured credentials,
		// skipping the saved preferences entirely.
		if (mConfig.auth_autologin) {
			mUsername = mConfig.auth_username;
			mPassword = mConfig.auth_password;

			mPaneAuthSvr.setVisibility(View.INVISIBLE);
			mPaneUsername.setVisibility(View.INVISIBLE);
			mPanePassword.setVisibility(View.INVISIBLE);
			mCkboxRemember.setVisibility(View.INVISIBLE);
			mCkboxAutoLogin.setVisibility(View.INVISIBLE);
			mBtnLogin.setVisibility(View.INVISIBLE);
			startLogin();
			
		} else {
			//read config
			readOrWriteConfig(true);
			// Saved credentials fill the fields only when remember is set. The certificate label
			// shows the saved username, because in certificate mode the username is the file name.
			if (mRemember) {
				mEditUsername.setText(mUsername);
				mEditPassword.setText(mPassword);
				mTextCertFile.setText(TextUtils.isEmpty(mUsername) ? "请选择证书文件" : mUsername);
			}
			mCkboxRemember.setChecked(mRemember);
			mCkboxAutoLogin.setChecked(mAutoLogin);

			// The fetch goes straight on to login only when the saved autologin flag was set.
			new SPortalGetPortalTask(mAutoLogin).execute();
		}
	}

	private void onLoginSPortalSuccess(boolean autoAuth, SPAppInfo extra) {
		// Preferences are written only for a form-driven login, and autologin forces remember so
		// that the credentials are stored with it.
		if (!mConfig.auth_autologin && autoAuth) {
			mRemember = mAutoLogin || mRemember;
			readOrWriteConfig(false);
		}

		SPUserDataInfo userdata = PortalSession.instance(SPLoginActivityV1.this).userdata();
		Bundle vpn = new Bundle();
		vpn.putString("vpn_username", mUsername);
		vpn.putString("vpn_password", mPassword);
		
		// A non-null app info routes to updateAppSelf instead of commitLogin. Both receive the
		// session user data and the VPN credential bundle.
		if (extra != null) {
			updateAppSelf(userdata, vpn, null);
			
		} else {
			commitLogin(userdata, vpn, null);
		}
	}
	
	private void onSelectAuthSvr() {
		// The chooser opens only when there are at least two servers to pick from.
		if (mAuthSvrNameList != null && mAuthSvrNameList.length > 1) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(SPLoginActivityV1.this, SPPopup.theme());
			builder.setTitle("选择认证服务器").setCancelable(true);
			builder.setItems(mAuthSvrNameList, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which indexes authList directly; this holds only because mAuthSvrNameList
					// was built from authList after filtering.
					mAuthSvrName = mPortalInfo.authList.get(which).name;
					mTextAuthSvr.setText(mAuthSvrName);

					mAuthProtocol = mPortalInfo.authList.get(which).sub_type;
					onAuthProtocolChanged();
				}
			});
			builder.setNegativeButton(
					Html.fromHtml("<font color='#13a0d6'>取消</font>"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface listener,
								int arg1) {
							listener.dismiss();
						}
					});

			AlertDialog dialog = builder.show();
			dialog.setCanceledOnTouchOutside(true);
		}
	}
	
	/**
	 * Protocol 5 swaps the username edit box for the certificate-file label; every other protocol
	 * shows the edit box.
	 */
	public void onAuthProtocolChanged() {
		if (mAuthProtocol == 5) {
			mEditUsername.setVisibility(View.INVISIBLE);
			mTextCertFile.setVisibility(View.VISIBLE);

		} else {
			mEditUsername.setVisibility(View.VISIBLE);
			mTextCertFile.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onLoginBusy(boolean busy) {
		mTextAuthSvr.setEnabled(!busy);
		mTextCertFile.setEnabled(!busy);
		mEditUsername.setEnabled(!busy);
		mEditPassword.setEnabled(!busy);
		mCkboxRemember.setEnabled(!busy);
		mCkboxAutoLogin.setEnabled(!busy);
		mBtnLogin.setEnabled(!busy);

		mPaneCover.setVisibility(busy ? View.VISIBLE : View.GONE);
	}
	
	private void performLogin() {
		if (mConfig.extras == null) {
			mConfig.extras = new SPLiteBundle();
		}
		// Each login rewrites the "sportal" entry to "0" in the shared config extras, creating the
		// bundle on first use.
		mConfig.extras.put("sportal", "0");
		
		// for certificate authentication the username is the certificate file content
		String username = mUsername;
		// A short certificate username (under 128 chars) is treated as a file name under the SD
		// card path. If that file exists, its bytes replace the username as NO_WRAP Base64, so no
		// line breaks go out. Example: "user.p12" becomes the Base64 of <sdcard>/user.p12.
		// Otherwise the username passes unchanged.
		if (mAuthProtocol == 5 && mUsername.length() < 128) {
			File cert = new File(SPFileUtil.getSdCardPath() + "/" + mUsername);
			if (cert.exists()) {
				byte[] raw_cert = SPFileUtil.readFile(SPFileUtil.getSdCardPath() + "/" + mUsername);
				username = Base64.encodeToString(raw_cert, Base64.NO_WRAP);
			}
		}
		
		// This activity is the listener, so the outcome returns through onLoginFinish.
		SPLoginTaskV1 task = new SPLoginTaskV1(
				SPLoginActivityV1.this,
				mPortalInfo,
				null,
				mAuthSvrName,
				username,
				mPassword,
				mConfig.sdcard_pin,
				mConfig.extras,
				SPLoginActivityV1.this);
		task.execute();		
	}

	private void startLogin() {
		SPNotifyManager.showNotification(SPLoginActivityV1.this, false);

		SPNCServiceManagement.startOrStopNC(SPLoginActivityV1.this, false, true, true);
		if (mTextNotice != null) {
			mTextNotice.setText("");
		}
		
		// Without portal info, the fetch runs with andLogin=true, so performLogin runs only once
		// the auth list is ready.
		if (mPortalInfo == null) {
			new SPortalGetPortalTask(true).execute();
		} else {
			performLogin();
		}
	}
	
	/**
	 * read=true loads from the "sportal" preferences; false writes them. Autologin implies
	 * remember, and without remember the server, username and password are empty on read and
	 * blanked on write, except that auth_server is always written. The password passes through
	 * SPTripleDes.encrypt on write and decrypt on read, so the two must stay paired.
	 */
	private void readOrWriteConfig(boolean read) {
		if (read) {
			SharedPreferences perference = getSharedPreferences("sportal", Context.MODE_PRIVATE);
			mAutoLogin = perference.getBoolean("autologin", false);
			mRemember  = mAutoLogin || perference.getBoolean("remember", false);

			mAuthSvrName = mRemember ? perference.getString("auth_server", "") : "";
			mUsername	= mRemember ? perference.getString("username", "") : "";
			mPassword	= mRemember 
					? SPTripleDes.decrypt(perference.getString("password", "")) : "";
			
		} else {
			SharedPreferences.Editor editor = getSharedPreferences("sportal", Context.MODE_PRIVATE).edit();
			editor.putBoolean("remember", mRemember);
			editor.putBoolean("autologin", mAutoLogin);

			editor.putString("auth_server", mAuthSvrName);
			editor.putString("username", mRemember ? mUsername : "");
			editor.putString("password", mRemember ? SPTripleDes.encrypt(mPassword) : "");
			editor.apply();
		}
	}

	public void onPickCertFile() {
		// Lists only .pfx and .p12 names directly in the SD card directory, not in subfolders. The
		// chosen name is shown in mTextCertFile and later read back as the username.
		final String[] pkfiles = new File(SPFileUtil.getSdCardPath()).list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return (filename.endsWith(".pfx") || filename.endsWith(".p12"));
			}
		});
		
		AlertDialog.Builder builder = new AlertDialog.Builder(SPLoginActivityV1.this, SPPopup.theme());
		builder.setTitle("请选择证书文件").setCancelable(true);
		builder.setItems(pkfiles, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface listener, int which) {
				// Guards the index against the file list the dialog was built from.
				if (pkfiles != null && which < pkfiles.length) {
					mTextCertFile.setText(pkfiles[which]);
				}
			}
		});
		builder.setNegativeButton(
				Html.fromHtml("<font color='#13a0d6'>取消</font>"), 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface listener, int arg1) {
						listener.dismiss();
					}
		});

		AlertDialog dialog = builder.show();		
		dialog.setCanceledOnTouchOutside(true);		
	}
	
	public class SPortalGetPortalTask extends AsyncTask<String, String, String> {	
		/**
		 * When true, onPostExecute continues into performLogin; when false, it only refreshes the
		 * form.
		 */
		public boolean	andLogin = false;
		
		public SPortalGetPortalTask(boolean andLogin) {
			this.andLogin = andLogin;
		}

		@Override
		public void onPreExecute() {
			onLoginBusy(true);
			super.onPreExecute();
		}
		
		@Override
		public String doInBackground(String... params) {
			// Uses the host, port and SNI from PortalSession. A nonzero errcode returns errmsg,
			// and success returns an empty string, which onPostExecute reads as success.
			GatewayRsp res = GatewayAgentAuth.getPortal(
					PortalSession.vpnHost(),
					PortalSession.vpnPort(),
					PortalSession.vpnSNI());
			
			if (res.errcode != 0) {
				return res.errmsg;
			}

			// Written on the background thread and read on the UI thread in onPostExecute. Null
			// data is replaced by an empty SPPortalInfo.
			mPortalInfo = (SPPortalInfo)res.getData();
			if (mPortalInfo == null) {
				mPortalInfo = new SPPortalInfo();
			}
			return "";
		}
	
		@Override
		public void onPostExecute(String errmsg) {
			if (TextUtils.isEmpty(errmsg)) {
				int i, selsvr, showsvr;
				// drop unsupported auth servers; the index only advances when an entry is kept
				for (selsvr = i=0; i < mPortalInfo.authList.size(); ) {
					SPAuthServerInfo authSvr = mPortalInfo.authList.get(i);
					// An entry is dropped when id differs from sub_id, when sub_qrcode is 2, or
					// when its sub_type is in the listed set. selsvr keeps the index among the
					// kept entries whose name matches mAuthSvrName and defaults to 0. Example: [A
					// type 4, B, C] with name "C": A is removed, B moves to 0 and C to 1, so
					// selsvr=1 and i ends at 2.
					if (authSvr.id != authSvr.sub_id || authSvr.sub_qrcode == 2) {
						mPortalInfo.authList.remove(i);
						continue;
					}
					int type = authSvr.sub_type;
					if (type == 9 || type == 14 || type == 12 || type == 6 || type == 4 || type == 13 || type == 18) {
						mPortalInfo.authList.remove(i);
						continue;
					}

					if (mAuthSvrName.equals(mPortalInfo.authList.get(i).name)) {
						selsvr = i;
					}
					++i;
				}

				// An empty list leaves the previous name, protocol and name array unchanged.
				if (!mPortalInfo.authList.isEmpty()) {
					mAuthSvrName = mPortalInfo.authList.get(selsvr).name;
					mAuthProtocol = mPortalInfo.authList.get(selsvr).sub_type;
					mTextAuthSvr.setText(mAuthSvrName);

					mAuthSvrNameList = new String[mPortalInfo.authList.size()];
					for (i = 0; i < mPortalInfo.authList.size(); ++i) {
						mAuthSvrNameList[i] = mPortalInfo.authList.get(i).name;
					}
				}

				// After the loop, i equals the number of kept servers. The chooser pane is visible
				// only with two or more and no config autologin; for example, i=2 shows it.
				showsvr = (mConfig.auth_autologin || i <= 1) ? 0 : 1;
				mPaneAuthSvr.setVisibility(showsvr != 0 ? View.VISIBLE : View.INVISIBLE);

				onLoginBusy(false);
				if (andLogin) {
					performLogin();
				} else {
					onAuthProtocolChanged();
				}
			} else {
				// On failure the cover and the busy state are cleared and the error is shown; no
				// login is attempted even if andLogin was set.
				mPaneCover.setVisibility(View.GONE);
				onLoginBusy(false);

				SPAuthViewKit.showMsgBox(SPLoginActivityV1.this, "无法连接应用", errmsg);
			}
		}	
	}
	
	/**
	 * Fields are looked up by resource name, so the layout must define every named view, or the
	 * casts and later calls fail.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mConfig = SPortalConf.load(this);
		mPortalInfo = null;

		mRootView = View.inflate(this, SPResourseKit.getResId(this, "layout", "sportal_activity_login_v1"), null);	
		setContentView(mRootView);

		mTopBanner 		  = (ImageView)SPResourseKit.findViewByName(mRootView, "sportal_login_banner");
		mPaneAuthSvr      = SPResourseKit.findViewByName(mRootView, "sportal_login_pane_authsvr");
		mPaneUsername	  = SPResourseKit.findViewByName(mRootView, "sportal_login_pane_username");
		mPanePassword	  = SPResourseKit.findViewByName(mRootView, "sportal_login_pane_password");
		mTextAuthSvr	  = (TextView)SPResourseKit.findViewByName(mRootView, "sportal_login_txt_authsvr");
		mTextCertFile	  = (TextView)SPResourseKit.findViewByName(mRootView, "sportal_login_txt_certfile");
		mEditUsername     = (EditText)SPResourseKit.findViewByName(mRootView, "sportal_login_edit_username");
		mEditPassword	  = (EditText)SPResourseKit.findViewByName(mRootView, "sportal_login_edit_password");
		mCkboxRemember    = (CheckBox)SPResourseKit.findViewByName(mRootView, "sportal_login_chk_remmeber");
		mCkboxAutoLogin   = (CheckBox)SPResourseKit.findViewByName(mRootView, "sportal_login_chk_autologin");
		mBtnLogin		  = (Button)SPResourseKit.findViewByName(mRootView, "sportal_login_btn_login");
		mTextNotice       = (TextView)SPResourseKit.findViewByName(mRootView, "sportal_login_txt_notice");
		mPaneCover        = (ViewGroup)SPResourseKit.findViewByName(mRootView, "sportal_login_pane_cover");
		mProgressBar      = (ProgressBar)SPResourseKit.findViewByName(mRootView, "sportal_login_prog_waiting");

		optimizeBannerView(mRootView, mTopBanner);
		mTextAuthSvr.setText(mAuthSvrName = mConfig.auth_server);
		// Below API 17 both checkboxes get a 36 dp left padding.
		if (Build.VERSION.SDK_INT < 17) {
			int padding = (int) SPViewUtil.dp2px(SPLoginActivityV1.this, 36.0F);
			mCkboxRemember.setPadding(padding, mCkboxRemember.getPaddingTop(),
					mCkboxRemember.getPaddingRight(), mCkboxRemember.getPaddingBottom());
			mCkboxAutoLogin.setPadding(padding, mCkboxAutoLogin.getPaddingTop(),
					mCkboxAutoLogin.getPaddingRight(), mCkboxAutoLogin.getPaddingBottom());
		}

		mTextAuthSvr.setOnClickListener(SPLoginActivityV1.this);
		mTextCertFile.setOnClickListener(SPLoginActivityV1.this);
		mCkboxRemember.setOnClickListener(SPLoginActivityV1.this);
		mCkboxAutoLogin.setOnClickListener(SPLoginActivityV1.this);
		mBtnLogin.setOnClickListener(SPLoginActivityV1.this);

		// Sets the initial input mode before any server is known, using the default protocol 0.
		onAuthProtocolChanged();
		// onUILoaded runs on the UI thread 100 ms after onCreate has returned, through the root
		// view's message queue.
		mRootView.postDelayed(new Runnable() {
			@Override
			public void run() {
				onUILoaded();
			}
		}, 100 /* delay:ms */);
	}
    
    @Override
	public void onClick(View view) {		
		// Every return path must call onClickEventExit so that each enter call is paired; the
		// early returns below do so.
		NBSActionInstrumentation.onClickEventEnter(view, this);
		if (view == mBtnLogin) {
			// The form is copied into the fields before validation so that performLogin and
			// readOrWriteConfig see the current values. Autologin implies remember, as on read.
			mAuthSvrName = mTextAuthSvr.getText().toString();

			if (mAuthProtocol == 5) {
			    mUsername = mTextCertFile.getText().toString();			    
			} else {
				mUsername = mEditUsername.getEditableText().toString();
			}
			mPassword = mEditPassword.getEditableText().toString();
			mAutoLogin = mCkboxAutoLogin.isChecked();
			mRemember = mAutoLogin || mCkboxRemember.isChecked();
			
			if (mAuthProtocol == 5) {
				// Certificate mode checks the keystore file at the SD card path plus the label
				// text against the password. Other protocols require a non-empty username and
				// password.
				boolean validCert = SPFileUtil.
						checkKeyStoreCertFile(SPFileUtil.getSdCardPath() + "/"
						+ mTextCertFile.getText(), mPassword);

				if (!validCert) {
					SPAuthViewKit.showMsgBox(SPLoginActivityV1.this, "提示", "证书文件无效或密码错误");
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
			} else {
				if (TextUtils.isEmpty(mUsername)) {
					SPAuthViewKit.showMsgBox(SPLoginActivityV1.this, "提示", "用户名不能为空");
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				if (TextUtils.isEmpty(mPassword)) {
					SPAuthViewKit.showMsgBox(SPLoginActivityV1.this, "提示", "密码不能为空");
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
			}		
			
			startLogin();
			
		} else if (view == mCkboxRemember) {
			// Keeps the checkboxes consistent: unchecking remember clears autologin, and checking
			// autologin sets remember.
			if (!mCkboxRemember.isChecked()) {
				mCkboxAutoLogin.setChecked(false);
			}
			
		} else if (view == mCkboxAutoLogin) {
			if (mCkboxAutoLogin.isChecked()) {
				mCkboxRemember.setChecked(true);
			}
		} else if (view == mTextAuthSvr) {
			onSelectAuthSvr();
		} else if (view == mTextCertFile) {
			onPickCertFile();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onLoginFinish(String errmsg, SPAppInfo appInfo) {
		if (TextUtils.isEmpty(errmsg)) {
			onLoginSPortalSuccess(true, appInfo);
		} else {
			if (!mConfig.auth_autologin) {
				onLoginBusy(false);
			}
			SPAuthViewKit.showMsgBox(SPLoginActivityV1.this, "无法登录应用", errmsg);
			
			if (mTextNotice != null) {
				mTextNotice.setText("");
			}
		}
	}
}
