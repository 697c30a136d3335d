/*
 * Defines the contract between the contact-choosing screen and the handler that acts on the chosen
 * items. Implementations supply the selection state, count limits, flags and the launching Intent.
 * Default methods turn that Intent into a numeric action type, pick a SelectHandler for it and
 * forward add and remove events to the handler. getSelectHandler is looked up anew on every call,
 * so these events reach handlers only through this environment. Defaults also decide whether
 * confirm is enabled and how each row's checkbox is drawn.
 */
package com.drarezo.contacts.choose;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.base.BaseActivity;
import com.drarezo.contacts.choose.handler.AddFollowMemberHandler;
import com.drarezo.contacts.choose.handler.AddMemberHandler;
import com.drarezo.contacts.choose.handler.AvChatSelectHandler;
import com.drarezo.contacts.choose.handler.CordovaPluginSelectHandler;
import com.drarezo.contacts.choose.handler.CreateGroupHandler;
import com.drarezo.contacts.choose.handler.DefaultSelectHandler;
import com.drarezo.contacts.choose.handler.ForwardOnLineWpsSelectHandler;
import com.drarezo.contacts.choose.handler.ForwardSelectHandler;
import com.drarezo.contacts.choose.handler.LenovoNetDiskHandler;
import com.drarezo.contacts.choose.handler.MailSelectHandler;
import com.drarezo.contacts.choose.handler.NetDiskShareHandler;
import com.drarezo.contacts.choose.handler.SelectHandler;
import com.drarezo.contacts.choose.handler.SelectMemberHandler;
import com.drarezo.contacts.choose.handler.SendFileHandler;
import com.drarezo.contacts.choose.handler.ShareImageSelectHandler;
import com.drarezo.contacts.choose.handler.SysShareHandler;
import com.drarezo.contacts.choose.handler.ZoomSelectMemberHandler;
import com.drarezo.contacts.choose.item.DeptSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.widget.McCheckBox;

import java.util.Set;

public interface ChooseEnv {
    int SEARCH_SELECT_RESULT_CODE = 0x1;

    /**
     * 指定要选择多少个
     */
    int maxSelectedCount();

    /**
     * 指定总数
     */
    int totalCount();

    /**
     * 最小选择数量
     */
    int minSelectedCount();

    /**
     * 获取已扎堆在一起的待选人员
     *
     */
    <T extends SelectedItem> Set<T> getSelectedItemSet();

    /**
     * 获取传入的的群聊人员
     */
    @Nullable
    <T extends SelectedItem> Set<T> getOriginalSelectedItemSet();

    /**
     * 选择了人
     *
     */
    default void addSelected(SelectedItem member) {
        // The handler comes from getSelectHandler, which runs the action-type lookup again on each
        // call.
        getSelectHandler().onAddSelectedItem(member);
    }

    /**
     * 删除了选人
     *
     */
    default void removeSelected(SelectedItem member) {
        getSelectHandler().onRemoveSelectedItem(member);
    }

    /**
     * 检查是否选中了指定的人列表
     */
    boolean checkSelected(SelectedItem member);

    /**
     * 清空所有选中的人
     */
    void clearSelected();

    BaseActivity context();

    /**
     * 添加fragment
     */
    default void addFragment(McChooseFragment fragment) {

    }

    /**
     * 当确定要选择的人
     */
    default void setResult(SelectedItem fragment) {

    }

    default void setResultForMulti() {

    }


    /**
     * 当已选择item的参数发生改变
     */
    default void notifyItemChange(SelectedItem member) {
    }


    boolean isMultiple();

    /**
     * 已选择的列表要显示
     */
    void showSelected();

    default void forceMultiple() {
    }

    /**
     * 是否只能选择人
     */
    default boolean onlySelectUser() {
        return false;
    }

    default SelectedViewModel getViewModel() {
        // The view model is attached through the activity returned by context().
        return SelectedViewModel.Companion.attachViewModelProvider(context());
    }

    /**
     * 是否支持定制化标题
     */
    default boolean supportCustomTitle() {
        return false;
    }

    /**
     * 是否可以选择自己
     */
    boolean canChooseOwn();

    /**
     * 是否可以取消引入成员
     */
    boolean canRemoveOrigin();

    Intent getIntent();

    /**
     * 是否能点击确定按钮
     */
    default boolean isEnableConfirm() {
        // This compares the total count, not the size of the selected set, against the minimum.
        // For example, total 1 and minimum 2 gives false, but becomes true (1 >= 0) when a
        // department item is selected.
        int totalCount = totalCount();
        int minSelectedCount = minSelectedCount();
        int realCount = minSelectedCount;
        // Only the item the set's iterator returns first is checked for being a department; an
        // empty set keeps the minimum.
        if (getSelectedItemSet().size()>0&&getSelectedItemSet().iterator().next() instanceof DeptSelectedItem){
            realCount = 0;
        }
        return totalCount >= realCount;
    }

    /**
     * 类型15保持不变，带文本的分享视为类型6；没有参数时为0
     */
    default int getActionType(){
        // A share from another app (the system's share sheet) is type 15.
        if (getIntent()!=null&&(Intent.ACTION_SEND.equals(getIntent().getAction())||Intent.ACTION_SEND_MULTIPLE.equals(getIntent().getAction()))){
            // A send or send-multiple action wins before any extras are read.
            return SelectActionType.SYSTEM_SHARE;
        }
        if (getIntent()!=null&&getIntent().getExtras()!=null){
            Bundle bundle = getIntent().getExtras();
            // A missing key gives -1, which later maps to DefaultSelectHandler.
            int actionType = bundle.getInt("actionType", -1);
            // Type 15 is checked before the text extra, so actionType 15 with EXTRA_TEXT stays 15,
            // while actionType 3 with EXTRA_TEXT becomes 6.
            if (actionType== 15)return actionType;
            if (bundle.containsKey(Intent.EXTRA_TEXT))return  6;
            return actionType;
        }
        // Reached with no Intent or no extras; 0 selects ForwardSelectHandler.
        return 0;
    }

    @NonNull
    default SelectHandler getSelectHandler(){
        // Several codes share a handler: 0 and 5 forward, and 6 and 7 share images. Any code not
        // listed, including -1, falls to DefaultSelectHandler.
        switch (getActionType()) {
            case 0:
            case 5:
                return new ForwardSelectHandler(this);
            case 4:
                return new CreateGroupHandler(this);
            case 3:
                return new AddMemberHandler(this);
            case 6:
            case 7:
                return new ShareImageSelectHandler(this);
            case 8:
                return new MailSelectHandler(this);
            case 9:
                return new CordovaPluginSelectHandler(this);
            case 10:
                return new SendFileHandler(this);
            case 11:
                return new SelectMemberHandler(this);
            case 12:
                return new NetDiskShareHandler(this);
            case 13:
                return ZoomSelectMemberHandler.newInstance(this);
            case 14:
                return new AvChatSelectHandler(this);
            case 15:
                return new SysShareHandler(this);
            case 16:
                return new ForwardOnLineWpsSelectHandler(this);
            case 31:
                return new AddFollowMemberHandler(this);
            case 20:
                return new LenovoNetDiskHandler(this);
            default:
                return new DefaultSelectHandler(this);
        }
    }

    /**
     * 是否支持文件传输
     */
    @Deprecated
    default boolean supportFileTransfer(){
       // Answers for whichever handler the current action type selects.
       return getSelectHandler().supportFileTransfer();
    }

    default void  setCheckBoxCanChooseOwn(McCheckBox checkBox,SelectedItem selectedItem) {
            // When original members cannot be removed, their rows are disabled and marked
            // selected. setChecked is not called in this branch, so the checked state is left as
            // it was.
            if (!canRemoveOrigin()&&getOriginalSelectedItemSet()!=null&&getOriginalSelectedItemSet().contains(selectedItem)){
            checkBox.setEnabled(false);
            checkBox.setSelected(true);
            }else {
            // The current user's own row, matched by comparing uniqueKey with MucSdk.uid(), is
            // disabled and cleared when choosing oneself is not allowed.
            if (!canChooseOwn() && TextUtils.equals(selectedItem.uniqueKey(), MucSdk.uid())) {
                checkBox.setEnabled(false);
                checkBox.setSelected(false);
                checkBox.setChecked(false);
                return;
            }
            // Every other row is enabled, and its checked state mirrors membership in the current
            // selected set.
            checkBox.setEnabled(true);
            checkBox.setSelected(false);
            checkBox.setChecked(getSelectedItemSet().contains(selectedItem));
        }
    }

}
