/*
 * Routes taps on app-store modules to the right action and builds the dialogs around that routing:
 * deprecation, adding, updating, deleting and launching. A module can be a web module, an
 * installed native app, a service-number chat or a built-in mail, schedule or news screen. Click
 * entry points first set the shared static webExtra, then call filter; filter goes through
 * filterModuleAround and filterModuleAdvice to the identifier-based filterContextAround and
 * filterContextAdvice. A false result means the module was already opened there or must not open.
 * Modules that pass reach openModule, which starts a web page through WebHelper, calls
 * callForeignApp for native apps or asks ModuleBean to download. Built-in launches are recorded by
 * monitor on an IO thread.
 */
package com.branoro.bean;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.drarezo.aop.CustomAspect;
import com.drarezo.app.activity.ModuleDetailActivity;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.log.MLog;
import com.drarezo.main.event.MucZeroEvent;
import com.drarezo.mop.api.model.H5ActionMsg;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.FileUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.common.sdk.util.URL;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.UserAgentType;
import com.branoro.commonui.util.WebHelper;
import com.branoro.commonui.widget.ProgressButton2;
import com.branoro.events.ModuleClickEvent;
import com.branoro.fragment.McDialogFragment;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.database.dao.ModuleHistoryDao;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.serviceno.ServiceChatActivity;
import com.branoro.utils.AESUtil;
import com.branoro.utils.MailUtil;
import com.branoro.web.WebAidlManger;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.mop.facade.MopFacade;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@NBSInstrumented
public class ModuleUIHelper {

    /**
     * Intent extra key that openModule sets to its isUpdate argument on web intents; search-result
     * clicks pass true here.
     */
    public static final String EXTRA_AUTO_ADD = "autoAdd";
    public static final String MODULE_MAIL = "com.branoro.mission.mail";
    public static final String MODULE_MIP4_SCHEDULE = "com.drarezo.portal.calendar";
    public static final String MODULE_SCHEDULE = "com.drarezo.portal.calendar";
    public static final String MODULE_NEWS = "com.branoro.mideaNews";
    public static final String MODULE_NEW_TO_DO = "com.production.todo";
    public static final boolean DEBUG_ENABLED = false;
    /**
     * Process-wide extra handed to WebHelper.identifier when a web module opens. The
     * handleModuleClick overloads set it before delegating, and handleSearchAppResultClick and
     * handleShortcutModuleClick reset it to null. A value stays in place until the next such call,
     * so a direct openModule call reuses whatever was stored last.
     */
    public static Object webExtra = null;

    /**
     * Static join-point parts used by the two filter overloads to build join points. initPointcuts
     * fills them, and the static block below runs it before any filter call can read them.
     */
    public static JoinPoint.StaticPart filterModulePointcut;
    public static JoinPoint.StaticPart filterContextPointcut;

    static {
        initPointcuts();
    }

    /**
     * The body returns true. Callers branch on the result: when it is true, shortcuts open without
     * the update dialog and missing modules download without the confirm dialog in openModule.
     */
    @McAspect
    public static boolean directUpdate(Context context) {
        return true;
    }

    /**
     * Starts the service chat screen with the service number passed as the "sid" extra;
     * openServiceNo is the caller that reads this number from module JSON.
     */
    public static void startServiceChat(FragmentActivity context, Integer sid) {
        Intent intent = new Intent(context,ServiceChatActivity.class);
        intent.putExtra("sid",sid);
        context.startActivity(intent);
    }

    /**
     * Plain click: clears webExtra so no extra from an earlier click reaches the web page, then
     * runs the non-search click flow.
     */
    public static void handleModuleClick(@NonNull FragmentActivity activity, @NonNull ModuleInfo module) {
        webExtra = null;
        handleModuleClick(activity, module, false);
    }

    /**
     * Same as the plain click, but the given extra is stored in webExtra for openModule to pass to
     * WebHelper.
     */
    public static void handleModuleClick(@NonNull FragmentActivity activity, @NonNull ModuleInfo module, Object extra) {
        webExtra = extra;
        handleModuleClick(activity, module, false);
    }

    /**
     * 搜索结果点击，过滤未通过时加入收藏
     *
     * @param activity
     * @param module
     */
    public static void handleSearchAppResultClick(@NonNull FragmentActivity activity, @NonNull ModuleInfo module) {
        webExtra = null;
        handleModuleClick(activity, module, true);
    }

    /**
     * 处理应用快捷方式：
     * 1.已存在且无需更新时，直接打开
     * 2.否则弹出更新对话框
     *
     * @param activity
     * @param module
     */
    public static void handleShortcutModule(@NonNull final FragmentActivity activity, @NonNull final ModuleInfo module) {
        // With directUpdate true, the module opens with isUpdate true only if filter passes, and
        // the shortcut activity is finished either way. Otherwise a module that exists locally and
        // is not updatable opens at once. In any other case the update dialog decides, and each of
        // its buttons finishes the activity.
        if (directUpdate(activity)) {
            if (filter(activity, module)) {
                openModule(activity, module, true);
            }
            activity.finish();
        } else if (ModuleBean.getInstance(activity).isExits(module) && !module.isUpdatable()) {
            openModule(activity, module, true);
            activity.finish();
        } else {
            showUpdateDialog(activity, module);
        }
    }

    public static void handleShortcutModuleClick(@NonNull FragmentActivity activity, @NonNull final ModuleInfo module) {
        webExtra = null;
        //h5升级后，exist 和 isUpdatable 都没有作用了
        if (BuildConfigHelper.fH5QuickEnter()) {
            if (filter(activity, module)) {
                handleModuleClick(activity, module);
            }
        } else if (ModuleBean.getInstance(activity).isExits(module) && !module.isUpgrade()) {
            if (filter(activity, module)) {
                // Mod types 0 and 1 open as web pages, type 2 goes through the foreign-app dialog,
                // and any other type only shows the unknown-module toast.
                if (module.getModType() == 0 || module.getModType() == 1) {
                    WebHelper.intent(activity)
                            .identifier(module.getIdentifier(),webExtra)
                            .from(From.MAIN)
                            .userAgent(UserAgentType.AppStore)
                            .start();
                } else if (module.getModType() == 2) {
                    callForeignApp(activity, module);
                } else {
                    ToastUtils.showShort(activity, R.string.unknown_module);
                }
            }
        } else {
            // A module that is missing locally or needs an upgrade goes to the detail screen
            // rather than opening.
            ModuleDetailActivity.start(activity, module);
        }
    }

    /**
     * Checks run in a fixed order: a deprecated module gets a blocking notice; a visible module
     * that still needs adding (outside quick-enter mode) gets a prompt to go to its detail screen;
     * only then does filter run. Both dialogs are non-cancelable, so the activity is finished only
     * through their buttons when finishActivity is set. Returns true only when filter passes.
     */
    public static boolean checkModule(@NonNull final FragmentActivity activity, @NonNull final ModuleInfo module, final boolean finishActivity) {
        if (module.isDeprecated()) {
            McDialogFragment dialog = McDialogFragment.newInstance(
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.warmprompt)
                            .setMessage(R.string.module_is_ban)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (finishActivity) {
                                        activity.finish();
                                    }
                                }
                            })
                            .create());
            dialog.setCancelable(false);
            dialog.show(activity.getSupportFragmentManager());
            return false;
        }
        if (!module.isHidden() && needAddModule(module) && !BuildConfigHelper.fH5QuickEnter()) {
            McDialogFragment dialog = McDialogFragment.newInstance(
                    new AlertDialog.Builder(activity)
                            .setTitle(android.R.string.dialog_alert_title)
                            .setMessage(R.string.module_add_tips)
                            .setPositiveButton(R.string.module_goto_add, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ModuleDetailActivity.start(activity, module);
                                    dialog.dismiss();
                                    if (finishActivity) {
                                        activity.finish();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (finishActivity) {
                                        activity.finish();
                                    }
                                }
                            })
                            .create());
            dialog.setCancelable(false);
            dialog.show(activity.getSupportFragmentManager());
            return false;
        }
        // Reached only when neither dialog was shown. A failed filter finishes the activity here
        // when requested, because no dialog exists to do it.
        boolean passed = filter(activity, module);
        if (!passed && finishActivity) {
            activity.finish();
        }
        return passed;
    }

    // 未收藏或本地不存在时需要先添加
    public static boolean needAddModule(ModuleInfo module) {
        // A module that is not a favorite always needs adding. For a favorite, the answer comes
        // from whether the remote module interface reports it present locally. If that call
        // throws, the error is logged and needAdd keeps its false value, so the favorite counts as
        // present.
        boolean needAdd = !module.isFavorite();
        if (needAdd) {
            return true;
        }
        try {
            needAdd = !WebAidlManger.getInterface().getIModule().isExits(module);
        } catch (Exception e) {
            MLog.e(e);
        }
        return needAdd;
    }

    /**
     * Opens the chat web module by its fixed identifier in the app-store user agent; it does not
     * go through filter or monitor.
     */
    public static void openMideaChat(@NonNull Context context) {
        WebHelper.intent(context)
                .identifier("com.branoro.msd.mideaChat")
                .from(From.MAIN)
                .userAgent(UserAgentType.AppStore)
                .start();
    }

    public static boolean openSchedule(@NonNull Context context) {
        try {
            Intent intent = new Intent();
            // Resolves the schedule screen through an implicit action built from
            // URL.APP_PACKAGE_NAME, so the result depends on which activity declares that action.
            intent.setAction(URL.APP_PACKAGE_NAME + ".ScheduleActivity");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
            // Activity context starts it in its own task instead.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any failure, such as no activity matching the action, shows the not-exist toast and
            // returns false. filterContextAdvice then lets the module continue on its normal path.
            ToastUtils.showShort(context, R.string.module_not_exist);
        }
        return false;
    }

    public static boolean openNews(@NonNull Context context) {
        try {
            Intent intent = new Intent();
            // Targets the news activity by explicit class name inside this app's own package; a
            // failed start returns false as in openSchedule.
            intent.setComponent(new ComponentName(context.getPackageName(),
                    "com.branoro.news.activity.NewsMainActivity"));
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtils.showShort(context, R.string.module_not_exist);
        }
        return false;
    }

    public static boolean openMail(@NonNull Context context) {
        // Mail opens only when MucSdk has current user info, and then a fixed launch report for
        // the mail identifier is sent. Without user info a toast shows and false lets the caller
        // go on.
        if (MucSdk.curUserInfo() != null) {
            MailUtil.openMail(context);
            MopFacade.getInstance().onH5Report(new H5ActionMsg.Builder("login")
                    .identifier(MODULE_MAIL)
                    .name("邮箱")
                    .firstLaunch(false)
                    .version("1.0.77"));
            return true;
        } else {
            ToastUtils.showShort(context, R.string.mc_get_user_info_error);
            return false;
        }
    }

    /**
     * Runs the lookup on an IO thread. It loads the module by identifier, increments its launch
     * count, posts a ModuleClickEvent, and then reports the launch with firstLaunch true when the
     * count is at most 1 (for example, a count of 1 after the first open). No observeOn is set, so
     * the report runs on that IO thread. If the lookup throws, call returns null, which RxJava
     * turns into an error for the logging consumer.
     */
    public static void monitor(Context context, final String identifier) {
        Observable.fromCallable(new Callable<Pair<ModuleInfo, Integer>>() {
            @Override
            public Pair<ModuleInfo, Integer> call() {
                try {
                    ModuleInfo moduleInfo = ModuleDao.getInstance(context).queryForIdentifier(identifier);
                    int launchCount = ModuleHistoryDao.getInstance(context).increaseCount(moduleInfo);
                    EventBus.getDefault().post(new ModuleClickEvent(moduleInfo));
                    return new Pair<>(moduleInfo, launchCount);
                } catch (Exception e) {
                    return null;
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Pair<ModuleInfo, Integer>>() {
                    @Override
                    public void accept(Pair<ModuleInfo, Integer> pair) {
                        MopFacade.getInstance().onH5Report(new H5ActionMsg.Builder("login")
                                .identifier(pair.first.getIdentifier())
                                .firstLaunch(pair.second <= 1)
                                .name(pair.first.getName())
                                .version(pair.first.getVersion()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        MLog.e("monitor error:" + throwable.getMessage());
                    }
                });
    }

    /**
     * Builds a join point holding the activity and the module, then passes it to
     * filterModuleAround. The cast works because the join point made by Factory.makeJP also
     * implements ProceedingJoinPoint. filterModulePointcut must already be set, which the static
     * initializer ensures.
     */
    public static boolean filter(@NonNull FragmentActivity activity, @NonNull ModuleInfo module) {
        JoinPoint joinPoint = Factory.makeJP(filterModulePointcut, null, null, activity, module);
        return filterModuleAround(activity, module, joinPoint, CustomAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Identifier-based counterpart of the filter above. It carries the context and identifier into
     * filterContextAround, where built-in screens such as mail, schedule and news may be opened
     * directly; false means the module was handled there.
     */
    public static boolean filter(@NonNull Context context, @NonNull String identifier) {
        JoinPoint joinPoint = Factory.makeJP(filterContextPointcut, null, null, context, identifier);
        return filterContextAround(context, identifier, joinPoint, CustomAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static boolean needDownload(@NonNull Context context, @NonNull ModuleInfo moduleInfo) {
        // A download is needed when the state is 0, 1 or 4, or when ModuleBean does not find the
        // module locally, whatever its state.
        return moduleInfo.getState() == 0 || moduleInfo.getState() == 4
                || moduleInfo.getState() == 1 || !ModuleBean.getInstance(context).isExits(moduleInfo);
    }

    public static boolean needUpdate(@NonNull Context context, @NonNull ModuleInfo moduleInfo) {
        // An update is offered only for a module that needs no download, is marked updatable and
        // has state 3.
        return !needDownload(context, moduleInfo) && moduleInfo.isUpdatable() && moduleInfo.getState() == 3;
    }

    /**
     * Branch order matters. States 6, 5 and 2 show progress text first. Next, a non-favorite shows
     * "add", an update shows "to update", and state 3 shows "open" unless the module is missing
     * locally and is not widget type 1. Widget type 1 also shows "open", and everything else shows
     * "download".
     */
    public static void updateProgressButton(ModuleInfo moduleInfo, ProgressButton2 progressButton) {
        if (moduleInfo.getState() == 6) {
            progressButton.setProgress(0f);
            progressButton.setCurrentText(R.string.waiting);
        } else if (moduleInfo.getState() == 5) {
            progressButton.setCurrentText(R.string.downloading);
            // The tag holds the download percentage as text; for example, tag "42" sets progress
            // 42, and a null tag gives 0. A non-numeric tag would throw from parseInt.
            progressButton.setProgress(moduleInfo.getTag() != null ? Integer.parseInt(moduleInfo.getTag()) : 0);
        } else if (moduleInfo.getState() == 2) {
            progressButton.setProgress(99f);
            progressButton.setCurrentText(R.string.install_app);
        }else if (!moduleInfo.isFavorite()) {
            progressButton.setState(0);
            progressButton.setCurrentText(R.string.add_app);
        } else if (needUpdate(progressButton.getContext(), moduleInfo)) {
            progressButton.setState(0);
            progressButton.setCurrentText(R.string.to_update);
        } else if (moduleInfo.getState() == 3) {
            if (!ModuleBean.getInstance(progressButton.getContext()).isExits(moduleInfo) && moduleInfo.getWidgetType() != 1) {
                progressButton.setState(0);
                progressButton.setCurrentText(com.branoro.wrap.R.string.download);
            } else {
                progressButton.setState(3);
                progressButton.setCurrentText(R.string.open_app);
            }
        } else if (moduleInfo.getWidgetType() == 1) {
            progressButton.setState(3);
            progressButton.setCurrentText(R.string.open_app);
        } else {
            progressButton.setState(0);
            progressButton.setCurrentText(com.branoro.wrap.R.string.download);
        }
    }

    public static void showUpdateDialog(@NonNull final FragmentActivity activity, @NonNull final ModuleInfo moduleInfo) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_app_update_dialog, null);
        Button updateBtn = (Button) view.findViewById(R.id.ok_btn);
        Button enterBtn = (Button) view.findViewById(com.branoro.wrap.R.id.cancel_btn);
        View closeBtn = view.findViewById(R.id.close_btn);
        TextView appSize = (TextView) view.findViewById(R.id.app_size);
        TextView title = (TextView) view.findViewById(butterknife.R.id.title);
        TextView desc = (TextView) view.findViewById(com.galmelix.base.R.id.content);
        TextView version = (TextView) view.findViewById(R.id.version);

        // The custom AppUpdateDialog style wraps the inflated layout. All three buttons finish the
        // host activity, because this dialog is shown from shortcut handling, where the activity
        // exists only to launch the module.
        final McDialogFragment dialog = McDialogFragment.newInstance(
                new AlertDialog.Builder(activity, R.style.AppUpdateDialog)
                        .setView(view)
                        .create());
        title.setText(activity.getString(R.string.app_update_title_format, moduleInfo.getName()));
        version.setText(activity.getString(R.string.app_new_version_format, moduleInfo.getVersion()));
        // The size is multiplied by 1024 as a long before formatting; for example, 2048 becomes
        // 2097152 bytes for byte2FitMemorySize.
        appSize.setText(activity.getString(R.string.app_size_format, FileUtils.byte2FitMemorySize(moduleInfo.getSize() * 1024L)));
        desc.setText(moduleInfo.getReleaseNote());
        desc.setMovementMethod(ScrollingMovementMethod.getInstance());
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update opens the module with isUpdate true, so in quick-enter mode the web
                // intent carries EXTRA_AUTO_ADD true.
                openModule(activity, moduleInfo, true);
                dialog.dismiss();
                activity.finish();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });

        // 已存在且无需升级时可直接进入
        if (ModuleBean.getInstance(activity).isExits(moduleInfo) && !moduleInfo.isUpgrade()) {
            enterBtn.setText(R.string.app_update_dialog_enter);
            enterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    openModule(activity, moduleInfo, false);
                    activity.finish();
                }
            });
        } else {
            enterBtn.setText(R.string.app_update_dialog_cancel);
            enterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    activity.finish();
                }
            });
        }

        dialog.show(activity.getSupportFragmentManager());

    }

    /**
     * Same layout and texts as showUpdateDialog, but used from in-app clicks, so no button
     * finishes the activity.
     */
    public static void showRocketUpdateDialog(@NonNull final FragmentActivity activity, @NonNull final ModuleInfo moduleInfo) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_app_update_dialog, null);
        Button updateBtn = (Button) view.findViewById(R.id.ok_btn);
        Button enterBtn = (Button) view.findViewById(com.branoro.wrap.R.id.cancel_btn);
        View closeBtn = view.findViewById(R.id.close_btn);
        TextView appSize = (TextView) view.findViewById(R.id.app_size);
        TextView title = (TextView) view.findViewById(butterknife.R.id.title);
        TextView desc = (TextView) view.findViewById(com.galmelix.base.R.id.content);
        TextView version = (TextView) view.findViewById(R.id.version);

        final McDialogFragment dialog = McDialogFragment.newInstance(
                new AlertDialog.Builder(activity, R.style.AppUpdateDialog)
                        .setView(view)
                        .create());
        title.setText(activity.getString(R.string.app_update_title_format, moduleInfo.getName()));
        version.setText(activity.getString(R.string.app_new_version_format, moduleInfo.getVersion()));
        appSize.setText(activity.getString(R.string.app_size_format, FileUtils.byte2FitMemorySize(moduleInfo.getSize() * 1024L)));
        desc.setText(moduleInfo.getReleaseNote());
        desc.setMovementMethod(ScrollingMovementMethod.getInstance());
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In quick-enter mode, update means opening the web module with checkUpdate true
                // and isUpdate false. Otherwise ModuleBean starts the download update.
                if (BuildConfigHelper.fH5QuickEnter()) {
                    openModule(activity, moduleInfo, true, false);
                } else {
                    ModuleBean.getInstance(activity).update(moduleInfo);
                }
                dialog.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 已存在且无需升级时可直接进入
        if (ModuleBean.getInstance(activity).isExits(moduleInfo) && !moduleInfo.isUpgrade()) {
            enterBtn.setText(R.string.app_update_dialog_enter);
            enterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enters the present version through the two-argument openModule, with both
                    // flags false.
                    openModule(activity, moduleInfo);
                    dialog.dismiss();
                }
            });
        } else {
            enterBtn.setText(R.string.app_update_dialog_cancel);
            enterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        dialog.show(activity.getSupportFragmentManager());
    }

    /**
     * Shows a single-button informational dialog whose button only dismisses it.
     */
    public static void showAppStoreTipsDialog(@NonNull FragmentActivity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_app_tips_dialog, null);
        Button okBtn = (Button) view.findViewById(R.id.ok_btn);
        final McDialogFragment dialog = McDialogFragment.newInstance(
                new AlertDialog.Builder(activity, R.style.AppUpdateDialog)
                        .setView(view)
                        .create());
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show(activity.getSupportFragmentManager());
    }

    /**
     * Removes the favorite directly on confirm; the overload below hands the decision to a
     * callback instead.
     */
    @Deprecated
    public static void showDeleteConfirmDialog(@NonNull final FragmentActivity activity, final ModuleInfo moduleInfo) {
        McDialogFragment dialog = McDialogFragment.newInstance(
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.delete_app_confirm_tips)
                        .setPositiveButton(com.branoro.wrap.R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ModuleBean.getInstance(activity).removeFavorite(moduleInfo);
                            }
                        }).setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                        .create());

        dialog.show(activity.getSupportFragmentManager());
    }

    /**
     * On confirm, the module is passed to deleteCallback, if one is given, and this method removes
     * nothing itself. Cancel does nothing.
     */
    public static void showDeleteConfirmDialog(@NonNull final FragmentActivity activity, final ModuleInfo moduleInfo, final DeleteCallback deleteCallback) {
        McDialogFragment dialog = McDialogFragment.newInstance(
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.delete_app_confirm_tips)
                        .setPositiveButton(com.branoro.wrap.R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (deleteCallback != null) {
                                    deleteCallback.onResult(moduleInfo);
                                }
                            }
                        }).setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                        .create());

        dialog.show(activity.getSupportFragmentManager());
    }

    public static void callForeignApp(@NonNull final FragmentActivity activity, @NonNull final ModuleInfo moduleInfo) {
        // The confirm listener resolves the target only after the user agrees, so the
        // installed-app check uses the state at that moment. If starting fails, for example
        // because neither a launcher activity nor a handler for the download URL exists, a
        // not-installed toast is shown.
        DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = getLaunchIntent(activity, moduleInfo);
                    // 指定应用免登录，附带加密的账号信息（只交给已安装应用的启动页，不交给下载地址的浏览意图）
                    if (isCredentialApp(moduleInfo.getAndroidPackage()) && intent.getComponent() != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("user", MucSdk.uid());
                        jsonObject.put("pwd", MucSdk.getInstance().lastPassword());
                        if (intent != null && !TextUtils.isEmpty(NBSJSONObjectInstrumentation.toString(jsonObject))) {
                            intent.putExtra("drarezoData", AESUtil.encryptString(NBSJSONObjectInstrumentation.toString(jsonObject)));
                        }
                    }
                    activity.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showShort(activity, R.string.mc_no_install_associate_app);
                }
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.p_app_download_foreign_app)
                .setPositiveButton(android.R.string.ok, positiveClickListener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Only these two package names receive the encrypted login data in callForeignApp; a null
     * package matches neither.
     */
    public static boolean isCredentialApp(String appPackage) {
        return TextUtils.equals(appPackage, "com.tcl.cloud.client") || TextUtils.equals(appPackage, "com.branoro.mission.test");
    }

    /**
     * Queries every launcher activity and takes the first one whose package matches the module's
     * Android package. That activity becomes the explicit target, with new-task and reset flags
     * set. If none matches, a VIEW intent on the module's download URL is returned instead.
     */
    public static Intent getLaunchIntent(@NonNull Context context, @NonNull ModuleInfo moduleInfo) {
        PackageManager pm = context.getPackageManager();
        Intent appIntent = new Intent(Intent.ACTION_MAIN);
        appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> list = pm.queryIntentActivities(appIntent, 0);
        String appComponentName = null;
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo ri = list.get(i);
            if (ri.activityInfo.packageName.equals(moduleInfo.getAndroidPackage())) {
                appComponentName = ri.activityInfo.name;
                break;
            }
        }
        if (TextUtils.isEmpty(appComponentName)) {
            Uri uri = Uri.parse(moduleInfo.getAppDownloadUrl());
            return new Intent(Intent.ACTION_VIEW, uri);
        } else {
            appIntent.setComponent(new ComponentName(moduleInfo.getAndroidPackage(), appComponentName));
            return appIntent;
        }
    }

    /**
     * Opens with no update check and isUpdate false.
     */
    public static void openModule(@NonNull FragmentActivity activity, @NonNull ModuleInfo module) {
        openModule(activity, module, false, false);
    }

    /**
     * The flag becomes isUpdate, and checkUpdate stays false.
     */
    public static void openModule(@NonNull FragmentActivity activity, @NonNull ModuleInfo module, boolean isUpdate) {
        openModule(activity, module, false, isUpdate);
    }

    /**
     * Decides in order. Quick-enter web modules (types 0 and 1) always open through WebHelper,
     * even if not installed. Otherwise a locally present module opens by its type. A missing
     * module either gets a confirm-download dialog, when directUpdate returns false, or is
     * downloaded at once through ModuleBean.update.
     */
    public static void openModule(@NonNull final FragmentActivity activity, @NonNull final ModuleInfo moduleInfo, boolean checkUpdate, boolean isUpdate) {
        if (BuildConfigHelper.fH5QuickEnter() && (moduleInfo.getModType() == 0 || moduleInfo.getModType() == 1)) {
            Intent intent = WebHelper.intent(activity)
                    .identifier(moduleInfo.getIdentifier(),webExtra)
                    .from(From.MAIN)
                    .userAgent(UserAgentType.AppStore)
                    .updateCheck(checkUpdate)
                    .get();
            // The extra is set on the built intent and then started through WebHelper.Builder,
            // because the builder chain itself cannot add it.
            intent.putExtra(EXTRA_AUTO_ADD, isUpdate);
            new WebHelper.Builder(activity, intent).start();
        } else if (ModuleBean.getInstance(activity).isExits(moduleInfo)) {
            if (moduleInfo.getModType() == 0 || moduleInfo.getModType() == 1) {
                WebHelper.intent(activity)
                        .identifier(moduleInfo.getIdentifier(),webExtra)
                        .from(From.MAIN)
                        .userAgent(UserAgentType.AppStore)
                        .start();
            } else if (moduleInfo.getModType() == 2) {
                callForeignApp(activity, moduleInfo);
            } else {
                ToastUtils.showShort(activity, R.string.unknown_module);
            }
        } else if (!directUpdate(activity)) {
            McDialogFragment.newInstance(
                    new AlertDialog.Builder(activity)
                            .setTitle(android.R.string.dialog_alert_title)
                            .setMessage(R.string.module_not_exits_tips)
                            .setPositiveButton(com.branoro.wrap.R.string.download, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ModuleBean.getInstance(activity).update(moduleInfo);
                                }
                            }).setNegativeButton(android.R.string.cancel, null)
                            .create())
                    .show(activity.getSupportFragmentManager());
        } else {
            ModuleBean.getInstance(activity).update(moduleInfo);
        }
    }

    /**
     * A busy module only shows the installing toast. If filter passes, quick-enter mode opens
     * directly; otherwise a missing module is downloaded, an updatable one gets the rocket dialog
     * and any other one opens. forSearchResult becomes openModule's isUpdate flag. A search result
     * that fails filter is added to favorites.
     */
    public static void handleModuleClick(@NonNull final FragmentActivity activity, @NonNull final ModuleInfo moduleInfo, boolean forSearchResult) {
        if (moduleInfo.isBusy()) {
            ToastUtils.showShort(activity, R.string.app_installing);
        } else if (filter(activity, moduleInfo)) {
            if (BuildConfigHelper.fH5QuickEnter()) {
                openModule(activity, moduleInfo, forSearchResult);
            } else if (!ModuleBean.getInstance(activity).isExits(moduleInfo)) {
                ModuleBean.getInstance(activity).update(moduleInfo);
            } else {
                if (moduleInfo.isUpdatable()) {
                    directUpdate(activity);
                    showRocketUpdateDialog(activity, moduleInfo);
                } else {
                    openModule(activity, moduleInfo, forSearchResult);
                }
            }
        } else if (forSearchResult) {
            ModuleBean.getInstance(activity).addFavorite(Collections.singletonList(moduleInfo), false);
        }
    }

    /**
     * Reads the module's foreign URL as JSON. Only a "type" of "ServiceNO" is acted on: its
     * "number" text is parsed as an int and opens the service chat. The hash switch is backed by
     * equals, so any other type leaves typeIndex at its starting value and nothing happens.
     * Malformed JSON or a non-numeric number is logged and ignored.
     */
    public static void openServiceNo(FragmentActivity activity, ModuleInfo moduleInfo){
        try {
            String extUrl = moduleInfo.getForeignUrl();
            JSONObject urlJSon = new JSONObject(extUrl);

            String type = urlJSon.optString("type");
            char typeIndex = 65535;
            switch (type.hashCode()) {
                case 1809782550:
                    if (type.equals("ServiceNO")) {
                        typeIndex = 0;
                    }
                    break;
            }
            switch (typeIndex) {
                case 0:
                    startServiceChat(activity, Integer.parseInt(urlJSon.optString("number")));
                    break;
            }
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * Receives the module the user confirmed for deletion in showDeleteConfirmDialog.
     */
    public interface DeleteCallback {
        void onResult(ModuleInfo moduleInfo);
    }

    /**
     * Builds the two static parts once, each describing one filter overload by name, parameter
     * types and parameter names, so each join point reports the right signature.
     */
    public static void initPointcuts() {
        Factory factory = new Factory("ModuleUIHelper.java", ModuleUIHelper.class);
        filterModulePointcut = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "filter", "com.branoro.bean.ModuleUIHelper", "androidx.fragment.app.FragmentActivity:com.branoro.map.sdk.model.ModuleInfo", "context:module", "", "boolean"), 194);
        filterContextPointcut = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "filter", "com.branoro.bean.ModuleUIHelper", "android.content.Context:java.lang.String", "context:identifier", "", "boolean"), 214);
    }

    /**
     * Posts MucZeroEvent for the to-do and mail modules before anything else. Next, the
     * identifier-based filter runs, and if it handled the module, false is returned. Type 3 opens
     * a service chat and type 2 opens through openModule (the foreign-app dialog when installed);
     * both return false, so the caller does not open the module again. Any other type returns
     * true.
     */
    public final static boolean filterModuleAdvice(FragmentActivity activity, ModuleInfo module, JoinPoint joinPoint) {
        if (TextUtils.equals(module.getIdentifier(), MODULE_NEW_TO_DO) || TextUtils.equals(module.getIdentifier(), MODULE_MAIL)){
            EventBus.getDefault().post(new MucZeroEvent());
        }
        if (!filter(activity, module.getIdentifier())) {
            return false;
        }
        if (module.getModType() == 3) {
            openServiceNo(activity, module);
            return false;
        } else if (module.getModType() == 2) {
            openModule(activity, module);
            return false;
        } else {
            return true;
        }
    }

    /**
     * From filter(FragmentActivity, ModuleInfo) the arguments are the activity and a ModuleInfo,
     * so the second one is never a String and filterModuleAdvice runs. The middle branch handles
     * only a Context and String pair, where mail is opened and monitored directly.
     */
    public final static boolean filterModuleAround(FragmentActivity activity, ModuleInfo module, JoinPoint joinPoint, CustomAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
        Object[] methodArgs = proceedingJoinPoint.getArgs();
        if (methodArgs == null || methodArgs.length != 2) {
            return filterModuleAdvice(activity, module, proceedingJoinPoint);
        } else if (methodArgs[0] instanceof Context && methodArgs[1] instanceof String) {
            Context context = (Context) methodArgs[0];
            String identifier = methodArgs[1].toString();
            if (TextUtils.equals(identifier, MODULE_MAIL) && openMail(context) ) {
                monitor(context.getApplicationContext(), identifier);
                return false;
            } else {
                return true;
            }
        } else {
            return filterModuleAdvice(activity, module, proceedingJoinPoint);
        }

    }

    /**
     * The checks run left to right and stop at the first built-in screen that opens: schedule,
     * then mail, then news. For example, the news identifier with a successful openNews is
     * monitored and returns false. A failed open returns true, so the caller continues with its
     * normal path.
     */
    public final static boolean filterContextAdvice(Context context, String identifier, JoinPoint joinPoint) {
        if ((TextUtils.equals(identifier, MODULE_SCHEDULE) && openSchedule(context))
                || TextUtils.equals(identifier, MODULE_MAIL) && openMail(context) || TextUtils.equals(identifier, MODULE_NEWS) && openNews(context)) {
            monitor(context.getApplicationContext(), identifier);
            return false;
        } else {
            return true;
        }
    }

    /**
     * From filter(Context, String) the middle branch runs whenever the identifier is not null.
     * Mail that opens is monitored and returns false. Mail that fails to open returns true without
     * going to the advice. Any other identifier is passed to filterContextAdvice.
     */
    public final static boolean filterContextAround(Context context, String identifier, JoinPoint joinPoint, CustomAspect aspect,ProceedingJoinPoint proceedingJoinPoint) {
        Object[] methodArgs = proceedingJoinPoint.getArgs();
        if (methodArgs == null || methodArgs.length != 2) {
            return filterContextAdvice(context, identifier, proceedingJoinPoint);
        } else if (methodArgs[0] instanceof Context && methodArgs[1] instanceof String) {
            Context context1 = (Context) methodArgs[0];
            String identifier1 = methodArgs[1].toString();
            if (TextUtils.equals(identifier1, MODULE_MAIL) && openMail(context1)) {
                monitor(context1.getApplicationContext(), identifier1);
                return false;
            } else {
                return TextUtils.equals(identifier1, MODULE_MAIL) || filterContextAdvice(context1, identifier1, proceedingJoinPoint);
            }
        } else {
            return filterContextAdvice(context, identifier, proceedingJoinPoint);
        }

    }
}
