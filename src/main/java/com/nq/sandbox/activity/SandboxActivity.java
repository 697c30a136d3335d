/*
 * Entry activity that first makes sure the storage-write, storage-read and phone-state permissions
 * are held, then opens this package's activity registered under the SANDBOX_LAUNCHER category and
 * closes itself. onCreate calls requestPermission. If anything is missing, the system dialog runs
 * and onRequestPermissionsResult decides whether to ask again, to finish, or to go on to
 * startLaunchActivity. On Android 6.0 and later a sandbox_status preference records that the
 * launcher was started.
 */
package com.nq.sandbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

/**
 * 沙箱启动Activity
 */
public class SandboxActivity extends Activity {

    /**
     * @brief 启动对应沙箱的launcher activity
     */
    private void startLaunchActivity() {
        try {
            Log.d("SandboxActivity", "===startLaunchActivity===");
            // The flag is written before the launcher lookup, so it is set even when no launcher
            // activity is found or the start fails.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //android 6.0之后记录启动沙箱状态
                SharedPreferences.Editor editor = getSharedPreferences("sandbox_status", MODE_PRIVATE).edit();
                editor.putBoolean("status", true);
                editor.apply();
            }
            PackageManager pm = SandboxActivity.this.getPackageManager();
            Intent intent = null;
            intent = new Intent(Intent.ACTION_MAIN, null);
            // Only activities of this package that carry the SANDBOX_LAUNCHER category are
            // considered. When several match, the first one returned by queryIntentActivities is
            // started.
            intent.addCategory("android.intent.category.SANDBOX_LAUNCHER");
            intent.setPackage(getPackageName());
            List<ResolveInfo> resolveinfoList = pm.queryIntentActivities(intent, 0);

            if (resolveinfoList != null && resolveinfoList.size() > 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                String pkgName = getPackageName();
                String className = resolveinfoList.get(0).activityInfo.name;
                intent.setClassName(pkgName, className);
                // The activity finishes before the launcher starts, so this entry screen is not
                // kept behind it.
                finish();
                startActivity(intent);
            } else {
                Log.d("SandboxActivity", "Can't find the launch activity!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("SandboxActivity", "startLaunchActivity excepion: " + e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 1 is the only one that onRequestPermissionsResult handles. When a
        // permission is missing, the flow continues in that callback rather than here.
        requestPermission(this,new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE ,
                android.Manifest.permission.READ_EXTERNAL_STORAGE ,
                android.Manifest.permission.READ_PHONE_STATE } , 1 );
        Log.d("SandboxActivity", "===onCreate===");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                boolean hasPermission = true;
                // One denied result asks again for the whole set while the system can still ask
                // for it; a permission denied for good (no more asking) closes this activity. The
                // launcher starts only when every result is granted. An empty result array, as on
                // a cancelled request, counts as granted.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale(permissions[i])) {
                            requestPermission(this, permissions, 1);
                        } else {
                            finish();
                        }
                        hasPermission = false;
                        break;
                    }
                }
                if (hasPermission) {
                    startLaunchActivity();
                }
                break;
            default:
                break;
        }
    }

    /**
     * On Android 6.0 and later, if any listed permission is missing, the whole list is requested
     * and the result arrives in onRequestPermissionsResult. If all are held, or on older versions
     * where permissions are granted at install time, the launcher starts directly.
     */
    private void requestPermission(Activity activity, String[] permissions,int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("SandboxActivity", "===requestPermission===");
            boolean hasPermission = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for(String permission : permissions){
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        hasPermission = false;
                        break;
                    }
                }
            }
            if (!hasPermission) {
                activity.requestPermissions(permissions, requestCode);
            } else {
                startLaunchActivity();
            }
        } else {
            startLaunchActivity();
        }
    }
}
