/*
 * Shows a full-screen, swipeable series of guide images found by the resource names g1, g2 and so
 * on, then routes the user onward. onCreate collects the images: if none are found it calls
 * handleRoute at once, otherwise afterViews wires up the pager, the indicator and the buttons.
 * handleRoute navigates only when the "from" extra is "splash". It sends the user to login when
 * MucSdk.canLogin is false and otherwise logs in and opens MainActivity, and in every case it
 * finishes this activity. IntentBuilder creates the launching Intent carrying that extra.
 */
package com.drarezo.start.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.base.LifecycleActivity;
import com.drarezo.log.MLog;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.start.bean.ADLoginBean;
import com.drarezo.start.bean.PwCompat4Aspect;
import com.drarezo.util.ViewUtils;
import com.drarezo.widget.indicator.PageIndicatorView;
import com.branoro.bean.ConfigBean;
import com.branoro.common.sdk.util.URL;
import com.branoro.type.MainFromType;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.theme.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GuidePageActivity extends LifecycleActivity {
    /**
     * Intent extra key read in onCreate; the value "splash" turns on routing and shows the skip
     * control instead of back.
     */
    public static final String FROM_EXTRA = "from";
    @BindView(R.id.view_pager)
    public ViewPager view_pager;
    @BindView(R.id.back_tv)
    public TextView back_tv;
    @BindView(R.id.guide_button)
    public Button guide_button;
    @BindView(R.id.guide_skip)
    public TextView guide_skip;
    @BindView(R.id.pageIndicatorView)
    public PageIndicatorView pageIndicatorView;
    public String from;
    public boolean isFromSplash = false;
    /**
     * Guide images in page order; stays null if loading throws before the array is built, which
     * sends onCreate straight to handleRoute.
     */
    public Drawable[] guides;

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarLightMode(this);
        // Turns full screen back on whenever the system clears the fullscreen flag, for example
        // after the status bar is revealed.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                ViewUtils.setFullScreen(GuidePageActivity.this, true);
            }
        });

        // layoutInDisplayCutoutMode exists from API 28; short-edges mode lets the guide images
        // extend into a display cutout.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        ButterKnife.bind(this);
        from = getIntent().getStringExtra(FROM_EXTRA);
        // Handles back by closing the screen with no routing, so a guide opened from elsewhere
        // just returns.
        findViewById(R.id.back_tv).setOnClickListener(v -> finish());

        try {
            // Collect guide drawables g1..g9 until the first missing one
            List<Drawable> list = new ArrayList<>();
            // Probes g1 through g9 and stops at the first gap, so with g1, g2 and g4 present only
            // two pages appear; getIdentifier returns 0 when no drawable has that name.
            for (int i = 1; i < 10; i++) {
                String resId = "g" + i;
                int drawable;
                if ((drawable = getResources().getIdentifier(resId, "drawable", getPackageName())) != 0) {
                    list.add(ContextCompat.getDrawable(this, drawable));
                } else {
                    break;
                }
            }
            guides = list.toArray(new Drawable[list.size()]);
        } catch (Exception e) {
            MLog.e(e);
        } finally {
            // Must be set before afterViews or handleRoute runs, since both read it; the finally
            // block makes this happen even after a loading failure.
            isFromSplash = TextUtils.equals(from, "splash");
            if (guides != null && guides.length > 0) {
                afterViews();
            } else {
                handleRoute();
            }
        }
    }

    /**
     * Does not finish this activity itself; handleRoute calls finish after it.
     */
    private void gotoLogin() {
        LoginActivity.intent(this).start();
    }

    @PwCompat4Aspect.AutoLoginAspect
    private void handleRoute() {
        if (isFromSplash) {
            boolean canLogin = MucSdk.canLogin();
            if (!canLogin) {
                gotoLogin();
            } else {
                ADLoginBean.INSTANCE.login(this);
                MainActivity.intent(this).from(MainFromType.GUIDE).start();
            }
        }
        // Runs on every path, so when the guide was not opened from splash this only closes it.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void afterViews() {
        // Skip and the last-page button lead to the same routing.
        guide_button.setOnClickListener(v -> handleRoute());
        // The indicator is sized from the same array the adapter pages over, so dot count and page
        // count match.
        pageIndicatorView.setCount(guides.length);
        pageIndicatorView.setViewPager(view_pager);
        guide_skip.setOnClickListener(v -> handleRoute());
        if (isFromSplash) {
            back_tv.setVisibility(View.GONE);
            guide_skip.setVisibility(View.VISIBLE);
        } else {
            back_tv.setVisibility(View.VISIBLE);
            guide_skip.setVisibility(View.GONE);
        }
        view_pager.setAdapter(new GuidePageAdapter());
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The start button shows only on the last page; with three guides that is position
                // 2, and swiping back hides it again.
                if (position == guides.length - 1) {
                    guide_button.setVisibility(View.VISIBLE);

                } else {
                    guide_button.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Records the current build under "sys_version_code", but only on this path, where guides
        // were actually shown.
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD);

    }

    /**
     * Creates one ImageView per guide page as the pager asks for it; groupView holds the views
     * currently attached and drops each one in destroyItem.
     */
    public class GuidePageAdapter extends PagerAdapter {
        public List<View> groupView = new ArrayList<>();

        private GuidePageAdapter() {
        }

        @Override
        public int getCount() {
            return guides.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            groupView.remove(object);
        }

        @Override
        public @NonNull
        Object instantiateItem(final ViewGroup container, final int position) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView view = new ImageView(getBaseContext());
            // Nine-patch images become the image content, scaled with FIT_XY; other drawables are
            // set as the background, which stretches them to the view's bounds.
            if (guides[position] instanceof NinePatchDrawable) {
                view.setImageDrawable(guides[position]);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                view.setBackground(guides[position]);
            }
            view.setLayoutParams(params);
            groupView.add(view);
            container.addView(view, 0);
            return view;
        }
    }

    /**
     * Call from to set the extra, then get or start; start launches with the context given to
     * intent().
     */
    public static class IntentBuilder {
        public Context context;
        public Intent intent;

        private IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, GuidePageActivity.class);
        }

        public IntentBuilder from(String fromType) {
            intent.putExtra(FROM_EXTRA, fromType);
            return this;
        }

        public Intent get() {
            return intent;
        }

        public void start() {
            context.startActivity(intent);
        }
    }
}
