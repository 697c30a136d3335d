/*
 * Aggregates the sections of one parsed server reply. Each public field holds one optional part,
 * and reference fields stay null when the reply lacks that part, so readers must null-check, as
 * reportCompliance does with operInfo before reading its result.
 */
package com.obvivex.emmsdk.component.net.response.info;

import com.obvivex.emmsdk.base.model.ReplayInfoModel;

import app.control.model.Reminder;
import app.policy.model.AppStraGroup;
import app.policy.model.AppStraPlaceholder;
import app.policy.model.CircleOperStraHolder;

import java.util.List;

public class ReplyInfo {

    public LoginResultInfo loginResultInfo;
    public OperInfo operInfo = null;

    public NextActionInfo nextActionInfo = null;
    public UserInfo userInfo = null;
    public CloundReport cloundReport = null;
    public DeviceLocation location = null;
    public NetInfo netInfo = null;
    public DeviceUpdateInfo deviceUpdateInfo = null;
    public RemoteControl remoteControl = null;
    public CircleOperStraHolder circleOperStra = null;
    public AppStraGroup appStra = null;

    public AppStraPlaceholder backStra = null;
    public DeviceConfig deviceConfig = null;
    public AppListInfo appListInfo = null;
    public List<Reminder> appCategorieList = null;
    public TrafficInfo trafficInfo = null;
    public PushInfo pushInfo = null;
    public List<String> pushContentList = null;
    public ClientUpgradeInfo clientUpgradeInfo = null;
    public MsgList msgList = null;
    public DeviceStatus deviceStatus = null;
    public EraseConfirm eraseConfirm = null;
    public License license = null;
    /**
     * type and appConfInfo have no initializer, so they read 0 and null until assigned;
     * loginResultInfo likewise starts null.
     */
    public int type;
    public String appConfInfo;

    public ReplayInfoModel replayInfoModel;

}
