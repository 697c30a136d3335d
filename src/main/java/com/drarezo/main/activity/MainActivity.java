package com.drarezo.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.branoro.ConnectApplication;
import com.branoro.connect.databinding.ActivityMainBinding;
import com.branoro.events.McLoginEvent;
import com.branoro.events.RefreshThemeEventMc;
import com.branoro.map.sdk.event.DownloadInterruption;
import com.branoro.map.sdk.event.LogoutEvent;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.event.UpdateAppEvent;
import com.branoro.type.MainFromType;
import com.drarezo.base.BaseActivity;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.log.MLog;
import com.drarezo.main.AppUpdateTask;
import com.drarezo.main.HomeFragment;
import com.drarezo.main.MainHelper;
import com.drarezo.main.event.MucFailedEvent;
import com.drarezo.main.event.MucZeroEvent;
import com.drarezo.me.fragment.V5MeFragment;
import com.drarezo.start.activity.LoginActivity;
import com.drarezo.start.bean.LockBean;
import com.mobile.boe.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: the home tabs (HomeFragment) with the "my channel" page in a drawer on the
 * left. Started from the splash, login and guide screens ({@link #intent(Context)}), and again
 * with "kicked" when the user is signed in elsewhere.
 */
public class MainActivity extends BaseActivity<ConnectApplication> {

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_KICKED = "kicked";
    public static final String EXTRA_TAB_POSITION = "tabPosition";

    /** The bottom tab last chosen; kept across re-creation of the home page. */
    public static MenuItem preMenu;
    /** The fragment class of the tab last chosen. */
    public static String preMenuFragmentName;
    /** Whether the navigation was built from the user's access once already. */
    public static boolean firstNav;

    public ActivityMainBinding binding;
    public HomeFragment homeFragment;

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bizOnCreate(this, savedInstanceState);
        MainHelper.getInstance(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        handleIntent(getIntent());
        // Coming from the splash or the guide, a set screen lock asks to be unlocked first.
        LockBean.getInstance(this).startInMainPage(this, getIntent());
    }

    /**
     * Puts the home page and the drawer's page in place (reusing them after a re-creation). The context comes first:
     * MeetingAspect.initOnCreate, woven after this method, starts the meeting SDK with it.
     */
    public void bizOnCreate(Context context, @Nullable Bundle savedInstanceState) {
        Fragment home = getSupportFragmentManager().findFragmentById(R.id.main_content);
        if (home instanceof HomeFragment) {
            homeFragment = (HomeFragment) home;
        } else {
            homeFragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, homeFragment).commitNow();
        }
        if (getSupportFragmentManager().findFragmentById(R.id.left_drawer) == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.left_drawer, new V5MeFragment()).commitNow();
        }
    }

    /** The signed-in user's work once the login is through (the aspects hook here). */
    public void loginBiz() {
        MLog.d("MainActivity loginBiz");
    }

    /** Builds the home page anew, e.g. after its tabs were changed. */
    public void refreshHome() {
        homeFragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, homeFragment).commitAllowingStateLoss();
    }

    /** The tab editor (started by the home page's "more" pop-up) saved new tabs: the home page is built anew. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MainTabEditActivity.EDIT_NAV && resultCode == RESULT_OK) {
            refreshHome();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        Object kicked = intent.getSerializableExtra(EXTRA_KICKED);
        if (kicked instanceof StatusCode) {
            intent.removeExtra(EXTRA_KICKED);
            MainHelper.showKickedDialog(this, (StatusCode) kicked);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (binding != null && binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        // The main screen stays alive in the background instead of closing.
        moveTaskToBack(true);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshThemeEventMc event) {
        recreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        LoginActivity.intent(this).start();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInterruption event) {
        MLog.d("MainActivity download interrupted");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.RefreshLanguageEvent event) {
        recreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAppEvent event) {
        AppUpdateTask.checkUpdate(this, true, false, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 6, sticky = true)
    public void onEvent(McLoginEvent event) {
        if (event.isSuccess) {
            loginBiz();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MucFailedEvent event) {
        MainHelper.mucLoginFailed(this, event);
    }

    @Subscribe
    public void onEvent(MucZeroEvent event) {
        MLog.d("MainActivity MucZeroEvent");
    }

    /**
     * Starts the main screen, saying where from.
     */
    public static class IntentBuilder {
        private final Context context;
        private final Intent intent;

        private IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, MainActivity.class);
        }

        public IntentBuilder from(MainFromType from) {
            intent.putExtra(EXTRA_FROM, from);
            return this;
        }

        public IntentBuilder tabPosition(int position) {
            intent.putExtra(EXTRA_TAB_POSITION, position);
            return this;
        }

        public IntentBuilder addFlags(int flags) {
            intent.addFlags(flags);
            return this;
        }

        public Intent get() {
            return intent;
        }

        public void start() {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
