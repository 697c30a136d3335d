/*
 * Lets the user pick which navigation entries make up the bottom bar, at most four, and in what
 * order, and then saves that choice. onCreate runs initData, which parses the static navJsonArray
 * into HomeMenuInfo entries and splits them into hidden, bottom and other lists. It then runs
 * initLinListener, which wires the done, cancel and backdrop clicks, and afterView, which builds
 * two grids. Clicks move entries between the grids, long-press drags reorder them, and each move
 * refreshes a preview bottom bar. On done, a changed layout is rewritten into navJsonArray with
 * new isMain and navSort values and sent to the server; an unchanged layout just closes the
 * screen.
 */
package com.drarezo.main.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.drarezo.main.BoeNavigationCenterAdapter;
import com.drarezo.main.model.HomeMenuInfo;
import com.drarezo.main.utils.NavigationBean;
import com.drarezo.main.utils.NavigationRestHelper;
import com.drarezo.widget.sticky.layoutmanager.StickyHeadersGridLayoutManager;
import com.drarezo.widget.sticky.layoutmanager.StickyHeadersStaggeredGridLayoutManager;
import com.branoro.bean.UserAppAccess;
import com.branoro.connect.databinding.ActivityMainTabEditBinding;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 首页标签
 */
@NBSInstrumented
public class MainTabEditActivity extends AppCompatActivity {

    public static final int EDIT_NAV = 10099;
    public NBSTraceUnit _nbs_trace;
    /**
     * Assigned in onCreate before initLinListener and afterView run, and both of them read it.
     */
    public ActivityMainTabEditBinding binding;

    /**
     * 首页导航底部模块
     */
    public List<HomeMenuInfo> navModuleList = new ArrayList<>();
    /**
     * 首页导航底部其它模块
     */
    public List<HomeMenuInfo> navOtherList = new ArrayList<>();
    /**
     * 被隐藏的导航
     */
    public List<HomeMenuInfo> navHideList = new ArrayList<>();

    /**
     * 所有的导航数据
     */
    public List<HomeMenuInfo> list = new ArrayList<>();

    /**
     * The done handler compares these adapters' getData() lists with navModuleList and
     * navOtherList to decide whether anything changed.
     */
    public BoeNavigationCenterAdapter navAdapter; //底部menu adapter
    public BoeNavigationCenterAdapter allAdapter; // 全部menu adapter

    /**
     * 首页导航底部信息
     */
    public static String navJsonArray = "[{\"navCode\":\"MESSAGE\",\"navSort\":\"1\",\"isMain\":\"1\"},{\"navCode\":\"WORKBENCH\",\"navSort\":\"3\",\"isMain\":\"1\"},{\"navCode\":\"CONTACT\",\"navSort\":\"2\",\"isMain\":\"1\"},{\"navCode\":\"ME\",\"navSort\":\"4\",\"isMain\":\"1\"},{\"navCode\":\"CALENDER\",\"navSort\":\"5\",\"isMain\":\"0\"},{\"navCode\":\"CLOUD_DOC\",\"navSort\":\"6\",\"isMain\":\"0\"}]";

    /**
     * 默认首页导航底部信息
     */
    public static final String navJsonArrayDefault = "[{\"navCode\":\"MESSAGE\",\"navSort\":\"1\",\"isMain\":\"1\"},{\"navCode\":\"WORKBENCH\",\"navSort\":\"3\",\"isMain\":\"1\"},{\"navCode\":\"CONTACT\",\"navSort\":\"2\",\"isMain\":\"1\"},{\"navCode\":\"ME\",\"navSort\":\"4\",\"isMain\":\"1\"},{\"navCode\":\"CALENDER\",\"navSort\":\"5\",\"isMain\":\"0\"},{\"navCode\":\"CLOUD_DOC\",\"navSort\":\"6\",\"isMain\":\"0\"}]";

    /**
     * Must run after initData, because it hands navModuleList and navOtherList to the adapters. It
     * finishes with refreshMenu so the preview bar matches the starting bottom list.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void afterView() {
        /*设置底部菜单adapter*/
        navAdapter = new BoeNavigationCenterAdapter(this, 1001);
        // With four columns, the bottom list (capped at four by the add handler) always fits in
        // one row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        navAdapter.setOnItemClickListener((view, position, data) -> {
            // Only a click on the delete icon moves an entry; clicks elsewhere on the item do
            // nothing. The entry is removed from the bottom list at its position, appended to the
            // end of the other list, and the preview bar is rebuilt.
            if (view != null && view.getId() == R.id.del_iv) {
                /*删除*/
                navAdapter.getData().remove(position);
                navAdapter.notifyDataSetChanged();
                navAdapter.notifyItemChanged(data);

                /*添加到all的列表*/
                allAdapter.getData().add(data);
                allAdapter.notifyItemChanged(data);
                /*更新底部菜单*/
                refreshMenu();
            }
        });
        binding.navRecyclerEdit.setLayoutManager(layoutManager);
        binding.navRecyclerEdit.setNestedScrollingEnabled(false);
        // Both grids use a GridLayoutManager, so the first branch applies: drag in all four
        // directions and no swipe. The else branch covers only other layout managers.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager
                        || recyclerView.getLayoutManager() instanceof StickyHeadersGridLayoutManager
                        || recyclerView.getLayoutManager() instanceof StickyHeadersStaggeredGridLayoutManager) {

                    /*GridView的ViewHolder可以上下左右滑动*/
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    /*其他的LayoutManager的ViewHolder可以上下滑动*/
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Adapter positions go to the adapter's onItemMove. Returning true tells
                // ItemTouchHelper the move was applied, so the drag continues from the new slot.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                ((BoeNavigationCenterAdapter) Objects.requireNonNull(recyclerView.getAdapter())).onItemMove(fromPosition, toPosition);
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // A long press starts a drag directly, without a separate drag handle.
                return true;
            }

            // Swipe flags are 0 for grid layouts, so this is not reached for these grids.
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }
        };
        new ItemTouchHelper(callback).attachToRecyclerView(binding.navRecyclerEdit);
        binding.navRecyclerEdit.setAdapter(navAdapter);
        /*设置list菜单的adapter*/
        allAdapter = new BoeNavigationCenterAdapter(this, 1000);
        GridLayoutManager allLayoutManager = new GridLayoutManager(this, 4);
        allAdapter.setOnItemClickListener((view, position, data) -> {
            // Adding is allowed only while the bottom list has fewer than four entries. For
            // example, with three entries the clicked one moves from this list to the end of the
            // bottom list, making four, and the next add goes to the else branch.
            if (view != null && view.getId() == R.id.add_iv) {
                if (navAdapter.getData().size() < 4) {
                    /*删除*/
                    allAdapter.getData().remove(position);
                    allAdapter.notifyDataSetChanged();
                    allAdapter.notifyItemChanged(data);

                    /*添加到底部导航*/
                    navAdapter.getData().add(data);
                    navAdapter.notifyItemChanged(data);
                    refreshMenu();
                } else {
                    /*底部已有四个菜单*/
                    final View finalView = view;
                    // When the bar is full, the add icon is made unclickable right away and
                    // re-enabled 3000 ms later. This keeps repeated taps from queuing more toasts
                    // during that window.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finalView.setClickable(true);
                        }
                    }, 3000);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_main_tab_number_tip), Toast.LENGTH_LONG).show();
                    finalView.setClickable(false);
                }
            }
        });
        binding.navAllRecycler.setLayoutManager(allLayoutManager);
        ItemTouchHelper.Callback callback1 = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager
                        || recyclerView.getLayoutManager() instanceof StickyHeadersGridLayoutManager
                        || recyclerView.getLayoutManager() instanceof StickyHeadersStaggeredGridLayoutManager) {

                    /*GridView的ViewHolder可以上下左右滑动*/
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    /*其他的LayoutManager的ViewHolder可以上下滑动*/
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                ((BoeNavigationCenterAdapter) Objects.requireNonNull(recyclerView.getAdapter())).onItemMove(fromPosition, toPosition);
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }
        };
        new ItemTouchHelper(callback1).attachToRecyclerView(binding.navAllRecycler);
        binding.navAllRecycler.setAdapter(allAdapter);
        // The adapters start from the lists built by initData; the mode arguments 0 and 2 are read
        // by the adapter.
        navAdapter.setData(navModuleList, 0);
        allAdapter.setData(navOtherList,2);

        binding.bottomNavigation.inflateMenu(R.menu.p_main_home_tabs);
        binding.bottomNavigation.setItemIconTintList(null);
        refreshMenu();
    }

    /**
     * 检查当前用户是否有对应导航的权限
     *
     * @param tabCode 导航tab的唯一标识
     * @return true：拥有权限；false：无权限
     */
    private boolean hasNavigationPower(String tabCode) {
        // A code passes only when it equals one of TAB_CODE[0] to TAB_CODE[5] and the matching
        // access check is true. Because && binds tighter than ||, each line is its own
        // access-and-code pair. Any other code, including null, returns false.
        return UserAppAccess.hasMESSAGE() && HomeMenuInfo.TAB_CODE[0].equals(tabCode) ||
                UserAppAccess.hasCONTACT() && HomeMenuInfo.TAB_CODE[1].equals(tabCode) ||
                UserAppAccess.hasWORKBENCH() && HomeMenuInfo.TAB_CODE[2].equals(tabCode) ||
                UserAppAccess.hasME() && HomeMenuInfo.TAB_CODE[3].equals(tabCode) ||
                UserAppAccess.hasCALENDER() && HomeMenuInfo.TAB_CODE[4].equals(tabCode) ||
                UserAppAccess.hasCLOUD_DOC() && HomeMenuInfo.TAB_CODE[5].equals(tabCode);
    }

    /**
     * 初始化首页标签 数据
     */
    private void initData() {
        // The static navJsonArray is overwritten by each save, so reopening this screen in the
        // same process starts from the last saved layout.
        JsonArray jsonArray = (JsonArray) new JsonParser().parse(navJsonArray);
        Gson gson = new Gson();
        for (JsonElement o : jsonArray) {
            HomeMenuInfo menuInfo = NBSGsonInstrumentation.fromJson(gson, o, HomeMenuInfo.class);
            menuInfo.setNavigationTab();
            // Entries with isDelete "1", or that the user has no access to, are kept out of both
            // editable lists and only come back at save time.
            if ("1".equals(menuInfo.getIsDelete()) || !hasNavigationPower(menuInfo.getNavCode())) {
                navHideList.add(menuInfo);
            } else {
                list.add(menuInfo);
            }
        }
        // Sorting with HomeMenuInfo's natural ordering happens before the split, so the bottom and
        // other lists each keep that order.
        Collections.sort(list);
        for (HomeMenuInfo menuInfo : list) {
            // Only isMain "1" puts an entry in the bottom list; any other value, including null,
            // sends it to the other list.
            if ("1".equals(menuInfo.getIsMain())) {
                navModuleList.add(menuInfo);
            } else {
                navOtherList.add(menuInfo);
            }
        }
    }

    /**
     * 初始化监听
     */
    private void initLinListener() {
        // List.equals compares elements in order, so a reorder alone also counts as a change. If
        // either list differs, the whole layout is rewritten and saved; otherwise the screen
        // closes without a request.
        binding.doneMoreEditText.setOnClickListener(v -> {
            ArrayList<HomeMenuInfo> checkNavigationList = navAdapter.getData();
            ArrayList<HomeMenuInfo> checkOtherNavigationList = allAdapter.getData();
            if (!(checkNavigationList.equals(navModuleList) && checkOtherNavigationList.equals(navOtherList))) {
                JsonArray jsonArray = new JsonArray();
                // Bottom entries are written first with isMain "1" and navSort 1 to n in on-screen
                // order, so a drag directly changes their saved order.
                for (int i = 0; i < checkNavigationList.size(); i++) {
                    HomeMenuInfo menuInfo = checkNavigationList.get(i);
                    menuInfo.setIsMain("1");
                    menuInfo.setNavSort(String.valueOf(i + 1));
                    jsonArray.add(new Gson().toJsonTree(menuInfo));
                }
                // Other entries continue the numbering. With four bottom entries, the first other
                // entry gets navSort 5 and the second gets 6.
                for (int i = 0; i < checkOtherNavigationList.size(); i++) {
                    HomeMenuInfo menuInfo = checkOtherNavigationList.get(i);
                    menuInfo.setIsMain("0");
                    menuInfo.setNavSort(String.valueOf(checkNavigationList.size() + i + 1));
                    jsonArray.add(new Gson().toJsonTree(menuInfo));
                }
                // Hidden entries are appended last with isMain "0". For example, four bottom
                // entries and one other entry put the first hidden entry at navSort 6. Without
                // this loop, the rewritten JSON would drop every tab the user cannot currently
                // see.
                for (int i = 0; i < navHideList.size(); i++) {
                    HomeMenuInfo menuInfo = navHideList.get(i);
                    menuInfo.setIsMain("0");
                    menuInfo.setNavSort(String.valueOf(checkNavigationList.size() + checkOtherNavigationList.size() + i + 1));
                    jsonArray.add(new Gson().toJsonTree(menuInfo));
                }

                // The static string is updated before the request is sent, so it holds the new
                // layout even if the save fails.
                navJsonArray = jsonArray.toString();
                saveNavigationConfig();
            } else {
                finish();
                overridePendingTransition(0, com.branoro.wrap.R.anim.slide_out_bottom);
            }
        });

        // Cancel closes without saving and without setResult, so the caller gets the default
        // canceled result.
        binding.cancelText.setOnClickListener(v -> {
            finish();
            overridePendingTransition(0, com.branoro.wrap.R.anim.slide_out_bottom);
        });

        // Tapping the root view closes the screen without saving, the same as cancel.
        binding.getRoot().setOnClickListener(v -> {
            finish();
            overridePendingTransition(0, com.branoro.wrap.R.anim.slide_out_bottom);
        });

        // 消费点击，避免传到根布局而关闭页面
        binding.moreDialogBody.setOnClickListener(v -> {});
    }

    /**
     * Rebuilds the preview bar from the bottom list. The menu is cleared and re-inflated, its
     * first n items take the icon and title of the n bottom entries, and items from n up to the
     * second-to-last are removed. The last menu item is always kept. For example, in a five-item
     * menu with three entries, items 0 to 2 are relabeled, item 3 is removed, and item 4 stays.
     */
    private void refreshMenu() {
        ArrayList<HomeMenuInfo> checkMenuList = navAdapter.getData();
        binding.bottomNavigation.getMenu().clear();
        binding.bottomNavigation.inflateMenu(R.menu.p_main_home_tabs);
        List<MenuItem> removeList = new ArrayList<>();
        // Items are collected here and removed after the loop, because removing them inside the
        // loop would shift indices and shrink getMenu().size() mid-iteration.
        for (int i = 0; i < binding.bottomNavigation.getMenu().size(); i++) {
            if (i < checkMenuList.size()) {
                HomeMenuInfo menuInfo = checkMenuList.get(i);
                menuInfo.setNavigationTab();
                MenuItem menuItem = binding.bottomNavigation.getMenu().getItem(i);
                menuItem.setIcon(menuInfo.getNavigationTab().getDrawId());
                menuItem.setTitle(menuInfo.getNavigationTab().getNameId());
            } else if (i < binding.bottomNavigation.getMenu().size() - 1) {
                MenuItem menuItem = binding.bottomNavigation.getMenu().getItem(i);
                removeList.add(menuItem);
            }
        }
        for (MenuItem item : removeList) {
            binding.bottomNavigation.getMenu().removeItem(item.getItemId());
        }
    }

    /**
     * The request runs on the io scheduler, and its result is handled on the main thread, where
     * setResult and finish are called. The boolean result goes to NavigationBean.updateNavigation
     * together with the JSON, and RESULT_OK is set whatever that value is. On error, only the
     * stack trace is printed and the screen stays open.
     */
    private void saveNavigationConfig() {
        NavigationRestHelper.getInstance().saveUserNavInfo(navJsonArray)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSuccess -> {
                    NavigationBean.updateNavigation(isSuccess,navJsonArray);
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(0, com.branoro.wrap.R.anim.slide_out_bottom);
                }, Throwable::printStackTrace);
    }

    /**
     * The window background is made transparent before super.onCreate. initData must run before
     * afterView, because afterView passes the lists that initData fills to the adapters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MainTabEditActivity.class.getName());
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(com.branoro.wrap.R.color.transparent)));
        super.onCreate(savedInstanceState);
        binding = ActivityMainTabEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initLinListener();
        afterView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MainTabEditActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MainTabEditActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MainTabEditActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MainTabEditActivity.class.getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapters unregisters them from the event bus.
        binding.navRecyclerEdit.setAdapter(null);
        binding.navAllRecycler.setAdapter(null);
        super.onDestroy();
    }
}
