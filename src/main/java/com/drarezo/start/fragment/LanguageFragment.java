/*
 * Presents a bottom sheet with English, Chinese, Japanese and cancel rows. On a language tap it
 * reads the current app language from LocaleHelper as a code (0 other, 1 Chinese, 2 Japanese) and
 * compares it with the number in the tapped view's tag. Only when they differ and a listener is
 * set does it store the new code and report it with the locale's language string and the row text.
 * Every tap, including cancel and an unchanged choice, dismisses the sheet.
 */
package com.drarezo.start.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drarezo.util.LocaleHelper;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Locale;

/**
 * 选择语言弹框
 */
@NBSInstrumented
public class LanguageFragment extends AppCompatDialogFragment implements View.OnClickListener {
    /**
     * 记录当前设置的语言
     */
    public int mLanguage;
    /**
     * 用于监听语言变化
     * */
    public LanguageListener listener;

    private boolean checkLanguageValueChange(Object tag){
        // The code is refreshed from LocaleHelper on every call, so a value left over from an
        // earlier tap is overwritten before the comparison.
        getLanguage();
        if(tag==null){
            return false;
        }
        // The tag must hold a decimal integer, or Integer.valueOf throws NumberFormatException.
        // For example, a Chinese locale gives 1, so a tag of "0" differs, mLanguage becomes 0 and
        // true is returned.
        int tempLanguage = Integer.valueOf(tag.toString());
        if(tempLanguage!=mLanguage){
            mLanguage = tempLanguage;
            return true;
        }
        return false;
    }

    private void getLanguage(){
        String str = LocaleHelper.getLanguage(getContext());
        // Only the language part is compared, so any locale whose language is "zh" maps to 1, and
        // a null or unknown language falls to 0.
        if(TextUtils.equals(Locale.SIMPLIFIED_CHINESE.getLanguage(),str)){
            mLanguage = 1;
        }else if(TextUtils.equals(Locale.JAPAN.getLanguage(),str)){
            mLanguage = 2;
        }else{
            mLanguage = 0;
        }
    }

    public static LanguageFragment newInstance() {
        return new LanguageFragment();
    }

    public LanguageFragment listener(LanguageListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TextView tv = (TextView) v;
        switch (v.getId()) {
            case R.id.language_cn:
                // Because of the short circuit, without a listener the tag is never read and
                // mLanguage is not updated. The first value passed to change is the newly chosen
                // code, since mLanguage was already overwritten.
                if (listener != null && checkLanguageValueChange(v.getTag()))
                    listener.change(mLanguage, Locale.SIMPLIFIED_CHINESE.getLanguage(),tv.getText());
                break;
            case R.id.language_en:
                if (listener != null && checkLanguageValueChange(v.getTag()))
                    listener.change(mLanguage, Locale.ENGLISH.getLanguage(),tv.getText());
                break;
            case R.id.language_jp:
                if (listener != null &&  checkLanguageValueChange(v.getTag()))
                    listener.change(mLanguage, Locale.JAPANESE.getLanguage(),tv.getText());
                break;
            default:
                break;

        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), getTheme());
        View root = View.inflate(getContext(), R.layout.fragment_language,null);
        dialog.setContentView(root);
        root.findViewById(R.id.language_en).setOnClickListener(this);
        root.findViewById(R.id.language_cn).setOnClickListener(this);
        root.findViewById(R.id.language_jp).setOnClickListener(this);
        root.findViewById(R.id.language_cancel).setOnClickListener(this);
        return dialog;
    }

    public interface LanguageListener {
        void change(int oldLanguage, String language,CharSequence languageName);
    }

    public void show(FragmentActivity activity){
        this.show(activity.getSupportFragmentManager(),LanguageFragment.class.getName());
    }
}
