/*
 * Cordova plugin that opens viewer activities for a list of PDFs, a text file or a document, and
 * hands a local file to the system app chooser. Unknown actions go to MideaUserPlugin. Viewer
 * activities are found by the app's package name plus a class suffix. The three viewer actions use
 * separate request codes. onActivityResult sends a plain success for any of them through the
 * callback saved by the latest execute call.
 */
package com.branoro.web.plugin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.drarezo.log.MLog;

import app.common.file.FileMimeUtil;

import java.io.File;
import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PdfPlugin extends MideaUserPlugin {

    public static final String CHOICE_OTHER_APP = "choiceOtherApp";
    /**
     * Overwritten on every execute call, including calls later handed to the superclass.
     */
    public CallbackContext mCallbackContext;

   public static final int REQUEST_PDF = 1;
    public static final int REQUEST_TXT = 2;
    public static final int REQUEST_DOCUMENT = 3;
    /**
     * Upper bound on how many entries of a showPdf call are read.
     */
    public static final int MAX_PAGE_SIZE = 500;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
         mCallbackContext  = callbackContext;
        if (action.equals("showPdf")) {
            if (args != null) {

                try {
                    ArrayList<String> urlList = new ArrayList<>(args.length());
                    ArrayList<String> titleList = new ArrayList<>(args.length());
                    // Each element must be an object. With 600 entries only the first 500 are
                    // read. A non-object element throws, and the catch below sends an error object
                    // with result false and the exception in msg.
                    for (int i = 0; i < args.length() && i < MAX_PAGE_SIZE; i++) {
                        JSONObject jsonObject = args.getJSONObject(i);
                        titleList.add(jsonObject.optString("title"));
                        urlList.add(jsonObject.optString("url"));
                    }
                    // The titleArray and urlArray extras line up by index, because each loop step
                    // adds to both lists.
                    Intent intent = new Intent(cordova.getActivity().getPackageName()+".PdfPagerActivity");
                    intent.putExtra("titleArray",titleList.toArray(new String[0]));
                    intent.putExtra("urlArray",urlList.toArray(new String[0]));
                    this.cordova.startActivityForResult(this, intent, REQUEST_PDF);
                } catch (Exception e) {
                    MLog.e(e);
                    JSONObject object = new JSONObject();
                    object.put("result", false);
                    object.put("msg", e);
                    callbackContext.error(object);
                }
                return true;
            }
            // A null args gives false here, whereas showTxt below still returns true.
            return false;
        }else if (action.equals("showTxt")) {
            if (args != null) {
                try {

                    // Only the first argument object is read, and missing keys become empty
                    // strings.
                    JSONObject jsonObject = args.getJSONObject(0);
                    String url = jsonObject.optString("url");
                    String title = jsonObject.optString("title");
                    String identifier = jsonObject.optString("identifier");
                    this.cordova.setActivityResultCallback(this);
                    Intent intent = new Intent(cordova.getActivity().getPackageName()+ ".TxtDisplayActivity");
                    intent.putExtra("txt_identifier",identifier);
                    intent.putExtra("txt_title",title);
                    intent.putExtra("txt_url",url);
                    this.cordova.startActivityForResult(this, intent, REQUEST_TXT);

                } catch (Exception e) {
                    JSONObject object = new JSONObject();
                    object.put("result", false);
                    object.put("msg", e);
                    callbackContext.error(object);
                }

            }
            // Returns true even when args is null, in which case no activity starts and no
            // callback is sent.
            return true;
        }else if (action.equals(CHOICE_OTHER_APP)) {
            // getString throws JSONException when index 0 is missing, and that exception
            // propagates out of execute.
            String filePath = args.getString(0);
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                // The file's existence is checked here, so openFile only runs for a path that
                // exists.
                if (file.exists()) {
                    openFile(filePath);
                } else {
                    callbackContext.error("file is not exists");
                }
            } else {
                callbackContext.error("filePath can not be null");
            }
            return true;
        }else if (action.equals("showDocuments")) {//显示文件本地预览界面
            if (args != null) {
                Intent intent = new Intent(cordova.getActivity().getPackageName()+".DocumentDetailActivity");
                intent.putExtra("docId", args.getString(0));
                // The security extra, read as optInt so it defaults to 0, is added only when index
                // 0 is not JSON null. forceHide is always set.
                if (!args.isNull(0)) {
                    intent.putExtra("security", args.optInt(1));
                }
                intent.putExtra("forceHide",true);
                this.cordova.startActivityForResult(this, intent, REQUEST_DOCUMENT);
            }
            return true;
        }
        return super.execute(action, args, callbackContext);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Success is reported whatever the resultCode, so closing a viewer by cancelling also
        // succeeds. Other request codes are ignored.
        if(requestCode==REQUEST_PDF||requestCode==REQUEST_TXT||requestCode==REQUEST_DOCUMENT){
            if(mCallbackContext!=null)
             mCallbackContext.success();
        }
    }



    private void openFile(String filePath) {
        try {
            Uri uri = Uri.fromFile(new File(filePath));
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, FileMimeUtil.getMimeType(filePath));
            cordova.getActivity().startActivity(Intent.createChooser(intent, "请选择对应的软件打开该附件！"));
            mCallbackContext.success();
        } catch (ActivityNotFoundException e) {
            mCallbackContext.error(e.getMessage());
        }
    }
}
