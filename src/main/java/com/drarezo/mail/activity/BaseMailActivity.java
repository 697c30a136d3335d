/*
 * Activity that supplies a McTipsDialogDelegate for tip dialogs and labels the toolbar's
 * navigation button with the mail module's back text.
 */
package com.drarezo.mail.activity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.drarezo.base.BaseActivity;
import com.drarezo.base.TipsDialogDelegate;
import com.drarezo.widget.dialog.McTipsDialogDelegate;

public class BaseMailActivity extends BaseActivity {
    @Override
    public TipsDialogDelegate getTipsDialogDelegate() {
        return new McTipsDialogDelegate(this);
    }

    @Override
    public void initActionbar(@NonNull Toolbar toolBar) {
        super.initActionbar(toolBar);
        // Relabels only when a back button is wanted and a navigation button exists.
        if (hasBackButton() && getNavigationButton() != null) {
            getNavigationButton().setText(com.drarezo.mail.R.string.button_back);
        }
    }
}
