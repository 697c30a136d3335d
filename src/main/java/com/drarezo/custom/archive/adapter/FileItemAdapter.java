/*
 * Adapts a list of FileInfo entries to rows of a RecyclerView. Each bind picks an icon from the
 * entry's file type. Folders get a forward arrow and a child count; files get an open label and a
 * formatted size. Row taps are forwarded, with the row position, to the listener given at
 * construction. The list object passed to setDataList is kept as is, so the caller and the adapter
 * share it.
 */
package com.drarezo.custom.archive.adapter;

import android.app.Activity;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.custom.archive.bean.FileInfo;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class FileItemAdapter extends RecyclerView.Adapter<FileItemAdapter.ViewHolder> {

    public Activity mActivity;
    /**
     * Starts empty, so getItemCount is 0 until the first setDataList call.
     */
    public List<FileInfo> mFileInfoList;

    public FileItemClickListener fileItemClickListener;

    /**
     * Implemented by the screen that owns the list to handle taps. It receives the bound position
     * and the tapped row view.
     */
    public interface FileItemClickListener{

        void fileItemOnClickListener(int position,View view);
    }

    public FileItemAdapter(Activity mActivity, FileItemClickListener listener) {
        super();
        this.mActivity = mActivity;
        this.fileItemClickListener = listener;
        mFileInfoList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mFileInfoList.size();
    }

    /**
     * Stores the given list itself, not a copy, and reports the whole data set as changed, so
     * every visible row is bound again.
     */
    public void setDataList(List<FileInfo> fileInfos){
        this.mFileInfoList = fileInfos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FileInfo info = mFileInfoList.get(position);

        int iconResId;
        // Unlisted types fall to the unknown-file icon. Archive and folder icons come from this
        // app's resources, the rest from com.branoro.wrap.
        switch (info.getFileType()) {
            case filearchive:
                iconResId = R.drawable.icon_file_archive;
                break;
            case file7z:
                iconResId = com.branoro.wrap.R.drawable.mc_file_7z;
                break;
            case filerar:
                iconResId = com.branoro.wrap.R.drawable.mc_file_rar;
                break;
            case filezip:
                iconResId = com.branoro.wrap.R.drawable.mc_file_zip;
                break;
            case fileexcel:
                iconResId = com.branoro.wrap.R.drawable.mc_file_excel;
                break;
            case fileimg:
                iconResId = com.branoro.wrap.R.drawable.mc_file_img;
                break;
            case filepdf:
                iconResId = com.branoro.wrap.R.drawable.mc_file_pdf;
                break;
            case fileppt:
                iconResId = com.branoro.wrap.R.drawable.mc_file_ppt;
                break;
            case filetxt:
                iconResId = com.branoro.wrap.R.drawable.mc_file_txt;
                break;
            case fileword:
                iconResId = com.branoro.wrap.R.drawable.mc_file_word;
                break;
            case folderEmpty:
                iconResId = R.drawable.icon_folder_empty;
                break;
            case folderFull:
                iconResId = R.drawable.icon_folder_full;
                break;
            default:
                iconResId = com.branoro.wrap.R.drawable.mc_file_unknown;
                break;
        }

        // Folders and files reuse the same views, so each branch sets both visibilities. Leaving
        // one out would keep the state of whatever entry the recycled row showed before.
        if (info.isFolder()) {
            holder.rightArrowImg.setVisibility(View.VISIBLE);
            holder.openFileTv.setVisibility(View.GONE);
            // Folder rows fill the item string resource with the child count. File rows get a size
            // string formatted by the platform.
            holder.subCount.setText(mActivity.getString(R.string.item, info.getSubCount()));
        } else {
            holder.rightArrowImg.setVisibility(View.GONE);
            holder.openFileTv.setVisibility(View.VISIBLE);
            holder.subCount.setText(Formatter.formatFileSize(mActivity, info.getFileLength()));
        }

        // The FileInfo is stored as the row's tag.
        holder.itemView.setTag(info);
        holder.fileName.setText(info.getFileName());
        holder.icon.setImageResource(iconResId);

        // A new listener is attached on every bind and replaces the one from the row's previous
        // use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                fileItemClickListener.fileItemOnClickListener(position,view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.storage_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView subCount, fileName;
        public ImageView icon,rightArrowImg;
        public TextView openFileTv;
        public ViewHolder(View view) {
            super(view);
            subCount = (TextView) view.findViewById(R.id.file_sub_count);
            fileName = (TextView) view.findViewById(R.id.file_item_name);
            icon = (ImageView) view.findViewById(R.id.file_item_icon);
            rightArrowImg = view.findViewById(R.id.right_arrow_img);
            openFileTv = view.findViewById(R.id.open_file_tv);
        }
    }


}
