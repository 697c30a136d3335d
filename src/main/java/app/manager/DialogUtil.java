/*
 * Shows a message as a custom toast through FenceToast rather than as a dialog, and forces a
 * dialog's showing flag by reflection. showDialogMessage ignores its title and callbacks.
 */
package app.manager;

import android.content.Context;
import android.content.DialogInterface;

import app.device.monitor.FenceToast;

import java.lang.reflect.Field;

public class DialogUtil {

    public static final void showDialogMessage(final Context context, String title, String message,
                                               final Callback2... callback2s) {
        FenceToast.showCustomText(context, message);
    }

    public static void setDialogShowing(DialogInterface object,boolean showing){
        try {
            Class clazz = object.getClass();
            // Looks only one class up: "mShowing" must be declared in the direct superclass of the
            // runtime class, otherwise the exception is swallowed and the dialog is left
            // unchanged.
            Field field = clazz.getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(object, showing);
        }catch (Exception e){

        }
    }

    public interface Callback2{
        void onComplete();
    }
}
