/*
 * Plain data holder for one fence policy: a name, a policy id and public fields for its parts,
 * including a list of geo fences and single objects for the other settings. It has no logic, and
 * any field not assigned stays null.
 */
package com.obvivex.emmsdk.base.model.fence;

import com.obvivex.emmsdk.component.yuanxin.model.YuanXinModel;

import app.emui.XiaoMiEmuiModel;
import device.huawei.whitelist.HuaweiEmuiModel;

import java.util.List;

public class FenceInfoModel {

	public String name;
	public String policyId;
	public List<GeoFenceInfoModel> geoFence;
	public TimeFenceInfoModel timeFence;
	public CustomeDesktopModel customDesktop;
	public SecureBrowser secureBrowser;
	//华为emui围栏策略
	public HuaweiEmuiModel huaWeiEMUIFence;
	//双通道策略
	public YuanXinModel QLDual;
	//小米emui围栏策略
	public XiaoMiEmuiModel xiaoMiEMUIFence;
	//双通道策略
	public TdDual TDDual;
	//wifi策略
	public WifiConfig wifiConfig;

	public DeviceResModel deviceRestriction;
	public MamInfoModel mamRestriction;
}
