/*
 * Shows a single-choice list dialog over either caller-supplied items or a simple file browser,
 * and reports the picked entry to an SPChoiceCallback. Both factories fill mItems, build a dialog
 * with only a cancel button and register the instance as the item listener. A click reaches
 * SPPopup.onClick, which dismisses the dialog and calls close, which in turn passes the item index
 * to onClosePopup. In browser mode listSubFiles sets mRootDir and mCurrentDir, and picking a
 * directory opens a new instance for it rather than refreshing this one.
 */
package com.garvira.comm.view;

import android.content.Context;
import android.text.TextUtils;

import com.garvira.comm.utils.SPFileUtil;
import com.garvira.comm.utils.SPStringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择框
 */
public class SPPopupChoice extends SPPopup {

    /**
     * Return a new {@link SPPopupChoice}
     * @param callback Specify custom callback
     */
    public SPPopupChoice(SPChoiceCallback callback) {
        // No closed listener is passed, so close() sends no dismiss notifications and results go
        // only through mCallback.
        super(null);
        mCallback = callback;
    }

    //
    // Member Data
    //

    public SPChoiceCallback mCallback = null;

    // Array list for external.
    public CharSequence[] mItems = null;

    // Current directory
    public String mRootDir = null;
    public String mCurrentDir = null;
    public String[] mSuffixes = null;

    //
    // Static
    //

    public static SPPopupChoice singleChoice(Context context, CharSequence title,
                                             CharSequence[] items, int sel,
                                             SPChoiceCallback callback) {
        SPPopupChoice ordc = new SPPopupChoice(callback);
        ordc.mItems = items;
        // mRootDir stays null here, which makes onClosePopup return the raw item text.
        ordc.build(context, title,
                null, null, null, "取消", null)
                .setSingleChoiceItems(items, sel, ordc).show();
        return ordc;
    }

    public static SPPopupChoice choiceFile(Context context, String[] suffixes,
                                           SPChoiceCallback callback) {
        SPPopupChoice fc = new SPPopupChoice(callback);
        // A null root and path make listSubFiles choose the start directory itself, and that root
        // becomes the title.
        fc.listSubFiles(null, null, suffixes);
        fc.build(context, fc.mRootDir, null, null, null, "取消", null)
                .setSingleChoiceItems(fc.mItems, 0, fc).show();
        return fc;
    }

    //
    // Private Methods
    //

    private void listSubFiles(String root, String path, String[] suffixes) {
        mSuffixes = suffixes;
        // An empty or "/" root is replaced: when getExtSdCardPath(null) returns null the
        // getSdCardPath() value is used, otherwise "/" so that the storage chooser is listed.
        if (!TextUtils.isEmpty(root) && !root.equals("/")) {
            mRootDir = root;
        } else {
            mRootDir = SPFileUtil.getExtSdCardPath(
                    null) == null ? SPFileUtil.getSdCardPath() : "/";
        }

        if (TextUtils.isEmpty(path)) {
            mCurrentDir = mRootDir;
        } else {
            mCurrentDir = path;
        }

        // At "/" only the two pseudo-entries are offered, and onClosePopup maps them to storage
        // paths by their exact text.
        if (mCurrentDir.equals("/")) {
            mItems = new String[]{ "[内部存储]", "[SD 卡]" };
        } else {
            List<String> items = new ArrayList<>();
            // listFiles returns null for a missing or unreadable directory, which leaves the list
            // empty.
            File[] fs = new File(mCurrentDir).listFiles();
            if (null != fs) {
                for (File file : fs) {
                    if (file.getName().startsWith(".")) {
                        continue;
                    }
                    if (!file.canRead()) {
                        continue;
                    }
                    if (file.isDirectory()) {
                        // Directories are wrapped in brackets, and onClosePopup relies on this to
                        // strip the name back out.
                        items.add("[" + file.getName() + "]");
                    } else if (file.isFile()) {
                        if (null == mSuffixes || mSuffixes.length <= 0) {
                            // 接受所有文件
                            items.add(file.getName());
                        } else {
                            // 只过滤符合条件的文件
                            for (int i = 0; i < mSuffixes.length; ++i) {
                                // A file is kept when any suffix matches, either as a plain ending
                                // or through wildcardMatches; the break keeps a file from being
                                // added twice when several suffixes match.
                                if (file.getName().endsWith(mSuffixes[i])
                                        || SPStringUtil.wildcardMatches(
                                        file.getName(), mSuffixes[i])) {
                                    items.add(file.getName());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            Collections.sort(items);
            // add [..]
            if (!mRootDir.equals(mCurrentDir)) {
                // The parent entry is inserted after sorting so that it stays first, and it is
                // left out at the root.
                items.add(0, "[..]");
            }
            // to array items
            mItems = items.toArray(new String[items.size()]);
        }
    }

    @Override
    public void onClosePopup(int index) {
        if (null != mItems) {
            // The cancel button arrives as DialogInterface.BUTTON_NEGATIVE (-2) and fails this
            // range check, so cancelling reports nothing.
            if (0 <= index && index < mItems.length) {
                if (null != mCallback) {
                    // Without browser state, as with singleChoice, the item text is returned
                    // unchanged.
                    if (TextUtils.isEmpty(mRootDir) || TextUtils.isEmpty(mCurrentDir)) {
                        mCallback.OnPopupChoicedIndex(index, mItems[index]);
                    } else {
                        String cmd = mItems[index].toString();
                        File item;
                        String path = null;
                        if (cmd.startsWith("[") && cmd.endsWith("]")) {
                            // directory
                            item = new File(mCurrentDir + "/" + cmd.substring(
                                    1, cmd.length() - 1));
                        } else {
                            // file
                            item = new File(mCurrentDir + "/" + cmd);
                        }
                        // A regular file ends browsing and reports its absolute path; for example,
                        // entry "a.txt" under "/x" gives "/x/a.txt".
                        if (item.isFile()) {
                            mCallback.OnPopupChoicedIndex(index, item.getAbsolutePath());
                            return;
                        }
                        if (cmd.equals("[内部存储]")) {
                            path = SPFileUtil.getSdCardPath();
                        } else if (cmd.equals("[SD 卡]")){
                            path = SPFileUtil.getExtSdCardPath(null);
                        } else if (cmd.equals("[..]")){
                            // Going up stops at either storage path, where "[..]" returns to
                            // mRootDir instead of the filesystem parent.
                            if (!mCurrentDir.equals(SPFileUtil.getSdCardPath())
                                    && !mCurrentDir.equals(SPFileUtil.getExtSdCardPath(null))) {
                                path = new File(mCurrentDir).getParent();
                            } else {
                                path = mRootDir;
                            }
                        } else if (item.isDirectory()) {
                            path = item.getAbsolutePath();
                        }

                        // re-create popup
                        if (null != path) {
                            // A fresh instance keeps the root and suffixes, preselects index 0 and
                            // takes its context from the dismissed dialog.
                            SPPopupChoice ordc = new SPPopupChoice(mCallback);
                            ordc.listSubFiles(mRootDir, path, mSuffixes);
                            ordc.build(mDialog.getContext(), path, null, null,
                                    null, "取消", null)
                                    .setSingleChoiceItems(ordc.mItems, 0, ordc).show();
                        }
                    }
                }
            }
        }
    }

    public interface SPChoiceCallback {
        void OnPopupChoicedIndex(int index, CharSequence text);
    }
}
