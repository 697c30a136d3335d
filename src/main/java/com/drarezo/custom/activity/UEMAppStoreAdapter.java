/*
 * Shows app-store rows from a list of UEMAppBasic entries and sends button presses to the app
 * manager from EmmFacade. Each entry wraps an AppInfo2 and a download progress value. A full bind,
 * with no payload, fills the image, texts, button label and progress bar. A partial bind driven by
 * the NOTIFY_PROGRESS or NOTIFY_STATUS payload touches only the progress bar or only the button
 * label. Every bind, full or partial, reinstalls the click and long-click listeners, and these act
 * on the AppStatus read during that bind. After a status change the row must be rebound before its
 * button acts on the new status.
 */
package com.drarezo.custom.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mobile.boe.R;
import com.obvivex.emmsdk.api.AppManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import app.control.EmmFacade;
import app.control.model.AppInfo2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class UEMAppStoreAdapter extends RecyclerView.Adapter<UEMAppStoreAdapter.ViewHolder> {

    /**
     * These are payload tokens passed with an item-change notification and compared against the
     * first payload in onBindViewHolder. Their values only have to differ from each other.
     */
    public static final int NOTIFY_PROGRESS = 10086;
    public static final int NOTIFY_STATUS = 10087;
    /**
     * May be null, in which case getItemCount reports no rows.
     */
    public List<UEMAppBasic> appBasics;
    public Context context;


    public UEMAppStoreAdapter(List<UEMAppBasic> array, Context context) {
        this.appBasics = array;
        this.context = context;
    }

    /**
     * Converts bytes to megabytes with two decimals and a trailing M. Locale.US fixes the decimal
     * point so Double.valueOf can parse the formatted text. Reparsing drops trailing zeros:
     * 1572864 / 1048576 = 1.5 is formatted as 1.50 and printed as 1.5M.
     */
    private String bToMb(long size) {
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        final double divisor = (double) 1024 * 1024;
        return Double.valueOf(df.format((size / divisor))) + "M";
    }

    /**
     * Sets only the button label for the four handled statuses; any other status leaves the
     * current label in place.
     */
    private void initItemStatus(AppManager.AppStatus status, ViewHolder holder) {
        switch (status) {
            case Installed:
                holder.uemInstallBtn.setText("打开");
                break;
            case Updatable:
                holder.uemInstallBtn.setText("更新");
                break;
            case Uninstalled:
                holder.uemInstallBtn.setText("下载");
                break;
            case Downloading:
                holder.uemInstallBtn.setText("取消");
                break;
        }
    }


    @Override
    public int getItemCount() {

        return appBasics != null ? appBasics.size() : 0;
    }

    /**
     * Only swaps the list reference and fires no notification, so the caller must notify the
     * adapter for rows to change.
     */
    public void setData(List<UEMAppBasic> basics) {
        appBasics = basics;
    }

    /**
     * Required by the abstract base class. RecyclerView binds through the payload overload below,
     * which does all the work here.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i, List payloads) {
        UEMAppBasic uemAppBasic = appBasics.get(i);
        final AppInfo2 mAppBasic = uemAppBasic.getAppBasic();
        int progress = uemAppBasic.getProgress();
        final AppManager.AppStatus appStatus = mAppBasic.getStatus();
        int targetInt;
        if (payloads.isEmpty()) {
            Glide.with(context).load(mAppBasic.description).into(holder.uemAppImg);
            holder.uemAppNameTv.setText(mAppBasic.packageName);
            holder.uemAppDetailTv.setText(mAppBasic.iconUrl);
            holder.uemAppVersionTv.setText(mAppBasic.md5 + "/" + bToMb(mAppBasic.size));
            initItemStatus(appStatus, holder);
            // The bar shows only for a progress above 0 other than 100. For example, 45 shows the
            // bar at 45, while 0 or 100 hides it and resets it to 0.
            boolean showPb = progress > 0 && progress != 100;
            holder.uemAppPb.setVisibility(showPb ? View.VISIBLE : View.GONE);
            holder.uemAppPb.setProgress(showPb ? progress : 0);
        } else {
            // Only the first payload is read, so any further tokens in the same bind are ignored.
            if (payloads.size() > 0) {
                Object target = payloads.get(0);
                if (target instanceof Integer) {
                    targetInt = (int) target;
                    if (NOTIFY_PROGRESS == targetInt) {
                        if (progress > 0 && progress != 100) {
                            holder.uemAppPb.setVisibility(View.VISIBLE);
                            holder.uemAppPb.setProgress(progress);
                        } else {
                            holder.uemAppPb.setVisibility(View.GONE);
                            holder.uemAppPb.setProgress(0);
                        }

                    } else if (NOTIFY_STATUS == targetInt) {
                        initItemStatus(appStatus, holder);
                    }

                }


            }

        }

        // Listeners are set on every bind, including partial ones, and replace those left by the
        // row's previous binding.
        holder.uemInstallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // In GeneralAppManager cancelDownload opens an installed app, getAppVersion cancels
                // a download and pauseDownload (the long press below) uninstalls.
                switch (appStatus) {
                    case Updatable:
                    case Uninstalled:
                        EmmFacade.getAppManager().resumeDownload(mAppBasic.appId);
                        break;

                    case Downloading:
                        EmmFacade.getAppManager().getAppVersion(mAppBasic.appId);
                        break;

                    case Installed:
                        EmmFacade.getAppManager().cancelDownload(mAppBasic.appId);
                        break;

                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                // Only installed apps offer removal; for any other status the long press does
                // nothing beyond the instrumentation calls.
                if (appStatus == AppManager.AppStatus.Installed) {
                    new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("是否要卸载本应用")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("卸载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Runs only on the positive button; the negative button has no
                                    // listener and just dismisses the dialog.
                                    EmmFacade.getAppManager().pauseDownload(mAppBasic.appId);
                                }
                            }).show();
                }
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the view its layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.uem_app_item, viewGroup, false);
        return new ViewHolder(view);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.uem_app_img)
        public ImageView uemAppImg;
        @BindView(R.id.uem_app_name_tv)
        public TextView uemAppNameTv;
        @BindView(R.id.uem_app_detail_tv)
        public TextView uemAppDetailTv;
        @BindView(R.id.uem_app_version_tv)
        public TextView uemAppVersionTv;
        @BindView(R.id.uem_install_btn)
        public Button uemInstallBtn;
        @BindView(R.id.uem_app_pb)
        public ProgressBar uemAppPb;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding. The returned Unbinder is
            // not kept here.
            ButterKnife.bind(this, itemView);
        }
    }

}
