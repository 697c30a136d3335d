/*
 * Hosts a file-picking screen that switches between two child fragments, a category view and a
 * phone-storage browser, and holds the current selection in a list and a set that mirror each
 * other. The child fragments report check changes through handleFilePath, which updates both
 * collections and refreshes the size and count labels through updateText. Tapping send hands the
 * list to a registered OnFileInputClickListener, or to filterWordDialog when none is set.
 * onBackPress lets the phone browser step back before the activity is finished with the list.
 * onCreateView must run before the other methods, because it creates the views, collections and
 * child fragments they use.
 */
package com.branoro.filepicker.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.drarezo.base.annotation.McAspect;
import com.branoro.filepicker.R;
import com.branoro.filepicker.fragment.CategoryFragment;
import com.branoro.filepicker.fragment.PhoneFragment;
import com.branoro.filepicker.type.SortType;
import com.branoro.filepicker.utils.PickerUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * <br> ClassName:   FilePickerFragment
 * <p>
 * <br> Description: 文件选择器fragment
 * <p>
 */
@NBSInstrumented
public class FilePickerFragment extends Fragment implements View.OnClickListener {
    public static final int FILE_CODE = 1;
    public static final String DATA = "data";
    public NBSTraceUnit _nbs_trace;
    public TextView file_picker_size;
    public TextView file_picker_send;
    public FrameLayout categoryLayout;
    public FrameLayout phoneLayout;
    public String sizeStr;
    public String sendStr;
    public PhoneFragment phoneFragment;
    public CategoryFragment categoryFragment;
    /**
     * Set from the arguments in onCreateView; when true, checking a file replaces the whole
     * selection instead of adding to it.
     */
    public boolean isSingle = true;//单选
    public static String SingleSelect = "Single";
    /**
     * Selected paths in the order they were checked. Every add and remove is applied to pathSet
     * too, so containsPath and isPickerMax can answer without scanning the list.
     */
    public ArrayList<String> fileList;
    public HashSet<String> pathSet;
    /**
     * Label arrays for the sort dialog; showSortDialog picks one according to whether the phone
     * browser currently shows hidden files.
     */
    public String[] file_picker_moreStr;
    public String[] file_picker_more1Str;
    public OnFileInputClickListener onFileInputClickListener;

    /**
     * Stores the single-select flag in the arguments bundle under SingleSelect, where onCreateView
     * reads it back.
     */
    public static FilePickerFragment newInstance(boolean isSingle) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(SingleSelect, isSingle);
        FilePickerFragment fragment = new FilePickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(FilePickerFragment.class.getName(),
                "com.branoro.filepicker.activity.FilePickerFragment", container);
        View root = inflater.inflate(R.layout.fragment_file_picker, null);
        // If the argument is missing, the picker falls back to multi-select.
        isSingle = getArguments().getBoolean(SingleSelect, false);
        file_picker_size = root.findViewById(R.id.file_picker_size);
        file_picker_send = root.findViewById(R.id.file_picker_send);
        categoryLayout = root.findViewById(R.id.file_picker_category_layout);
        phoneLayout = root.findViewById(R.id.file_picker_phone_layout);
        file_picker_send.setOnClickListener(this);
        fileList = new ArrayList<String>();
        pathSet = new HashSet<String>();
        sizeStr = getString(R.string.file_picker_size);
        // Keeps a label passed to setSendStr before the view was created, instead of overwriting
        // it with the default resource.
        if (sendStr == null) sendStr = getString(R.string.file_picker_send);
        file_picker_moreStr = getResources().getStringArray(R.array.file_picker_more);
        file_picker_more1Str = getResources().getStringArray(R.array.file_picker_more1);
        // Draws the labels for the empty selection, so they show a size of 0 and a count of 0.
        updateText();
        phoneFragment = PhoneFragment.newInstance(isSingle);
        categoryFragment = CategoryFragment.newInstance(isSingle);
        replaceFragment(phoneFragment, R.id.file_picker_phone_layout);
        replaceFragment(categoryFragment, R.id.file_picker_category_layout);
        // Both children are attached at once; this call hides the phone layout so the category
        // view appears first.
        showCategory();
        NBSFragmentSession.fragmentOnCreateViewEnd(FilePickerFragment.class.getName(),
                "com.branoro.filepicker.activity.FilePickerFragment");
        return root;
    }

    /**
     * Only one of the two containers is visible at a time, and onBackPress chooses its action from
     * which one that is.
     */
    public void showPhone() {
        categoryLayout.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.VISIBLE);
    }

    public void showCategory() {
        categoryLayout.setVisibility(View.VISIBLE);
        phoneLayout.setVisibility(View.GONE);
    }

    public void showSortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(phoneFragment.isShowHidden() ? file_picker_more1Str : file_picker_moreStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dialog positions map by index: 0 sorts by name, 1 by size, 2 by time, and 3
                // flips hidden-file display by passing the negated current state.
                switch (which) {
                    case 0:
                        //按名称
                        phoneFragment.updateFileList(SortType.NAME);
                        break;

                    case 1:
                        //按大小
                        phoneFragment.updateFileList(SortType.SIZE);
                        break;

                    case 2:
                        //按时间
                        phoneFragment.updateFileList(SortType.TIME);
                        break;

                    case 3:
                        phoneFragment.updateFileList(!phoneFragment.isShowHidden());
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Sums the sizes of the selected files that exist now. Empty or vanished paths add 0. For
     * example, 1000 + 2048 bytes gives 3048, which is passed to PickerUtil.formatFileSize for display.
     */
    private void updateText() {
        long size = 0;
        for (String item : fileList) {
            if (TextUtils.isEmpty(item)) continue;
            File file = new File(item);
            if (file.exists()) size += file.length();
        }
        file_picker_size.setText(String.format(sizeStr, PickerUtil.formatFileSize(size)));
        // The count label takes the list size; with three selected paths, for example, sendStr is
        // formatted with 3.
        file_picker_send.setText(String.format(sendStr, fileList.size()));
    }

    /**
     * Called when a file's check state changes. In single mode a check clears both collections
     * first, so the new path becomes the only one. In multi mode a check is refused with a toast
     * once 10 paths are held. Duplicates are skipped via containsPath, an uncheck removes the path
     * only if it is present, and the labels are refreshed in every case.
     */
    public void handleFilePath(boolean checked, String filePath) {
        if (checked) {
            if (isSingle) {
                fileList.clear();
                pathSet.clear();
                if (!containsPath(filePath)) {
                    fileList.add(filePath);
                    pathSet.add(filePath);
                }
            } else {
                // Uses the same limit of 10 as isPickerMax.
                if (fileList.size() >= 10) {
                    Toast.makeText(getActivity(), R.string.file_picker_max, Toast.LENGTH_LONG).show();
                } else {
                    if (!containsPath(filePath)) {
                        fileList.add(filePath);
                        pathSet.add(filePath);
                    }
                }
            }
        } else {
            if (containsPath(filePath)) {
                fileList.remove(filePath);
                pathSet.remove(filePath);
            }
        }
        updateText();
    }

    public boolean containsPath(String filePath) {
        return pathSet.contains(filePath);
    }

    public boolean isPickerMax() {
        return pathSet.size() >= 10;
    }

    /**
     * Finishes the host activity with RESULT_CANCELED but still puts the current selection into
     * the result intent under DATA. The fragment must be attached, because getActivity is
     * dereferenced without a check.
     */
    private void cancel() {
        Intent intent = new Intent();
        //返回数据给客户端
        intent.putStringArrayListExtra(DATA, fileList);
        (getActivity()).setResult(Activity.RESULT_CANCELED, intent);
        (getActivity()).finish();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A tap with an empty selection does nothing; a registered listener takes precedence over
        // filterWordDialog.
        if (v.getId() == R.id.file_picker_send) {
            if (onFileInputClickListener != null && !fileList.isEmpty()) {
                onFileInputClickListener.OnClick(fileList);
            } else if(!fileList.isEmpty()){
                filterWordDialog(getActivity(), fileList);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    /**
     * 过滤敏感词弹框
     * @param activity
     */
    @McAspect
    public void filterWordDialog(FragmentActivity activity, ArrayList<String> paths){
        Log.d("--boe", "filterWordDialog: ");
    }
    /**
     * Puts the given child into the container, tagged with its class name. commitAllowingStateLoss
     * lets the commit proceed even after state has been saved, and any exception is printed
     * instead of being rethrown.
     */
    public void replaceFragment(Fragment fragment, int viewId) {
        try {
            String tag = fragment.getClass().getName();
            FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
            ft.replace(viewId, fragment, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Meant to be called by the host on a back press. In the phone browser goBack is tried first,
     * and the picker cancels only when it returns false; from the category view it cancels at
     * once.
     */
    public void onBackPress() {
        if (phoneLayout.getVisibility() == View.VISIBLE) {
            if (!phoneFragment.goBack()) cancel();
        } else if (categoryLayout.getVisibility() == View.VISIBLE) {
            cancel();
        }
    }

    /**
     * Takes effect in onCreateView only if called before it; a later call shows on the next
     * updateText.
     */
    public void setSendStr(String text) {
        this.sendStr = text;
    }

    /**
     * The send button passes the live fileList field itself, not a copy.
     */
    public interface OnFileInputClickListener {
        void OnClick(ArrayList<String> fileList);
    }

    public void setOnFileInputClickListener(OnFileInputClickListener onFileInputClickListener) {
        this.onFileInputClickListener = onFileInputClickListener;
    }

    /**
     * This and the other lifecycle overrides wrap the super call in tracing hooks whose begin and
     * end calls bracket it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(FilePickerFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(FilePickerFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(FilePickerFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(FilePickerFragment.class.getName(),
                "com.branoro.filepicker.activity.FilePickerFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(FilePickerFragment.class.getName(),
                "com.branoro.filepicker.activity.FilePickerFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(FilePickerFragment.class.getName(),
                "com.branoro.filepicker.activity.FilePickerFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(FilePickerFragment.class.getName(),
                "com.branoro.filepicker.activity.FilePickerFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, FilePickerFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
