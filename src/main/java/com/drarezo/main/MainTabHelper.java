/*
 * Static helpers that link tab fragments to their badge and tab views through an integer stored in
 * the fragment's arguments under ARG_MENU_ID. For bottom navigation tabs the integer is a menu
 * item view id, and the badge is cached as a view tag on that item. For the list of more tabs it
 * is a RecyclerView position, and that row holds a count TextView. The getters find the view again
 * from the fragment's activity and return null when the fragment is not added, has no arguments,
 * or the lookup throws. The class also builds tab fragments by reflection and switches tabs by
 * simulating a click.
 */
package com.drarezo.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.widget.badge.Badge;
import com.drarezo.widget.badge.QBadgeView;
import com.branoro.utils.ScreenUtils;
import com.branoro.wrap.R;

import java.util.Objects;

public final class MainTabHelper {

    /**
     * fragment 的 arguments 中保存所绑定菜单 id（或列表位置）的键
     */
    public static final String ARG_MENU_ID = "menu_id";

    /**
     * The badge is created only on the first call for a menu item and cached in that item's tag,
     * so later calls just bind the fragment again. parent must be the BottomNavigationView itself,
     * because it is cast to one.
     */
    public static void bindBadge(@NonNull View parent, @IdRes int menuId, @NonNull Fragment fragment) {
        final View menuItemParent = parent.findViewById(menuId);
        Badge badgeView = (Badge) menuItemParent.getTag(R.id.badge);
        if (badgeView == null) {
            final Context context = parent.getContext();
            final float defaultIconSize = context.getResources().getDimensionPixelSize(com.galmelix.base.R.dimen.mc_px_22);
            badgeView = new QBadgeView(context)
                    .setBadgeBackground(
                            ContextCompat.getDrawable(context, com.mobile.boe.R.drawable.p_session_shape_badge)
                    )
                    .bindTarget(menuItemParent)
                    .setBadgeTextSize(10, true)
                    .setShowShadow(false)
                    .setBadgePadding(4, true)
                    .setBadgeGravity(Gravity.TOP | Gravity.END);

            int menuCount = ((BottomNavigationView) parent).getMenu().size();
            // The x offset is half the space each tab leaves around its icon, minus the badge
            // padding and another dimension. For example, a 1080px screen with 4 tabs and a 66px
            // icon gives (270 - 66) / 2 = 102 before those subtractions.
            badgeView.setGravityOffset((ScreenUtils.getWidth() / (float) menuCount - defaultIconSize) / 2 - badgeView.getBadgePadding(false) - context.getResources().getDimensionPixelSize(com.galmelix.base.R.dimen.mc_px_10), 0, false);
            menuItemParent.setTag(R.id.badge, badgeView);
        }
        // The id is added to any existing arguments instead of replacing them. setArguments throws
        // if the fragment's state has already been saved.
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt(ARG_MENU_ID, menuId);
        fragment.setArguments(arguments);
    }

    /**
     * This writes the same argument as bindBadge, but the value is a list position that
     * getBadgeWithFragment reads back. No badge view is created here.
     */
    public static void bindBadgeWithFragment(@NonNull Fragment fragment, int recyclerViewItemPosition) {
Bundle arguments = fragment.getArguments();
if (arguments == null) {
    arguments = new Bundle();
}
arguments.putInt(ARG_MENU_ID, recyclerViewItemPosition);
fragment.setArguments(arguments);
    }

    @Nullable
    public static Badge getBadge(Fragment fragment) {
        if (fragment.isAdded()) {
            Bundle arguments = fragment.getArguments();
            if (arguments == null) {
                return null;
            }
            try {
                // Any break in this chain is caught and becomes null: an activity that is not
                // MainActivity, a missing home fragment or binding, or a missing item.
                return (Badge) ((MainActivity) Objects.requireNonNull(fragment.getActivity()))
                        .homeFragment.binding.bottomNavigationView
                        .findViewById(arguments.getInt(ARG_MENU_ID))
                        .getTag(R.id.badge);
            } catch (Exception E) {
                return null;
            }
        }
        return null;
    }

    @Nullable
    public static View getMenuItem(Fragment fragment) {
        if (fragment.isAdded()) {
            Bundle arguments = fragment.getArguments();
            if (arguments == null) {
                return null;
            }
            try {
                // A null activity or a missing navigation view throws inside the try, so it also
                // yields null.
                return fragment.getActivity()
                        .findViewById(com.mobile.boe.R.id.bottom_navigation_view)
                        .findViewById(arguments.getInt(ARG_MENU_ID));
            } catch (Exception E) {
                return null;
            }
        }
        return null;
    }

    @Nullable
    public static TextView getBadgeWithFragment(Fragment fragment) {
        View orCreateBadge = null;
        if (fragment.isAdded()) {
            Bundle arguments = fragment.getArguments();
            if (arguments == null) {
                Log.e("--tabhelper", "arguments == null");
                return null;
            }
            try {
                RecyclerView recyclerView = Objects.requireNonNull(fragment.getActivity())
                        .findViewById(com.mobile.boe.R.id.tab_more_recycler_view);
                RecyclerView.LayoutManager layoutManager = Objects.requireNonNull(recyclerView.getLayoutManager());
                // findViewByPosition returns only rows that are currently laid out, so an
                // off-screen position gives null. requireNonNull turns that into the caught
                // exception, and the method returns null.
                View view = Objects.requireNonNull(layoutManager.findViewByPosition(arguments.getInt(ARG_MENU_ID)));
                orCreateBadge = view
                        .findViewById(com.mobile.boe.R.id.num_tv);
                return (TextView) orCreateBadge;
            } catch (Exception E) {
                Log.e("--tabhelper", "error!!!");
                E.printStackTrace();
                return null;
            }
        } else {
            Log.e("--tabhelper", "fragment.isAdded() == false");
        }
        return null;
    }


    /**
     * The class needs a public no-argument constructor. Any failure, including a class that is not
     * a Fragment, is rethrown as IllegalArgumentException with the cause attached.
     */
    public static Fragment getTabFragmentByClassName(@NonNull String className) {
        try {
            return ((Fragment) Class.forName(className).getConstructor().newInstance());
        } catch (Exception e) {
            throw new IllegalArgumentException("Can not find class " + className, e);
        }
    }

    /**
     * 设置当前选中主Tab
     *
     * @param menuId BottomNavigationView 的menu的id
     */
    public static void setCurrentTabByMenuId(@NonNull Activity activity, @IdRes int menuId) {
        View bottomNavigationView = activity.findViewById(com.mobile.boe.R.id.bottom_navigation_view);
        if (bottomNavigationView != null) {
            View menuItem = bottomNavigationView.findViewById(menuId);
            if (menuItem != null) {
                // performClick runs the item's click handling as a user tap would, so the
                // navigation view's own listeners carry out the switch. A missing navigation view
                // or item is ignored.
                menuItem.performClick();
            }
        }
    }
}
