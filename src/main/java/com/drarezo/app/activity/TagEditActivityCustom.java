/*
 * Runs a screen where the user picks which tags sit in the upper "my" list and which in the lower
 * "more" list, reorders the unlocked ones by drag, and saves on back. On first entry handlerData
 * asks the server for the tags, stores any needed module records in the local database and caches
 * the tag list under "TagEdit_" + configId. Other entries, and server failures, read that cache
 * instead. initData splits the tags by isAuth into myCards and notMyCards and records the starting
 * order in oldCardIds. onBackPressed posts myCards only when hasChange sees a different order or
 * count.
 */
package com.drarezo.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.misc.TransactionManager;
import com.drarezo.app.adapter.WorkplaceTagEditAdapterCustom;
import com.drarezo.app.model.EditTagsRequestBody;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.util.NetworkUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.adapter.MergeAdapter;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ConfigBean;
import com.branoro.events.ConnectionChangeEvent;
import com.branoro.map.sdk.MapSDK;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.model.EditTagsInfo;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.map.sdk.model.WorkplaceTagInfo;
import com.branoro.widget.itemtouch.SimpleItemTouchHelperCallback;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.drarezo.http.rx.ResultTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class TagEditActivityCustom extends McBaseActivity {
    public NBSTraceUnit _nbs_trace;
    //卡片默认集
    public ArrayList<String> oldCardIds = new ArrayList<>();
    //我的标签ID
    public ArrayList<String> myCardIds = new ArrayList<>();

    /**
     * Holds the authorised tags and is the only adapter the drag callback consults; refreshView
     * stacks it above notMyCardAdapter in one MergeAdapter.
     */
    public WorkplaceTagEditAdapterCustom myCardAdapter;
    public WorkplaceTagEditAdapterCustom notMyCardAdapter;

    /**
     * Its order is what gets posted on save, and hasChange compares its ids index by index with
     * oldCardIds.
     */
    public List<EditTagsInfo> myCards = new ArrayList<>();
    public List<EditTagsInfo> notMyCards = new ArrayList<>();

    @BindView(com.galmelix.base.R.id.content)
    public RecyclerView content;

    /**
     * Read from the launching intent; it keys both the local cache entry and the save request.
     */
    public String configId;
    /**
     * Holds true when connected: checkNetWork sets it from isConnected and onEvent from the event
     * type. Add, delete and drag only proceed while it is true.
     */
    public boolean netWorkError = true;

    /**
     * Passed in by the caller; after a successful save, ids still in myCardIds are removed from it
     * and the remainder is returned.
     */
    public ArrayList<String> widgetIds = new ArrayList<>();
    /**
     * Chooses the network path in handlerData (true) or the cache-only path (false, the default
     * when the extra is absent).
     */
    public boolean isFirstLoad;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing hooks wrap the lifecycle call, with begin before super and end after it, here
        // and in the overrides at the bottom.
        NBSTraceEngine.startTracing(TagEditActivityCustom.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_app_card_edit);
        ButterKnife.bind(this);
        this.configId = getIntent().getStringExtra("configId");
        this.widgetIds = getIntent().getStringArrayListExtra("widgetIds");
        this.isFirstLoad = getIntent().getBooleanExtra("isFirstEditTag", false);
        // afterView already starts loading data, so the flag keeps its initial true until
        // checkNetWork runs.
        afterView();
        checkNetWork();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void checkNetWork() {
        netWorkError = NetworkUtils.isConnected(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @UiThread
    public void onEvent(ConnectionChangeEvent event) {
        // A type of -1 clears the flag and any other type sets it; delivered on the main thread,
        // so it never races the click handlers.
        this.netWorkError = event.getType() != -1;
    }

    private void afterView() {
        content.setLayoutManager(new LinearLayoutManager(this));
        // Each adapter gets a title string, an empty-state layout and an empty-state tip string.
        myCardAdapter = new WorkplaceTagEditAdapterCustom(R.string.p_app_my_tag_title, R.layout.p_card_edit_empty, R.string.p_app_tag_empty_tips);
        notMyCardAdapter = new WorkplaceTagEditAdapterCustom(R.string.p_app_more_tag_title, R.layout.p_card_edit_empty, R.string.p_app_tag_empty);
        // Long-press drag and swipe are both off, so a drag starts only through
        // itemTouchHelper.startDrag in onDragStart.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(myCardAdapter) {

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only a non-null item whose isLock is not 1 gets up/down drag flags; anything
                // else gets none and cannot be picked up.
                EditTagsInfo cardInfo = myCardAdapter.getItem(viewHolder.getAdapterPosition());
                if (cardInfo != null && cardInfo.getIsLock() != 1) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    return makeMovementFlags(0, 0);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                final EditTagsInfo info = myCardAdapter.getItem(target.getAdapterPosition());
                // Rejects a move across different view types or onto a null or locked item, so
                // unlocked items never take a locked item's place.
                if (source.getItemViewType() != target.getItemViewType() || info == null || info.getIsLock() == 1) {
                    return false;
                }
                myCardAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }
        };

        // Attached to content, the merged list, while its callback looks items up only in
        // myCardAdapter.
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(content);
        WorkplaceTagEditAdapterCustom.OnClickListener listener = new WorkplaceTagEditAdapterCustom.OnClickListener() {

            @Override
            public void onClickAdd(EditTagsInfo cardInfo, WorkplaceTagEditAdapterCustom.CardEditViewHolder holder) {
                // All three actions check this flag first and only show a toast when it is false.
                if (!netWorkError) {
                    ToastUtils.showShort(getContext(),getString(R.string.p_app_tag_action_error));
                    return;
                }
                // addedTagNum counts only unlocked tags, so locked ones do not use up the limit: 2
                // locked plus 3 unlocked counts 3 and blocks the add, while 5 locked plus 2
                // unlocked counts 2 and allows it.
                if(addedTagNum() >= 3) {
                    ToastUtils.showShort(TagEditActivityCustom.this,getString(R.string.p_app_tag_number));
                    return;
                }
                // Flipping auth keeps the flag in step with the list the tag sits in, which is
                // what initData splits on when the list is reloaded.
                cardInfo.setAuth(true);
                notMyCards.remove(cardInfo);
                notMyCardAdapter.notifyItemRemoved(holder.getAdapterPosition());
                myCards.add(cardInfo);
                myCardIds.add(cardInfo.getId());
                // setData re-supplies the whole list, so the appended tag shows at the end of the
                // my section.
                myCardAdapter.setData(myCards);
            }

            @Override
            public void onClickDelete(EditTagsInfo cardInfo, WorkplaceTagEditAdapterCustom.CardEditViewHolder holder) {
                if (!netWorkError) {
                    ToastUtils.showShort(getContext(),getString(R.string.p_app_tag_action_error));
                    return;
                }
                // Mirror of add, with no count check, so deleting is always allowed while
                // connected.
                cardInfo.setAuth(false);
                myCards.remove(cardInfo);
                myCardIds.remove(cardInfo.getId());
                myCardAdapter.notifyItemRemoved(holder.getAdapterPosition());
                notMyCards.add(cardInfo);
                notMyCardAdapter.setData(notMyCards);

            }

            @Override
            public void onDragStart(EditTagsInfo cardInfo, WorkplaceTagEditAdapterCustom.CardEditViewHolder holder) {
                if (!netWorkError) {
                    ToastUtils.showShort(getContext(),getString(R.string.p_app_tag_action_error));
                    return;
                }
                // This is the only place a drag begins, because long-press drag is disabled in the
                // callback.
                itemTouchHelper.startDrag(holder);
            }

            @Override
            public void onDragEnd(EditTagsInfo cardInfo, WorkplaceTagEditAdapterCustom.CardEditViewHolder holder) {

            }

            @Override
            public void moved() {

            }
        };

        myCardAdapter.setOnClickListener(listener);
        notMyCardAdapter.setOnClickListener(listener);

        handlerData();
    }

    private void handlerData() {
        // oldCardIds is not cleared here, only the three working lists.
        myCards.clear();
        myCardIds.clear();
        notMyCards.clear();
        if (!isFirstLoad) {//当不是第一次进入时
            // The cache path passes false, so no error toast appears when the cache is read by
            // choice.
            loadCache(false);
            return;
        }
        // hideTipsDialog in the subscriber, on a WorkplaceTagInfo result or on error, is what
        // stops this spinner.
        showLoading();//开始转圈
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        EditTagsRequestBody body = new EditTagsRequestBody("YOUR_APP_ID", true, configId);
        // The body is the Gson JSON of an EditTagsRequestBody holding an app id, a true flag and
        // configId.
        RequestBody requestBody = RequestBody.create(mediaType, NBSGsonInstrumentation.toJson(new Gson(), body));
        MapSDK.provideMapRestClient(this)
                .userGetEditTagsInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .flatMap(result -> {
                    Observable<Result<List<ModuleInfo>>> moduleObservable = null;
                    if (result.isSuccess() && result.getData() != null) {
                        List<EditTagsInfo> tags = result.getData().getTags();
                        if (tags != null && tags.size() > 0) {
                            List<String> widgetIds = new ArrayList<>();
                            // Tags whose tagType is not 0 need a local module record; the tag's
                            // own id is collected when its widgetId is empty or has no row in
                            // ModuleDao.
                            for (EditTagsInfo editTagsInfo : tags) {//查询所有不在本地tags中的卡片
                                if (editTagsInfo.getTagType() != 0) {
                                    if (TextUtils.isEmpty(editTagsInfo.getWidgetId())) {//此处防止widgetId为null时引发崩溃
                                        widgetIds.add(editTagsInfo.getId());
                                    } else {
                                        ModuleInfo moduleInfo = ModuleDao.getInstance(getContext()).queryForWidgetId(editTagsInfo.getWidgetId());
                                        if (moduleInfo == null) {
                                            widgetIds.add(editTagsInfo.getId());
                                        }
                                    }
                                }
                            }
                            //执行查询
                            if (widgetIds.size() > 0) {
                                // The missing ids go out as a JSON string array in a single
                                // request.
                                RequestBody requestBody1 = RequestBody.create(mediaType, NBSGsonInstrumentation.toJson(new Gson(), widgetIds.toArray(new String[widgetIds.size()])));
                                moduleObservable = MapSDK.provideMapRestClient(getContext()).getWidgetsWithLangByIds(requestBody1);
                            }
                        }
                    }
                    //合并观察者
                    if (moduleObservable != null) {
                        // Merging passes both the module result and the tag result downstream, and
                        // the later steps tell them apart by the type of getData().
                        return Observable.merge(moduleObservable, Observable.just(result));
                    } else {
                        return Observable.just(result);
                    }
                })
                .map((Result<?> result) -> {//结果处理，向本地数据库插入卡片信息
                    // Only a List payload, the module result, is written, in a single transaction
                    // with cardSerial called before each insertOrUpdate; the tag result passes
                    // through unchanged.
                    if (result.getData() instanceof List) {
                        final List<ModuleInfo> data = (List<ModuleInfo>) result.getData();
                        final ModuleDao moduleDao = ModuleDao.getInstance(getContext());
                        TransactionManager.callInTransaction(moduleDao.getDao().getConnectionSource(), () -> {
                            if (data != null && !data.isEmpty()) {
                                for (ModuleInfo info : data) {
                                    info.cardSerial();
                                    moduleDao.insertOrUpdate(info);
                                }
                            }
                            return true;
                        });
                    }
                    return result;
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Module results are ignored here, so the spinner is hidden and the lists are
                    // built only from the WorkplaceTagInfo result.
                    if (result.getData() instanceof WorkplaceTagInfo) {
                        hideTipsDialog();//停止转圈
                        if (result.isSuccess()) {
                            List<EditTagsInfo> tags = ((WorkplaceTagInfo) result.getData()).getTags();
                            //缓存
                            ConfigBean.getInstance().config("TagEdit_" + configId, NBSGsonInstrumentation.toJson(new Gson(), tags), true);

                            initData(tags);
                        } else {
                            // An unsuccessful tag result falls back to the cache with the error
                            // toast enabled.
                            loadCache(true);
                        }
                    }
                }, e -> {
                    hideTipsDialog();
                    loadCache(true);
                    MLog.e(e.getMessage());
                });
    }

    //加载卡片顺序缓存
    private void loadCache(boolean showError) {
        // The cache is read and parsed off the main thread; an empty cache yields an empty list
        // instead of null.
        Observable.fromCallable(() -> {
            String cache = ConfigBean.getInstance().get("TagEdit_" + configId, "", true);
            if (!TextUtils.isEmpty(cache)) {
                // The TypeToken keeps the generic element type so Gson builds EditTagsInfo objects
                // rather than maps.
                Type type = new TypeToken<List<EditTagsInfo>>() {
                }.getType();
                List<EditTagsInfo> lists = (List<EditTagsInfo>) NBSGsonInstrumentation.fromJson(new Gson(), cache, type);
                return lists;
            }
            return new ArrayList<EditTagsInfo>();
        })
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (showError) {
                        // Shows the server-error string when the flag is true (connected) and the
                        // tag-error string otherwise.
                        ToastUtils.showShort(this,  getResources().getString(this.netWorkError ? R.string.p_app_server_error : R.string.p_app_tag_error));
                    }
                    if (list != null && list.size() > 0) {
                        initData(list);
                    } else {
                        // With nothing cached, both adapters are still installed with empty lists
                        // so their empty layouts appear.
                        refreshView();
                    }
                });
    }

    //添加卡片
    private void initData(List<EditTagsInfo> tags) {
        for (EditTagsInfo tag : tags) {
            try {
                // Tags of non-zero type take their display name from the local module found by
                // widgetId; any exception, such as no row for that widgetId, is logged and the tag
                // keeps its own name.
                if (tag.getTagType() != 0) {
                    ModuleInfo moduleInfo = ModuleDao.getInstance(getContext()).queryForWidgetId(tag.getWidgetId());
                    tag.setName(moduleInfo.getName());
                }
            } catch (Exception e) {
                MLog.e(e.getMessage());
            }
            // Authorised tags go into myCards, myCardIds and oldCardIds in the order received, so
            // oldCardIds records the starting order that hasChange checks.
            if (!tag.isAuth()) {
                notMyCards.add(tag);
            } else {
                myCards.add(tag);
                myCardIds.add(tag.getId());
                oldCardIds.add(tag.getId());
            }
        }
        refreshView();
    }

    private void refreshView() {
        // A new MergeAdapter is built on each call, with the my section first and the more section
        // below it.
        MergeAdapter adapter = new MergeAdapter(myCardAdapter, notMyCardAdapter);
        content.setAdapter(adapter);

        myCardAdapter.setData(myCards);
        notMyCardAdapter.setData(notMyCards);
    }

    private int addedTagNum() {
        int num = 0;
        for (EditTagsInfo tagsInfo : myCards) {
            // Only isLock equal to 0 counts; any other value, such as 1, is left out of the add
            // limit.
            if (tagsInfo.getIsLock() == 0) {
                num ++;
            }
        }
        return num;
    }

    @Override
    public void onBackPressed() {
        // With nothing changed the screen closes without a request or a result.
        if (hasChange() == false) {//卡片和默认配置一样
            finish();
        } else {
            //调用保存接口 然后再退出编辑
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            // The full myCards list in its current order is the body, and configId goes as a
            // parameter.
            RequestBody body = RequestBody.create(mediaType, NBSGsonInstrumentation.toJson(new Gson(), myCards));
            Map<String, String> params = new HashMap<>();
            params.put("configId", this.configId);
            MapSDK.provideMapRestClient(this)
                    .saveUserTags(params, body)
                    .subscribeOn(Schedulers.io())
                    .compose(new ResultTransformer<>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        MLog.i(result.getMsg());
                        if (result.isSuccess()) {
                            Intent intent = new Intent();
                            // For example, widgetIds [a, b, c] with myCardIds [b] returns [a, c]
                            // under the "myCardIds" extra with result code 153.
                            widgetIds.removeAll(myCardIds);
                            intent.putStringArrayListExtra("myCardIds", (ArrayList<String>) widgetIds);
                            setResult(153, intent);
                        } else if (result.getCode() == 51102) {
                            ToastUtils.showShort(this,  getResources().getString(R.string.p_app_tag_no_edit));
                            setResult(152);
                        } else if (result.getCode() == 51103) {
                            ToastUtils.showShort(this,  getResources().getString(R.string.p_app_card_no_edit));
                            setResult(153);
                        } else if (result.getCode() == 1) {
                            ToastUtils.showShort(this,  result.getMsg());
                        }
                        finish();
                    }, e -> {
                        // A failed request closes the screen without setting any result.
                        finish();
                        MLog.e(e.getMessage());
                    });
        }

    }

    private boolean hasChange() {
        // Any difference in count or in the id at some index counts as a change, so reordering
        // alone triggers a save: [a, b] becoming [b, a] differs at index 0.
        if (myCards.size() == oldCardIds.size()) {
            for (int i = 0, len =  myCards.size(); i < len; i++) {
                if (!TextUtils.equals(myCards.get(i).getId(), oldCardIds.get(i))) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    private boolean hasParentChanged() {
        if (widgetIds.size() == oldCardIds.size()) {
            for (int i = 0, len = widgetIds.size(); i < len; i++) {
                if (!TextUtils.equals(widgetIds.get(i), oldCardIds.get(i))) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Turns off the base activity's swipe-back gesture.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getActionBarTitle() {
        return R.string.p_app_tag_edit_title;
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TagEditActivityCustom.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TagEditActivityCustom.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TagEditActivityCustom.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TagEditActivityCustom.class.getName());
        super.onStop();
    }
}
