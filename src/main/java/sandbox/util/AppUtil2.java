/*
 * Static helpers for a sandboxed app: reading manifest meta-data, wiping the app's local data,
 * stopping its services and processes, opening system settings screens, and showing a
 * non-cancelable "disabled" dialog. The dialog lives in the shared static currentDialog.
 * showDisabledTips builds it, ShowDialogTask and dismissDialog show or dismiss it through the
 * main-looper uiHandler, and clearDialog drops the reference. clearAllData (when killing) and the
 * settings helpers send a message code to uiHandler first and run their real work after a delay.
 * stopApp2 ends with System.exit, so nothing after a call to it runs.
 */
package sandbox.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.nq.model.SandboxConfig;
import com.nq.sandbox.jni.PolicyToastHandler;
import com.nq.sandboxImpl.jni.H;

import coral.control.CoralController;

import java.io.File;
import java.util.List;

public class AppUtil2 {

	public static final int NONE = 0;
	/**
	 * At most one disabled dialog is tracked. showDisabledTips returns early while it is showing,
	 * and its OK button clears this reference before stopping the app.
	 */
	public static AlertDialog currentDialog;
	/**
	 * Bound to the main looper, so tasks posted from any thread touch dialogs on the UI thread.
	 */
	public static PolicyToastHandler uiHandler;

	static{
		uiHandler = new PolicyToastHandler(Looper.getMainLooper());
	}

	public static AlertDialog getDialog() {
		return currentDialog;
	}

	/**
	 * Ignores its argument and always returns null. It only forgets the shared dialog and does not
	 * dismiss it.
	 */
	public static AlertDialog clearDialog(AlertDialog dialog) {
		currentDialog = null;
		return null;
	}

	/**
	 * Returns the calling package's manifest meta-data. The result is null when the context,
	 * package manager or application info is missing, when the manifest declares none, or when the
	 * lookup throws.
	 */
	public static Bundle getMetaData(Context context) {
		if(context==null){
			return null;
		}
		try {
			PackageManager pm = context.getPackageManager();
			if (pm != null) {
				Bundle metaData = null;
				ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (appInfo != null) {
					metaData = appInfo.metaData;
				}
				return metaData;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
    /**
     * 清理本地数据；needKillProcess 为 true 时延迟执行并结束应用进程
     */
    public static void clearAllData(final Context context,final boolean needKillProcess){
		Logger.d("AppUtil","==clearAllData==");
		
    	// The wipe is wrapped in a Runnable so it can run synchronously or be posted after a delay
    	// when the process is about to be killed.
    	Runnable task = new Runnable() {
			@Override
			public void run() {
				H.JniDeleteAllFiles();
    			try {
        			Context appContext = context.getApplicationContext();
        			if (appContext == null) {
        				appContext = context;
        			}
        			
        			String processName = null;
        			// The current process name is found by matching this pid in the
        			// running-process list. If nothing matches, processName stays null and the
        			// wipe and kill below are skipped.
        			int pid = Process.myPid();
        			ActivityManager am = (ActivityManager)appContext.getSystemService(Context.ACTIVITY_SERVICE);
        			for(ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()){
        				if(appProcess.pid == pid){
        					processName = appProcess.processName;
        				}
        			}
        			Logger.d("AppUtil","clearAllData process: "+processName);
        			// Only the main process, whose name equals the package name, wipes and kills.
        			// A process such as pkg:remote skips both.
        			if(processName!=null&&processName.equals(context.getPackageName())){
        				// On API 19+ with a kill requested, the system call clears all user data.
        				// Otherwise files are deleted by hand below.
        				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && needKillProcess) {			
        					Logger.d("AppUtil","clearApplicationUserData.");
        					am.clearApplicationUserData();
        				}else{
        					// Data isolation is switched off for the manual delete and switched
        					// back on afterwards only if it was on before. If deletion throws, the
        					// catch below runs without switching it back on.
        					boolean enableClearProtected = CoralController.isDataIsolationEnabled();
        					if (enableClearProtected) {
        						CoralController.setDataIsolationEnabled(false);
        					}
        					
        					// data/data
        					Logger.d("AppUtil","remove data under /data/data");
        					// The parent of getFilesDir() is the app's private data root. Each
        					// child is deleted first, then the emptied root itself.
        					String directoryPath = appContext.getFilesDir().getParent();
      					
        					File directory = new File(directoryPath);
        					if (directory.exists() && directory.isDirectory()){
        						File[] files = directory.listFiles();
        						for(File file : files){
        							deleteRecursively(file.getPath());
        						}
        						directory.delete();
        					}
     					
        					Logger.d("AppUtil","remove data under /sdcard");
        					// The parent of getExternalFilesDir(null) is the app's own external
        					// directory. It is null when external storage is unavailable, and then
        					// this step is skipped.
        					File fileDirectory = appContext.getExternalFilesDir(null);
        					if(fileDirectory!=null){
        						directoryPath = fileDirectory.getParent();
        						directory = new File(directoryPath);
        						if (directory.exists() && directory.isDirectory()){
        							File[] files = directory.listFiles();
        							for(File file : files){
        								deleteRecursively(file.getPath());
        							}
        							directory.delete();
        						}
        					}
					
        					if (enableClearProtected) {
        						CoralController.setDataIsolationEnabled(true);
        					}
        				}
        				if(needKillProcess) {
        					stopApp2(context);
        				}
        			}
        		} catch(Exception ex) {
					Logger.d("AppUtil","clearAllData exception:"+ex);
    			}
    		}
    	};
    	// With a kill, message code 10025 is sent first and the wipe runs 3000 ms later on the
    	// main thread. Without a kill, the wipe runs at once on the caller's thread.
    	if(needKillProcess){
    		uiHandler.sendEmptyMessage(10025);
    		uiHandler.postDelayed(task,3000);
    	}else{
    		task.run();
    	}
    }
    
    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory: for "a" with child
     * "a/b", "a/b" goes first, then "a". Empty paths and "/" are refused, and failed deletes are
     * not reported.
     */
    public static void deleteRecursively(String path){
		if(TextUtils.isEmpty(path)||"/".equals(path)){
			return;
		}
		File file = new File(path);
		if(file.isDirectory()){
			String[] list = file.list();
			if(list!=null&&list.length>0){
				for(String childPath:list){
					deleteRecursively(path+"/"+childPath);
				}
			}
		}
		file.delete();
    }
   
    /**
     * The dismiss is posted so it runs on the main thread. When no dialog exists or it is hidden,
     * nothing happens. currentDialog is not cleared here.
     */
    public static void dismissDialog() {
    	uiHandler.post(new Runnable() {
    		@Override
    		public void run() {
    			if (getDialog() != null && getDialog().isShowing()) {
    				getDialog().dismiss();
    			}
    		}
    	});
    }
    
    /**
     * Sends code 10026 to uiHandler, then opens this package's app-details settings screen after
     * 500 ms. new Handler() uses the calling thread's looper, so the caller needs one, as the main
     * thread has.
     */
    public static void goToAppSetting(final Context context) {
    	Logger.d("AppUtil","-----goToAppSetting-------");

    	uiHandler.sendEmptyMessage(10026);

    	Handler handler = new Handler();
    	handler.postDelayed(new Runnable() {
    		@Override
    		public void run() {
    			Intent localIntent = new Intent();
    			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
    			Uri localUri = Uri.fromParts("package", context.getPackageName(), null);
    			localIntent.setData(localUri);
    			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			context.startActivity(localIntent);				
    		}
    	},500);
    }
    
    /**
     * Builds the disabled dialog with Chinese or English text, chosen by locale, and stores it in
     * currentDialog. With isShowDialog false it is only stored, for a later showDialog call. No
     * new dialog is built while one is showing, so repeated calls do not stack.
     */
    public static void showDisabledTips(Context context,boolean isShowDialog) {
		if (currentDialog != null && currentDialog.isShowing()) {
			return;
		}
		boolean isChinese = isChineseLocale(context);
		String title = isChinese ? "温馨提示" : "Tips";
		String msg = isChinese ? "您的应用已被禁用，如有疑问请联系管理员。" : "Your application has been disabled. If you have any questions, please contact your administrator.";
		currentDialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						clearDialog(null);
						// Back and outside touches are disabled below, so OK is the user's only
						// way out, and it ends the whole app.
						stopApp2(H.getContext());
					}
				}).create();

		currentDialog.setCanceledOnTouchOutside(false);
		currentDialog.setCancelable(false);

		//在主线程中显示对话框
		if (isShowDialog) {
			uiHandler.post(new ShowDialogTask());
		}
	}
    
    /**
	 * 判断是否为沙盒应用
	 */
	public static boolean isSandboxApp(String packageName) {
		Logger.d("AppUtil", "isSandboxApp pkg:" + packageName);
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}

		try {
			Context context = H.getContext();
			Bundle bundle= null;
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);			
			if (ai != null) {
				bundle = ai.metaData;
				// Any string under cs_app marks a sandbox app. A missing package throws
				// NameNotFoundException, which is logged and yields false.
				if (bundle != null && bundle.getString("cs_app") != null) {
					return true;
				}
			}
		} catch (Exception e) {
			Logger.d("AppUtil", "isSandboxApp exception:" + e);
		}
		return false;
	}
    
    /**
     * Applies the app's current sandbox config to an activity coming to the front: while the
     * config (enableApp 0, or the store switched off in its device info) or the stored flag says
     * the app is disabled, the "disabled" dialog is shown over it. A null config only checks the flag.
     */
    public static void applyConfig(Activity activity, SandboxConfig config) {
        if (activity == null) {
            return;
        }
        // The stored flag alone is enough to disable. The config can only add reasons to disable
        // and never clears the flag.
        boolean disabled = CoralController.isAppDisabled();
        if (config != null) {
            disabled = disabled || config.enableApp == 0
                    || (config.deviceInfo != null && "false".equals(config.deviceInfo.enableAppStore));
        }
        Logger.d("AppUtil", "applyConfig activity:" + activity.getClass().getName() + " disabled:" + disabled);
        if (disabled) {
            showDisabledTips(activity, true);
        }
    }

    public static void showDialog() {
    	uiHandler.post(new ShowDialogTask());
    }

    /**
     * True when the primary locale's country contains CN or TW; for example, HK gives false. An
     * exception while reading the locale keeps the default true.
     */
    public static boolean isChineseLocale(Context context) {
    	boolean isChinese = true;
    	try {
    		String country = "";
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    			country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
    		} else {
    			country = context.getResources().getConfiguration().locale.getCountry();
    		}

    		if (country.contains("CN") || country.contains("TW")) {
    			isChinese = true;
    		} else {
    			isChinese = false;
    		}
    	} catch (Exception e) {
    	}
    	return isChinese;
    }

    /**
     * Below API 19, a non-empty allowed-providers string means some provider is on. From API 19,
     * LOCATION_MODE is compared with OFF, and a missing setting returns false.
     */
    public static boolean isLocationEnabled(Context context) {
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
    		String str = Settings.Secure.getString(context.getContentResolver(),
    				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
    		return !TextUtils.isEmpty(str);
    	} else {
    		try {
    			int mode = Settings.Secure.getInt(context.getContentResolver(),
    					Settings.Secure.LOCATION_MODE);
    			return mode != Settings.Secure.LOCATION_MODE_OFF;
    		} catch (Settings.SettingNotFoundException e) {
    			e.printStackTrace();
    		}
    	}
    	return false;
    }

  //判断是否为沙盒SDK
	public static boolean isSandboxSDK(Context context) {
		try {

			boolean isSandboxSDK = false;
			Bundle bundle = getMetaData(context);
			// Only an exact "SandboxSDK" counts. A null context gets null meta-data, then throws
			// at the log call and lands in the catch, giving false.
			if (bundle != null && "SandboxSDK".equals(bundle.getString("cs_type"))) {
				isSandboxSDK = true;
			}

			Logger.d("AppUtil","package:"+context.getPackageName()+", isSandboxSDK:"+isSandboxSDK);
			return isSandboxSDK;
		} catch (Exception e) {
			Logger.d("AppUtil", "isSandboxApp exception:" + e);
		}
		return false;
	}
	
    public static void openLocation(final Context context) {    	
    	Logger.d("AppUtil","-----openLocation-------");
    	uiHandler.sendEmptyMessage(10026);
    	Handler handler = new Handler();
    	handler.postDelayed(new Runnable() {
    		@Override
    		public void run() {
    			Intent intent= new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			context.startActivity(intent);				
    		}
    	},500);
    }
    
	/**
	 * Stops this package's services outside the current process, kills other processes with the
	 * same uid, asks the system to kill its background processes, and finally calls System.exit(0)
	 * on the current process.
	 */
	public static void stopApp2(Context context) {  
    	context = context.getApplicationContext();  
    	String packageName = context.getPackageName();
    	Logger.d("AppUtil","stopApp(), "+packageName);
    	
    	H.finishAllActivity();
    	
    	ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));  
    	if ( am != null ) {  
    		//Stop services
    		for ( ActivityManager.RunningServiceInfo si : am.getRunningServices(Integer.MAX_VALUE) ) { 
    			// Matches the main process and its colon-suffixed processes, such as pkg and
    			// pkg:push, but not pkg.other.
    			if ( si.process.equals(packageName) || si.process.startsWith( packageName + ":" )) {
    				if ( si.pid == Process.myPid() ) {
    					continue;  
    				}
    				try {//可能该service已经停止，不存在了
    					Logger.d("AppUtil","found service: " + si.process+", pid: "+si.pid);
    					
    					Intent intent = new Intent();  
    					intent.setComponent( si.service);  
    					context.stopService( intent );
    				} catch (Exception e) {
    					Logger.d("AppUtil","Stop service exception: "+e.getMessage());
    					e.printStackTrace();
    				}
    			}  
    		}

    		//Kill process
    		Logger.d("AppUtil","self uid: "+Process.myUid());
    		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
    		for ( ActivityManager.RunningAppProcessInfo si :  list) {  
    			// The current pid is skipped in both loops, so it keeps running until System.exit
    			// ends it last.
    			if ( si.uid == Process.myUid() ) {
    				if ( si.pid == Process.myPid() ) {
    					continue;  
    				}
    				Logger.d("AppUtil","found same uid Process: " + si.processName+", pid: "+si.pid);
    				try {
    					Process.killProcess( si.pid );   
    				} catch (Exception e) {
    					Logger.d("AppUtil","killProcess Exception: "+e.getMessage());
    					e.printStackTrace();
    				}
    			}  
    		}
    		am.killBackgroundProcesses(packageName);
    	}

    	System.exit(0);
    }
}
