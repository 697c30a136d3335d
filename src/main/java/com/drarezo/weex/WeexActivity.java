/*
 * Opens a Weex page full screen. The activity builds a frame layout in code, reads a page name and
 * a bundle URL from its intent, and places a WeexFragment for them in that frame. IntentBuilder
 * fills those same two extras and starts the activity.
 */
package com.drarezo.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.drarezo.base.BaseActivity;
import com.branoro.utils.FragmentUtil;

public class WeexActivity extends BaseActivity {

    public static IntentBuilder intent(Context context){
        return new IntentBuilder(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = new FrameLayout(this);
        // The frame needs this id because FragmentUtil.replaceFragment finds the container by id.
        frameLayout.setId(com.branoro.wrap.R.id.frameLayout);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(frameLayout);

        Intent intent = getIntent();

        // With no intent, no fragment is added and the screen stays empty.
        if(intent != null){
            String name = intent.getStringExtra(WeexFragment.PAGE_NAME);
            String url = intent.getStringExtra(WeexFragment.BUNDLE_URL);

            // The page name is used as the toolbar title even when it is null; in that case the
            // fragment derives its own name from the URL.
            setToolbarTitle(name);

            WeexFragment weexFragment = WeexFragment.newInstance(name, url);
            FragmentUtil.replaceFragment(getSupportFragmentManager(), weexFragment, com.branoro.wrap.R.id.frameLayout);
        }
    }

    public static class IntentBuilder{
        public Context context;
        public Intent intent;
        /**
         * Every builder call fills this one Intent, and start launches it from the same context.
         */
        public IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context,WeexActivity.class);
        }

        public IntentBuilder pageName(String pageName) {
            intent.putExtra(WeexFragment.PAGE_NAME,pageName);
            return this;
        }

        public IntentBuilder bundleUrl(String bundleUrl) {
            intent.putExtra(WeexFragment.BUNDLE_URL,bundleUrl);
            return this;
        }

        public IntentBuilder flags(int flags) {
            // setFlags replaces any flags set before rather than adding to them.
            intent.setFlags(flags);
            return this;
        }

        public void start() {
            // The standard Android rule applies: when context is not an Activity,
            // FLAG_ACTIVITY_NEW_TASK must be passed through flags.
            context.startActivity(intent);
        }
    }
}
