/*
 * Test activity that lists the VPN session's services in a WebView and lets the user browse
 * through the tunnel. onCreate sets up the address bar, WebView settings and clients, then calls
 * loadHTMLEx. loadHTMLEx fills a bundled HTML template with service links and loads it under
 * FAKE_URL, and a load error on that URL rebuilds the page. A file chooser request from a web page
 * is held in mUploadMessage or mUploadMessage5 until onActivityResult answers it and clears it.
 * Back navigation walks WebView history and logs out of the VPN once none is left.
 */
package com.garvira.test;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.garvira.PLog;
import com.garvira.comm.SPLog;
import com.garvira.comm.app.SPResourseKit;
import com.garvira.comm.utils.SPDeviceUtil;
import com.garvira.comm.utils.SPFileUtil;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.sportal.entry.IPHost;
import com.garvira.sportal.entry.SPServiceInfo;
import com.garvira.sportal.sdk.SPVPNClient;
import com.garvira.sportal.sdk.SPVPNTool;
import com.garvira.sportal.service.PortalSession;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
@NBSInstrumented
public class HookMainActivity extends Activity {
    /**
     * Request code used by both chooser paths and checked again in onActivityResult.
     */
    public static final int    FILE_SELECT_CODE   = 1234;
    /**
     * History URL given to every generated page; onReceivedError matches this prefix to tell a
     * failed generated page from a real site.
     */
    public static final String FAKE_URL           = "http://fake_url/";

    /**
     * Logs the topic and content of each session broadcast; it receives only while registered,
     * from onResume to onPause.
     */
    public class SessionStatusReceiver extends BroadcastReceiver {
        private SessionStatusReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("sptest", "SSLVPN-Session-State topic: " + intent.getStringExtra("topic"));
            Log.d("sptest", "SSLVPN-Session-State content: " + intent.getStringExtra("content"));
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        private MyWebChromeClient() {}

        public void openFileChooser(ValueCallback<Uri> uploadMessage) {
            openFileChooser(uploadMessage, "*/*", "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType) {
            openFileChooser(uploadMessage, acceptType, "");
        }

        /**
         * Older WebViews call this overload. The callback is parked for onActivityResult, and
         * acceptType and capture are ignored because the chooser always opens with null.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;

            SPIntentUtil.chooseFile(HookMainActivity.this, FILE_SELECT_CODE, null);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // A callback still pending from an earlier chooser is answered with null before it is
            // replaced.
            if (mUploadMessage5 != null) {
                mUploadMessage5.onReceiveValue(null);
            }

            mUploadMessage5 = filePathCallback;

            SPIntentUtil.chooseFile(HookMainActivity.this, FILE_SELECT_CODE, null);

            // Returning true tells WebView that filePathCallback will be answered, here from
            // onActivityResult.
            return true;
        }
    }

    public WebView                 mWebView;
    /**
     * Set true when postTest starts and false when a back press leaves the activity.
     */
    public AtomicBoolean           mRunning;
    public SessionStatusReceiver   mSessionStatusReceiver;
    public SPLog                   mLog = SPLog.getLogp("sptest");
    public ValueCallback<Uri>      mUploadMessage;
    public ValueCallback<Uri[]>    mUploadMessage5;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK level picks the callback the WebView used: below 21, the single-Uri overload;
        // from 21 on, onShowFileChooser. Example: on API 24 a cancelled chooser gives
        // RESULT_CANCELED, so mUploadMessage5 receives null and is then cleared.
        if (Build.VERSION.SDK_INT < 21) {
            if (requestCode == FILE_SELECT_CODE && resultCode == Activity.RESULT_OK && mUploadMessage != null) {
                mUploadMessage.onReceiveValue(data.getData());
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = null;
        } else {
            if (requestCode == FILE_SELECT_CODE && resultCode == Activity.RESULT_OK && mUploadMessage5 != null) {
                Uri[] results = null;
                // A single pick arrives as the data string, otherwise the first ClipData item is
                // used; only one Uri is passed on, and results stays null when neither is present.
                if (data != null && data.getDataString() != null) {
                    results = new Uri[] { Uri.parse(data.getDataString()) };
                } else if (data != null && data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                    results = new Uri[] { data.getClipData().getItemAt(0).getUri() };
                }
                mUploadMessage5.onReceiveValue(results);
            } else if (mUploadMessage5 != null) {
                mUploadMessage5.onReceiveValue(null);
            }
            // Clearing it keeps the null check in onShowFileChooser false for the next chooser.
            mUploadMessage5 = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first; only with no history left is the VPN session
        // ended and the activity closed.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            SPVPNClient.logout();
            mRunning.set(false);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the username is logged; the password is masked.
        PLog.i("vpn_username=" + getIntent().getStringExtra("vpn_username") + ", vpn_password=******");

        super.onCreate(savedInstanceState);

        mRunning = new AtomicBoolean(false);
        mSessionStatusReceiver = new SessionStatusReceiver();

        SPVPNClient.getOnlineInfo();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The adjust and state flags sit in separate bit ranges, so adding them gives the same
        // value as OR-ing them.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN + WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        View mainView = SPResourseKit.inflateByName(this, "test_activity_main");

        setContentView(mainView);

        EditText edtAddress = (EditText)SPResourseKit.findViewByName(mainView, "edit_address");

        edtAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // On an emulator any editor action loads the URL, not only the Go key.
                if (actionId == EditorInfo.IME_ACTION_GO || SPDeviceUtil.isEmulator()) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                    String url = textView.getText().toString();

                    if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                        url = "http://" + url;
                    }

                    PLog.i("loadUrl: " + url);
                    mWebView.loadUrl(url);
                    return true;
                }
                return false;
            }
        });

        mWebView = (WebView)SPResourseKit.findViewByName(mainView, "webview");
        // Password saving and caching are off, so each page is fetched again over the connection.
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // JavaScript is on so script in the generated pages can run; pages may not open windows by
        // themselves.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);

        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load of a generated page rebuilds it with loadHTMLEx instead of showing
                // the error.
                if (!TextUtils.isEmpty(failingUrl) && failingUrl.startsWith(FAKE_URL)) {
                    loadHTMLEx();
                } else {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading (WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }


        };

        // mWebView is declared as WebView, so this test holds for any non-null view and the
        // instrumented setter is the one used.
        if (mWebView instanceof WebView) {
            NBSWebLoadInstrument.setWebViewClient(mWebView, webViewClient);
        } else {
            mWebView.setWebViewClient(webViewClient);
        }

        mWebView.setWebChromeClient(new MyWebChromeClient());

        // The first page is the generated service list, not a remote URL.
        loadHTMLEx();

        // Adds a fixed IPHost entry to the session user data on every onCreate; the same host also
        // appears as a fixed link in loadHTMLEx.
        PortalSession.instance(null).userdata().iphosts.add(new IPHost("ip", "testhost.example"));

        JSONObject jsonObject = PortalSession.instance(null).me().extra;

        if (jsonObject != null) {
            // The "" default means an absent xmldata decodes to an empty string.
            String value = jsonObject.optString("xmldata", "");
            PLog.v("Yawei xmldata %s", new String(Base64.decode(value, Base64.NO_WRAP)));
        }
    }

    /**
     * Builds a complete page in code from proxySvcList alone: access 0 services get an http link
     * of hostname plus path, all others a dead "#" link under Other Services.
     */
    private void loadHTML() {
        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append("<!DOCTYPE html>\n");
        strBuilder.append("<html>\n");
        strBuilder.append("<head>\n");

        strBuilder.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n");

        strBuilder.append("<meta name=\"apple-touch-fullscreen\" content=\"YES\" />\n");
        strBuilder.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n");
        strBuilder.append("<meta name=\"apple-mobile-web-app-capable\" content=\"yes\" />\n");
        strBuilder.append("<meta name=\"format-detection\" content=\"telephone=no\" />\n");

        strBuilder.append("<title></title>\n");

        strBuilder.append("<link rel=\"stylesheet\" href=\"kp_mobile.css\" media=\"screen\" type=\"text/css\" />\n");

        strBuilder.append("</head>\n");

        strBuilder.append("<body>\n");

        strBuilder.append("<div class=\"container\">\n");

        strBuilder.append("<ul>\n");

        StringBuilder strUsers = new StringBuilder();

        StringBuilder strTemp = new StringBuilder();

        strUsers.append("<li class=\"dropdown\">\n");
        strUsers.append("<a href=\"#\" data-toggle=\"dropdown\">Proxy Services<i class=\"icon-arrow\"></i></a>\n");
        strUsers.append("<ul class=\"dropdown-menu show\">\n");

        strTemp.append("<li class=\"dropdown\">\n");
        strTemp.append("<a href=\"#\" data-toggle=\"dropdown\">Other Services<i class=\"icon-arrow\"></i></a>\n");
        strTemp.append("<ul class=\"dropdown-menu\">\n");

        for (SPServiceInfo serviceInfo : PortalSession.instance(this).userdata().proxySvcList) {
            if (serviceInfo.access != 0) {
                strTemp.append("<li><a href=\"#\">").append(htmlText(serviceInfo.name)).append("</a></li>\n");
            } else {
                strUsers.append("<li><a href=\"http://").append(htmlText(serviceInfo.hostname)).append(htmlText(serviceInfo.path)).append("\">").append(htmlText(serviceInfo.name)).append("</a></li>\n");
            }
        }

        strUsers.append("</ul></li>\n");

        strTemp.append("</ul></li>\n");

        strBuilder.append(strUsers.toString()).append(strTemp.toString());

        strBuilder.append("</ul>\n");

        strBuilder.append("</div>\n");

        strBuilder.append("<script src=\"kp_mobile.js\"></script>\n");

        strBuilder.append("</body>\n");
        strBuilder.append("</html>\n");

        // The asset base URL makes the relative kp_mobile.css and kp_mobile.js resolve to the
        // app's bundled assets.
        mWebView.loadDataWithBaseURL("file:///android_asset/", strBuilder.toString(), "text/html", "utf-8", FAKE_URL);
        mWebView.clearHistory();
    }

    private void loadHTMLEx() {
        StringBuilder strUsers = new StringBuilder();

        StringBuilder strTemp = new StringBuilder();

        strUsers.append("<li class=\"dropdown\">\n");
        strUsers.append("<a href=\"#\" data-toggle=\"dropdown\">Proxy & NC Services<i class=\"icon-arrow\"></i></a>\n");
        strUsers.append("<ul class=\"dropdown-menu show\">\n");

        strTemp.append("<li class=\"dropdown\">\n");
        strTemp.append("<a href=\"#\" data-toggle=\"dropdown\">Other Services<i class=\"icon-arrow\"></i></a>\n");
        strTemp.append("<ul class=\"dropdown-menu\">\n");

        // The proxy list is copied first so that addAll on the nc services leaves the session's
        // own proxySvcList unchanged.
        List<SPServiceInfo> arrServices = new ArrayList<>(PortalSession.instance(this).userdata().proxySvcList);
        arrServices.addAll(PortalSession.instance(this).userdata().ncSvcList);

        for (SPServiceInfo serviceInfo : arrServices) {
            // access 0 or 1 gives a real link; any other value lists only the name under Other
            // Services.
            if (serviceInfo.access == 0 || serviceInfo.access == 1) {
                strUsers.append("<li><a href=\"");
                if (serviceInfo.type == 1) strUsers.append("http://");
                else if (serviceInfo.type == 2) strUsers.append("https://");
                else if (serviceInfo.type == 3) strUsers.append("ftp://");

                // IPv6 literal hosts need brackets in URLs
                if (serviceInfo.hostname.indexOf(':') >= 0) {
                    strUsers.append("[").append(htmlText(serviceInfo.hostname)).append("]");
                } else {
                    strUsers.append(htmlText(serviceInfo.hostname));
                }

                // A port of 0 or less is left out, and the scheme's default applies.
                if (serviceInfo.port > 0) {
                    strUsers.append(":").append(serviceInfo.port);
                }

                strUsers.append(htmlText(serviceInfo.path)).append("\">");

                strUsers.append(htmlText(serviceInfo.name)).append("</a></li>\n");
            } else {
                strTemp.append("<li><a href=\"#\">").append(htmlText(serviceInfo.name)).append("</a></li>\n");
            }
        }

        // Fixed test links added after the session services, one an IPv6 literal and one the host
        // registered in onCreate.
        strUsers.append("<li><a href=\"http://[1001::1002]/\">1001::1002</a></li>\n");
        strUsers.append("<li><a href=\"http://testhost.example/\">testhost.example</a></li>\n");

        // A missing vpn_username extra shows as the text "null" through htmlText.
        strUsers.append("<li>" + htmlText(getIntent().getStringExtra("vpn_username")) + "-******</li>\n");

        strUsers.append("</ul></li>\n");

        strTemp.append("</ul></li>\n");

        // Both dropdown blocks become one string, which replaces the __REPLACE_HERE__ marker in
        // the kp_mobile.html asset.
        strUsers.append(strTemp.toString());

        String helloPage = SPFileUtil.readAssetsText(this, "kp_mobile.html").replace("__REPLACE_HERE__", strUsers.toString());

        mWebView.loadDataWithBaseURL("file:///android_asset/", helloPage, "text/html", "utf-8", FAKE_URL);
        mWebView.clearHistory();
    }

    /**
     * Escapes HTML special characters; String.valueOf turns null into "null", so a missing field
     * never throws here.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Round-trips a sample text through SPVPNTool with one key, logging the file content before
     * encryption, after it and after decryption. The destination is passed empty and the same path
     * is read back each time.
     */
    private void encrypt_test() {
        final String testFilePath = SPFileUtil.getSdCardPath() + "/hello.txt";
        String plainText = "1234567890abcdef，Hello World! 你好世界！";

        SPFileUtil.writeFile(testFilePath, plainText.getBytes());

        mLog.v("Before Encrypt: %s", new String(SPFileUtil.readFile(testFilePath)));

        SPVPNTool.encryptFile(testFilePath, "", "123456");

        mLog.v("After Encrypt: %s", new String(SPFileUtil.readFile(testFilePath)));

        SPVPNTool.decryptFile(testFilePath, "","123456");

        mLog.v("After Decrypt: %s", new String(SPFileUtil.readFile(testFilePath)));
    }

    @SuppressLint("SdCardPath")
    private void postTest() {
        mRunning.set(true);

        try {
            File uploadFile = new File("/mnt/sdcard/upload_test.txt");

            PLog.i("file size: " + uploadFile.length());

            // The current time in milliseconds makes each upload's filename differ.
            URL url = new URL("http://ip/uptest.php?filename=" + System.currentTimeMillis());
            HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());

            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);

            conn.setRequestProperty("Connection", "Keep-Alive");
            // The length header is taken from the file size before the body is streamed.
            conn.setRequestProperty("Content-length", uploadFile.length() + "");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            conn.connect();

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            FileInputStream fis = new FileInputStream(uploadFile);

            // The body is sent in 1400-byte chunks, with a flush after each one.
            byte[] buffer = new byte[1400];
            int length;

            while ((length = fis.read(buffer)) > 0) {
                dos.write(buffer, 0, length);
                dos.flush();
            }

            fis.close();
            dos.close();

            byte[] response = new byte[1024];

            // Only the first read of the reply, at most 1024 bytes, is logged.
            length = conn.getInputStream().read(response);

            PLog.i("response: " + new String(response, 0, length));

            conn.getInputStream().close();

            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens and closes one plain TCP connection to a fixed address; any failure is only printed.
     */
    private void socketTest() {
        try {
            InetSocketAddress socketAddress = new InetSocketAddress("ip", 0);
            Socket socket = new Socket();

            socket.connect(socketAddress);

            socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void secmailTest() {
    }

    @Override
    public void onResume() {
        // Registered here and unregistered in onPause, so session broadcasts are logged only while
        // the activity is in the foreground.
        SPIntentUtil.registLocalReceiver(this, "com.garvira.sdk.session.notification", mSessionStatusReceiver);
        super.onResume();
    }

    @Override
    public void onPause() {
        SPIntentUtil.unregistLocalReceiver(this, mSessionStatusReceiver);
        super.onPause();
    }
}
