/*
 * Holds container policy settings as plain fields with defaults, read and written through getters
 * and setters. Two package lists come with two enable flags, filled by updatePackageList from a
 * list whose first element is a numeric on/off flag. Setters and updatePackageList keep the
 * caller's list object itself, so later changes to that list show up here.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class ContainerConfig {
	 /** 关闭* */
	 public static final int MODE_DISABLED = 0;
	 /** 开启* */
	 public static final int MODE_ENABLED = 1;
	 /** 提示**/
	 public static final int MODE_PROMPT = 2;
	 /** 低* */
	 public static final int LEVEL_LOW = 1;
	 /** 中* */
	 public static final int LEVEL_MEDIUM = 2;
	 /** 高* */
	 public static final int LEVEL_HIGH = 3;
	 /** 最高* */
	 public static final int LEVEL_MAX = 4;
	 /** 无* */
	 public static final int POLICY_NONE = 0;
	 /** 警告* */
	 public static final int POLICY_WARN = 1;
	 /** 禁止* */
	 public static final int POLICY_BLOCK = 2;
	
	 /**
	  * -1 marks values that start unset, while the other int fields start at 1 or 2.
	  */
	 public int enablePastLevelCode = -1;
	 public int enableFileShare = 2;
	 // 共享策略
	 public int sharePolicy = -1;
	 // 分享等级
	 public int shareLevel = 1;
	 // 文件等级
	 public int fileLevel = 1;
	
	 // 过滤模式
	 public int filterMode = -1;
	
	 // 容器组
	 public int containerGroup = -1;
	
	 // 共享应用包名
	 public ArrayList<String> sharedPackages = new ArrayList<String>();
	
	 public ArrayList<String> appPackages = new ArrayList<String>();
	
	 public ArrayList<String> blockedPackages = new ArrayList<String>();
	
	 /**
	  * Both flags start true, and updatePackageList can only clear them; nothing here sets them
	  * back to true.
	  */
	 public boolean primaryEnabled = true;
	
	 public boolean secondaryEnabled = true;
	
	 public List<String> primaryPackages = new ArrayList<String>();
	
	 public List<String> secondaryPackages = new ArrayList<String>();
	
	 public boolean allowInstall = true;
	 public boolean allowUninstall = true;
	
	 public boolean allowLaunch= true;
	 public boolean allowUpdate= true;
	
	 public boolean allowClear= true;
	
	 public int cleanLevel = 1;
	
	 public int startupLevel= 1;
	
	 public int scanLevel= 1;
	
	 public int verifyLevel= 1;
	
	 public int policyLevel= 1;
	
	 public int reportLevel= 1;
	
	 public int auditLevel= 1;
	
	 public int retryLevel= 1;
	
	 public int syncLevel= 1;
	
	 public String statusMessage= "";
	
	 public int checkLevel = 1;
	
	 public int pollLevel = 1;
	
	 public int notifyLevel= 1;
	
	 public String getStatusMessage() {
		 return statusMessage;
	 }
	
	 public int getContainerGroup() {
		 return containerGroup;
	 }
	
	 public ArrayList<String> getBlockedPackages() {
		 return blockedPackages;
	 }
	
	 public ArrayList<String> getAppPackages() {
		 return appPackages;
	 }
	
	 /**
	  * Reads secondaryEnabled, the flag that the leading element passed to setPackageList clears.
	  */
	 public boolean isSecondaryEnabled() {
		 return isEnabled(false);
	 }
	
	 /**
	  * alternate true reads primaryEnabled and false reads secondaryEnabled, the opposite pairing
	  * from getPackageList.
	  */
	 public boolean isEnabled(boolean alternate) {
		 if (alternate) {
			 return primaryEnabled;
		 }
		 return secondaryEnabled;
	 }
	
	 public void setSharedPackages(ArrayList<String> sharedPackages) {
		 this.sharedPackages = sharedPackages;
	 }
	
	 public void setPollLevel(int pollLevel) {
		 this.pollLevel = pollLevel;
	 }
	
	 public void setCheckLevel(int checkLevel) {
		 this.checkLevel = checkLevel;
	 }
	
	 public void setScanLevel(int scanLevel) {
		 this.scanLevel = scanLevel;
	 }
	
	 public void setShareLevel(int shareLevel) {
		 this.shareLevel = shareLevel;
	 }
	
	 public void setSharePolicy(int sharePolicy) {
		 this.sharePolicy = sharePolicy;
	 }
	
	 public void setSyncLevel(int syncLevel) {
		 this.syncLevel = syncLevel;
	 }
	
	 public void setEnableFileShare(int enableFileShare) {
		 this.enableFileShare = enableFileShare;
	 }
	
	 public void setNotifyLevel(int notifyLevel) {
		 this.notifyLevel = notifyLevel;
	 }
	
	 public void setFileLevel(int fileLevel) {
		 this.fileLevel = fileLevel;
	 }
	
	 public void setAllowLaunch(boolean allowLaunch) {
		 this.allowLaunch= allowLaunch;
	 }
	
	 public void setAllowClear(boolean allowClear) {
		 this.allowClear= allowClear;
	 }
	
	 public void setAllowUpdate(boolean allowUpdate) {
		 this.allowUpdate= allowUpdate;
	 }
	
	 public void setCleanLevel(int cleanLevel) {
		 this.cleanLevel = cleanLevel;
	 }
	
	 public void setEnablePastLevelCode(int enablePastLevelCode) {
		 this.enablePastLevelCode = enablePastLevelCode;
	 }
	
	 public void setAllowInstall(boolean allowInstall) {
		 this.allowInstall = allowInstall;
	 }
	
	 public void setAllowUninstall(boolean allowUninstall) {
		 this.allowUninstall = allowUninstall;
	 }
	
	 public void setStartupLevel(int startupLevel) {
		 this.startupLevel= startupLevel;
	 }
	
	 public void setVerifyLevel(int verifyLevel) {
		 this.verifyLevel= verifyLevel;
	 }
	
	 public void setPolicyLevel(int policyLevel) {
		 this.policyLevel= policyLevel;
	 }
	
	 public ArrayList<String> getSharedPackages() {
		 return sharedPackages;
	 }
	
	 public void setReportLevel(int reportLevel) {
		 this.reportLevel= reportLevel;
	 }
	
	 public int getPollLevel() {
		 return pollLevel;
	 }
	
	 public void setAuditLevel(int auditLevel) {
		 this.auditLevel= auditLevel;
	 }
	
	 public int getCheckLevel() {
		 return checkLevel;
	 }
	
	 public void setRetryLevel(int retryLevel) {
		 this.retryLevel= retryLevel;
	 }
	
	 public int getScanLevel() {
		 return scanLevel;
	 }
	
	 public void setFilterMode(int filterMode) {
		 this.filterMode = filterMode;
	 }
	
	 /**
	  * Passes alternate false, so the list lands in primaryPackages while its flag controls
	  * secondaryEnabled.
	  */
	 public void setPackageList(List<String> packages) {
		 this.updatePackageList(packages, false);
	 }
	
	 public int getShareLevel() {
		 return shareLevel;
	 }
	
	 public int getSharePolicy() {
		 return sharePolicy;
	 }
	
	 /**
	  * Example: for ["0", "a", "b"] with alternate false, the flag 0 is not 1, so secondaryEnabled
	  * becomes false, the flag is removed and primaryPackages becomes ["a", "b"]. With alternate
	  * true, the flag clears primaryEnabled and the list goes to secondaryPackages.
	  */
	 public void updatePackageList(List<String> packages, boolean alternate) {
		 // An empty list changes nothing, and a null list throws NullPointerException.
		 if (packages.isEmpty()) {
			 return;
		 }
	
		 // 首项为开关标记，非 1 时关闭
		 if (1 != Integer.valueOf(packages.get(0)).intValue()) {
			 if (alternate) {
				 this.primaryEnabled = false;
			 } else {
				 this.secondaryEnabled = false;
			 }
		 }
	
		 // Removes from the caller's list, so that list must be mutable; an immutable list throws
		 // UnsupportedOperationException.
		 packages.remove(0);
		 if (alternate) {
			 this.secondaryPackages = packages;
			 return;
		 }
	
		 this.primaryPackages = packages;
	 }
	
	 public int getSyncLevel() {
		 return syncLevel;
	 }
	
	 public void setStatusMessage(String statusMessage) {
		 this.statusMessage = statusMessage;
	 }
	
	 public int getEnableFileShare() {
		 return enableFileShare;
	 }
	
	 public void setContainerGroup(int containerGroup) {
		 this.containerGroup = containerGroup;
	 }
	
	 public int getNotifyLevel() {
		 return notifyLevel;
	 }
	
	 public void setBlockedPackages(ArrayList<String> blockedPackages) {
		 this.blockedPackages = blockedPackages;
	 }
	
	 public void setAppPackages(ArrayList<String> appPackages) {
		 this.appPackages = appPackages;
	 }
	
	 public int getFileLevel() {
		 return fileLevel;
	 }
	
	 public boolean isAllowLaunch() {
		 return allowLaunch;
	 }
	
	 public boolean isAllowClear() {
		 return allowClear;
	 }
	
	 public boolean isAllowUpdate() {
		 return allowUpdate;
	 }
	
	 public int getCleanLevel() {
		 return cleanLevel;
	 }
	
	 public int getEnablePastLevelCode() {
		 return enablePastLevelCode;
	 }
	
	 public boolean isAllowInstall() {
		 return allowInstall;
	 }
	
	 public boolean isAllowUninstall() {
		 return allowUninstall;
	 }
	
	 public int getStartupLevel() {
		 return startupLevel;
	 }
	
	 public int getVerifyLevel() {
		 return verifyLevel;
	 }
	
	 public int getPolicyLevel() {
		 return policyLevel;
	 }
	
	 public int getReportLevel() {
		 return reportLevel;
	 }
	
	 public int getAuditLevel() {
		 return auditLevel;
	 }
	
	 public int getRetryLevel() {
		 return retryLevel;
	 }
	
	 public int getFilterMode() {
		 return filterMode;
	 }
	
	 public List<String> getPackageList() {
		 return getPackageList(false);
	 }
	
	 /**
	  * alternate true returns secondaryPackages, which is where updatePackageList stores an
	  * alternate list.
	  */
	 public List<String> getPackageList(boolean alternate) {
		 if (alternate) {
			 return secondaryPackages;
		 }
		 return primaryPackages;
	 }
	
	 /**
	  * Prints only the two enable codes and leaves out every other field.
	  */
	 @Override
	 public String toString() {
		 StringBuffer sb = new StringBuffer();
		 sb.append("enablePastLevelCode:" + enablePastLevelCode + ",enableFileShare:"
				 + enableFileShare);
		 return sb.toString();
	 }
	
}
