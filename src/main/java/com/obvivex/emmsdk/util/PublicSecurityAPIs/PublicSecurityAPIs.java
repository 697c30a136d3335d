package com.obvivex.emmsdk.util.PublicSecurityAPIs;

/**
 * 公共的安全 API 业务逻辑数据定义
 * 
 */
public final class PublicSecurityAPIs {

	/** ＡＰＮ域字段名常量定义 */
	public enum PSApnInfoKeys {
		/** APN 域字段含义：APN 描述（用于显示标题） */
		name("name", "APN描述（用于显示标题）"),
		/** APN 域字段含义：APN 名称 */
		apn("apn", "APN名称"),
		/** APN 域字段含义：APN 类型，如\"default,supl */
		type("type", "APN类型，如\"default,supl"),
		/** APN 域字段含义：运营商网络码，一般通过 getSimOperator 获取 */
		numeric("numeric", "运营商网络码，一般通过getSimOperator获取"),
		/** APN 域字段含义：ＭＣＣ */
		mcc("mcc", "MCC"),
		/** APN 域字段含义：ＭＮＣ */
		mnc("mnc", "MNC"),
		/** APN 域字段含义：代理 */
		proxy("proxy", "代理"),
		/** APN 域字段含义：端口 */
		port("port", "端口"),
		/** APN 域字段含义：彩信代理 */
		mmsproxy("mmsproxy", "彩信代理"),
		/** APN 域字段含义：彩信端口 */
		mmsport("mmsport", "彩信端口"),
		/** APN 域字段：用户 */
		user("user", "彩信端口"),
		/** APN 域字段含义：服务器　*/
		server("server", "服务器"),
		/** APN 域字段含义：密码　*/
		password("password", "密码"),
		/** APN 域字段含义： MMSC */
		mmsc("mmsc", "MMSC");

		/**
		 * key holds the first constructor argument, the field name; description is human-readable
		 * text only. Both are public and non-final, so reassigning them changes the shared
		 * constant for the whole process.
		 */
		public String key;
		public String description;

		PSApnInfoKeys(String value, String description) {
			this.description = description;
			this.key = value;
		}
	}

	/** 设备信息域定义 */
	public enum PSDeviceInfo {
		/** 设备 IMEI 号 */
		imei(0, "IMEI/MEID(主卡对应的设备识别码)"),
		/** 设备 MEID 号 */
		meid(1, "MEID/MEID(副卡对应的设备识别码)(如无副卡，可为 空)"),
		/** 设备运行内存，字符串，单位GB */
		ram(2, "运行内存(字符串，单位 GB，如 3GB)"),
		/** 设备ROM存储空间*/
		romcapacity(3, "手机存储(字符串，单位 GB，如 16GB)"),
		/** 屏幕分辨率，字符串 长*高*/
		resolution(4, "分辨率(字符串，长*高，如 640*480)"),
		/** 终端生产厂商*/
		manufacturer(5, "终端生产厂商"),
		/** 设备型号*/
		model(6, "终端型号"),
		/** 底层系统版本号 */
		osCoreVersion(7, "底层系统版本号"),
		/** 系统软件版本号*/
		osSoftwareVersion(8, "系统软件版本号"),
		/** 安全加固双操作系统版本*/
		safetyOsVersion(9, "安全加固双操作系统版本(如无，可为空)"),
		/** 系统补丁程序级别*/
		patchLevel(10, "系统安全补丁程序级别(如无，可为空)"),
		/** SIM1 卡 ICCID*/
		iccid(11, "ICCID(SIM 卡 1 的 ICCID)"),
		/** SIM2 卡 ICCID*/
		iccid2(12, "ICCID(SIM 卡 2 的 ICCID)(如无卡 2，可为空)"),
		/** SIM1 卡 IMSI*/
		imsi(13, "IMSI(SIM 卡 1 的 IMSI)"),
		/** SIM2 卡 IMSI*/
		imsi2(14, "IMSI(SIM 卡 2 的 IMSI)(如无卡 2，可为空)"),
		/** CPU型号*/
		cpuModel(15, "CPU型号"),
		/** 支持的移动网络制式*/
		networkType(16, "支持的移动网络制式"),
		/** 无线网卡型号*/
		wlanAdapterChip(17, "无线网卡芯片型号"),
		/** 蓝牙芯片型号*/
		btAdapterChip(18, "蓝牙芯片型号"),
		/** NFC芯片型号*/
		nfcChip(19, "NFC芯片型号"),
		/** 定位芯片型号*/
		locatorChip(20, "定位芯片型号");

		/**
		 * Indices run 0 to 20 in declaration order, so index equals ordinal() as written.
		 * Inserting a constant in the middle shifts ordinal() but not index, so keep the two
		 * aligned by hand.
		 */
		public int index;
		public String description;

		PSDeviceInfo(int val, String description) {
			this.description = description;
			this.index = val;
		}
	}

	/** APP信息域定义 */
	public enum PSAppInfo {
		appName(0, "APP名称"),
		packageName(1, "APP包名"),
		firstInstallTime(2, "初次安装时间"),
		lastUpdateTime(3, "最后更新时间"),
		versionName(4, "用户友好版本号"),
		versionCode(5, "内部版本号"),
		developer(6, "开发者");

		/**
		 * Same scheme as PSDeviceInfo: indices 0 to 6, matching declaration order.
		 */
		public int index;
		public String description;

		PSAppInfo(int val, String description) {
			this.description = description;
			this.index = val;
		}
	}
}
