package app.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

import app.logging2.Logger;
import app.policy.violation.LocalAppStore;

/**
 * Input methods on the device and which of them the management installed (those with a record in
 * the local app store are "managed").
 */
public class InputMethodUtils {
    public static final String TAG = "InputMethodUtils";

    /** Packages of the installed input methods, each once. */
    public static List<String> getInstalledInputMethods(Context context) {
        List<String> result = new ArrayList<>();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return result;
        }
        List<InputMethodInfo> list = imm.getInputMethodList();
        if (list != null) {
            for (InputMethodInfo info : list) {
                if (!result.contains(info.getPackageName())) {
                    result.add(info.getPackageName());
                }
            }
        }
        return result;
    }

    /** Packages of the enabled input methods. */
    public static List<String> getEnabledInputMethods(Context context) {
        List<String> result = new ArrayList<>();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return result;
        }
        List<InputMethodInfo> list = imm.getEnabledInputMethodList();
        if (list != null) {
            for (InputMethodInfo info : list) {
                if (!result.contains(info.getPackageName())) {
                    result.add(info.getPackageName());
                }
            }
        }
        return result;
    }

    public static boolean isInputMethod(Context context, String pkg) {
        return !TextUtils.isEmpty(pkg) && getInstalledInputMethods(context).contains(pkg);
    }

    public static boolean isManaged(Context context, String pkg) {
        return LocalAppStore.getInstance(context).getByPackage(pkg) != null;
    }

    /** An installed input method that the management did not install. */
    public static boolean isUnmanagedInputMethod(Context context, String pkg) {
        return isInputMethod(context, pkg) && !isManaged(context, pkg);
    }

    public static List<String> filterManagedInputMethods(Context context, List<String> apps) {
        List<String> result = new ArrayList<>();
        if (apps == null) {
            return result;
        }
        for (String app : apps) {
            if (isManaged(context, app)) {
                result.add(app);
            }
        }
        return result;
    }

    public static boolean hasManagedInputMethodEnabled(Context context) {
        return !filterManagedInputMethods(context, getEnabledInputMethods(context)).isEmpty();
    }

    /** Package of the current default input method, or "". */
    public static String getDefaultInputMethod(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        int slash = id.indexOf('/');
        return slash > 0 ? id.substring(0, slash) : id;
    }

    public static void showInputMethodSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logError(TAG, "showInputMethodSettings " + e);
        }
    }

    public static void showInputMethodPicker2(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showInputMethodPicker();
        }
    }
}
