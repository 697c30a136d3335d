/*
 * Shows a non-cancelable password prompt and passes the typed text to the listener given at
 * construction. showDialog inflates the layout, shows the dialog and then widens it. Cancel
 * dismisses it, while confirm only calls the listener, so closing it after a confirm is up to the
 * caller through the returned Dialog.
 */
package com.drarezo.custom.archive.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PasswordDialog {

    public Activity context;
    public DialogOnClickListener clickListener;

    public PasswordDialog(Activity context, DialogOnClickListener clickListener){
        this.context = context;
        this.clickListener = clickListener;
    }
    public interface DialogOnClickListener{
        void confirmOnClickListener(String password);
    }

    public Dialog showDialog(){
        View view = LayoutInflater.from(context).inflate(R.layout.verify_pwd_dialog,null,false);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        TextView confirmTv = view.findViewById(R.id.confirm_tv);
        EditText inputPasswordEt = view.findViewById(com.branoro.wrap.R.id.input_password);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // The back key and touches outside do not close it, so cancel_tv is the only built-in way
        // to dismiss it.
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        // A zero color is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();

        //dialog的宽为屏幕宽度的80%
        Display d = context.getWindowManager().getDefaultDisplay();
        // The attributes are read and written back after show(), e.g. a display 1080 pixels wide
        // gives a width of (int)(1080 * 0.8) = 864.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(params);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The text is read when confirm is clicked, may be empty, and the dialog stays
                // open.
                clickListener.confirmOnClickListener(inputPasswordEt.getText().toString());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return dialog;
    }
}
