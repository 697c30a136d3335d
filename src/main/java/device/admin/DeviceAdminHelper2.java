/*
 * Turns a pushed JSON restriction string into calls on RestrictionPolicy, but only when
 * EmmInternal.isPoliceIndustry() is true. applyRestrictionPolicy reads an int for each allow* tag
 * plus several lists, and loads the stored AppPolicyConfig through
 * PushExeUtil.loadRestrictionPolicy. For each tag whose value is not -1, it calls the matching
 * restrict* method with the pushed value and the stored one. A null string instead goes to
 * applyRestrictions with a null config, which issues every restrict* call with fixed arguments.
 * applyRestrictionPolicy clears PushFlags.enabled and returns true on both paths, whether or not
 * anything was applied.
 */
package device.admin;

import android.content.Context;

import com.obvivex.emmsdk.api.EmmInternal;

import app.push.command.PushExeUtil;
import app.push.command.PushFlags;
import app.push.command.PushJsonUtil;
import app.logging2.Logger;
import h.b0.f.d.policy.RestrictionPolicy;
import app.util.ComplianceHelper.AppPolicyConfig;

import java.util.List;

public final class DeviceAdminHelper2
{
	/**
	 * Monitor used only while creating the singleton in getInstance; it guards nothing else in
	 * this class.
	 */
	public static final Object lock = new Object();
	
	/**
	 * Volatile so a thread that skips the synchronized block in getInstance still sees a fully
	 * built helper.
	 */
	public static volatile DeviceAdminHelper2 instance = null;

	/**
	 * Application context, used by applyRestrictionPolicy to load the stored policy.
	 */
	public Context context;
	
	public DeviceAdminHelper2(Context context){
		// Keeps the application context rather than the caller's, so the long-lived singleton does
		// not hold on to an Activity or Service context.
		this.context = context.getApplicationContext();
	}

	public static final DeviceAdminHelper2 getInstance(Context context)
	{
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new DeviceAdminHelper2(context);
				}
			}
		}
		return instance;
		
	}

	/**
	 * Static and independent of the singleton. It does nothing unless
	 * EmmInternal.isPoliceIndustry() is true, yet returns true in every case, so the result cannot
	 * signal failure. With a config, each scalar restrict* call gets a fixed first argument and
	 * the matching config field as second. The silent install, interactive install, call, SMS,
	 * Bluetooth and hotspot calls get the whole config and a null list, and restrictWifi gets only
	 * the config.
	 */
	public static boolean applyRestrictions(Context paramContext, AppPolicyConfig paramAppPolicyConfig)
	{
		if (EmmInternal.isPoliceIndustry())
		{
			RestrictionPolicy localRestrictionPolicy = RestrictionPolicy.getInstance(paramContext);
			if (paramAppPolicyConfig != null)
			{
				localRestrictionPolicy.restrictAdbInstall(0, paramAppPolicyConfig.adbInstall);
				localRestrictionPolicy.restrictSystemUpgrade(1, paramAppPolicyConfig.systemUpdate);
				localRestrictionPolicy.restrictTimeSetting(1, paramAppPolicyConfig.networkTime);
				localRestrictionPolicy.restrictExternalDevice(1, paramAppPolicyConfig.extPeripheral);
				localRestrictionPolicy.restrictFlashlight(1, paramAppPolicyConfig.flashLamp);
				localRestrictionPolicy.restrictSpeaker(1, paramAppPolicyConfig.speaker);
				localRestrictionPolicy.restrictMicrophone(1, paramAppPolicyConfig.microphone);
				localRestrictionPolicy.restrictUsbMode(1, paramAppPolicyConfig.usb);
				localRestrictionPolicy.restrictFingerprint(1, paramAppPolicyConfig.fingerprint);
				RestrictionPolicy.restrictInfrared(1, paramAppPolicyConfig.infrared);
				localRestrictionPolicy.restrictApn(2, paramAppPolicyConfig.apn);
				localRestrictionPolicy.restrictExternalStorage(2, paramAppPolicyConfig.extStorage);
				localRestrictionPolicy.restrictNfc(2, paramAppPolicyConfig.nfc);
				localRestrictionPolicy.restrictSilentInstall(paramContext, 2, paramAppPolicyConfig, null);
				localRestrictionPolicy.restrictInteractiveInstall(paramContext, 2, paramAppPolicyConfig, null);
				localRestrictionPolicy.restrictCall(1, paramAppPolicyConfig, null);
				localRestrictionPolicy.restrictSms(1, paramAppPolicyConfig, null);
				localRestrictionPolicy.restrictDeveloperMode(1, paramAppPolicyConfig.usbDebugMode);
				localRestrictionPolicy.restrictCamera(1, paramAppPolicyConfig.camera);
				localRestrictionPolicy.restrictLocation(2, paramAppPolicyConfig.gps);
				localRestrictionPolicy.restrictBluetooth(1, paramAppPolicyConfig, null);
				localRestrictionPolicy.restrictHotspot(1, paramAppPolicyConfig, null);
				localRestrictionPolicy.restrictScreenshot(1, paramAppPolicyConfig.screenShot);
				localRestrictionPolicy.restrictFactoryReset(1, paramAppPolicyConfig.factoryReset);
				localRestrictionPolicy.restrictWifi(1, paramAppPolicyConfig);
				localRestrictionPolicy.restrictMobileData(2, paramAppPolicyConfig.cellular);
			}else {
				localRestrictionPolicy.restrictAdbInstall(0, 0);
				localRestrictionPolicy.restrictSystemUpgrade(1, 1);
				localRestrictionPolicy.restrictTimeSetting(1, 1);
				localRestrictionPolicy.restrictExternalDevice(1, 1);
				localRestrictionPolicy.restrictFlashlight(1, 1);
				localRestrictionPolicy.restrictSpeaker(1, 1);
				localRestrictionPolicy.restrictMicrophone(1, 1);
				localRestrictionPolicy.restrictUsbMode(1, 1);
				localRestrictionPolicy.restrictFingerprint(1, 1);
				RestrictionPolicy.restrictInfrared(1, 1);
				localRestrictionPolicy.restrictApn(2, 2);
				localRestrictionPolicy.restrictExternalStorage(2, 2);
				localRestrictionPolicy.restrictNfc(2, 2);
				localRestrictionPolicy.restrictSilentInstall(paramContext, 2, null, null);
				localRestrictionPolicy.restrictInteractiveInstall(paramContext, 2, null, null);
				localRestrictionPolicy.restrictCall(1, null, null);
				localRestrictionPolicy.restrictSms(1, null, null);
				localRestrictionPolicy.restrictDeveloperMode(1, 1);
				localRestrictionPolicy.restrictCamera(1, 1);
				localRestrictionPolicy.restrictLocation(2, 2);
				localRestrictionPolicy.restrictBluetooth(1, null, null);
				localRestrictionPolicy.restrictHotspot(1, null, null);
				localRestrictionPolicy.restrictScreenshot(1, 1);
				localRestrictionPolicy.restrictFactoryReset(1, 1);
				localRestrictionPolicy.restrictWifi(1, null);
				localRestrictionPolicy.restrictMobileData(2, 1);
			}
		}
			
		
		return true;
	}

	/**
	 * paramContext is used for RestrictionPolicy and the install calls, while the stored policy is
	 * loaded with the helper's own context, so the two differ if a caller passes another context.
	 * The locals below hold each pushed value until the apply phase.
	 */
	public final boolean applyRestrictionPolicy(Context paramContext, 	String paramString)
	{
		int cellular;
		int wifi;
		int bluetooth;
		int screenShot;
		int camera;
		int timeSetting;
		int adbInstall;
		int systemUpgrade;
		int usbDebug;
		int factoryReset;
		int extPeripheral;
		int flashLamp;
		int microphone;
		int speaker;
		int usb;
		int fingerprint;
		int infrared;
		int extStorage;
		int nfc;
		int silentInstall;
		int interactiveInstall;
		int conversation;
		int message;
		List callWhiteList;
		List messageWhiteList;
		List bluetoothList;
		int apn;
		int gps;
		int mobileHotspot;
		List dashedList;
		List silentInstallList;
		List interactiveInstallList;
		Logger.logDebug("DeviceAdminHelper", "restrictionDevice:" + 	paramString);
		// A null push falls back to the fixed set in applyRestrictions, clears the flag and
		// reports success. An empty string is not null, so it goes on to the parsing branch.
		if (paramString == null)
		{
			applyRestrictions(paramContext, null);
			PushFlags.enabled = false;
			return true;
		}
		else
		{
			// Each tag yields an int, and the checks below treat -1 as "leave this restriction
			// alone". For example, allowCamera -1 skips restrictCamera, while allowCamera 0 still
			// calls it with 0. Any value other than -1 is passed through unchanged.
			screenShot = PushJsonUtil.getIntByTag(paramString, "allowScreenShot");
			camera = PushJsonUtil.getIntByTag(paramString, "allowCamera");
			wifi = PushJsonUtil.getIntByTag(paramString, "allowWifi");
			cellular = PushJsonUtil.getIntByTag(paramString, "allowCellular");
			bluetooth = PushJsonUtil.getIntByTag(paramString, "allowBluetooth");
			callWhiteList = PushJsonUtil.getListByTag(paramString, "callWhiteList");
			factoryReset = PushJsonUtil.getIntByTag(paramString, "allowFactoryReset");
			adbInstall = PushJsonUtil.getIntByTag(paramString, "allowAdbInstall");
			systemUpgrade = PushJsonUtil.getIntByTag(paramString, "allowSystemUpdate");
			usbDebug = PushJsonUtil.getIntByTag(paramString, "allowUsbDebugMode");
			timeSetting = PushJsonUtil.getIntByTag(paramString, "allowNetWorkTime");
			extPeripheral = PushJsonUtil.getIntByTag(paramString, "allowExtPeripheral");
			flashLamp = PushJsonUtil.getIntByTag(paramString, "allowFlashLamp");
			speaker = PushJsonUtil.getIntByTag(paramString, "allowSpeaker");
			microphone = PushJsonUtil.getIntByTag(paramString, "allowMicrophone");
			usb = PushJsonUtil.getIntByTag(paramString, "allowUSB");
			fingerprint = PushJsonUtil.getIntByTag(paramString, "allowFingerprint");
			infrared = PushJsonUtil.getIntByTag(paramString, "allowInfrared");
			extStorage = PushJsonUtil.getIntByTag(paramString, "allowExtStorage");
			nfc = PushJsonUtil.getIntByTag(paramString, "allowNFC");
			silentInstall = PushJsonUtil.getIntByTag(paramString, "allowSilentInstall");
			// Lists are read with separate helpers: plain lists for callWhiteList and
			// messageWhiteList, certificate-hash lists for the two install modes, a MAC list for
			// bluetoothList, and getDashedListByTag for deviceMacList, which feeds the hotspot
			// restriction.
			silentInstallList = PushJsonUtil.getCertHashList(paramString, "silentAppList");
			interactiveInstall = PushJsonUtil.getIntByTag(paramString, "allowInteractiveInstall");
			interactiveInstallList = PushJsonUtil.getCertHashList(paramString, "interactiveAppList");
			conversation = PushJsonUtil.getIntByTag(paramString, "allowConversation");
			message = PushJsonUtil.getIntByTag(paramString, "allowMessage");
			messageWhiteList = PushJsonUtil.getListByTag(paramString, "messageWhiteList");
			PushJsonUtil.getWifiList(paramString, "wifiList");
			bluetoothList = PushJsonUtil.getMacListByTag(paramString, "bluetoothList");
			apn = PushJsonUtil.getIntByTag(paramString, "allowAPN");
			gps = PushJsonUtil.getIntByTag(paramString, "allowGps");
			mobileHotspot = PushJsonUtil.getIntByTag(paramString, "allowMobileHotspot");
			dashedList = PushJsonUtil.getDashedListByTag(paramString, "deviceMacList");
			// Loaded once and shared by every call below: scalar restrictions get one of its
			// fields as their second argument, and list-based ones get the whole object beside the
			// pushed list.
			AppPolicyConfig localAppPolicyConfigTemp = PushExeUtil.loadRestrictionPolicy(this.context);
			Logger.logDebug("DeviceAdminHelper", "\u516c\u5b89\u8bbe\u5907\u7981\u7528\u60c5\u51b5\uff1a" + localAppPolicyConfigTemp);
			// When this is false, the parsed values are dropped, yet the flag is still cleared and
			// true returned.
			if (EmmInternal.isPoliceIndustry())
			{
				RestrictionPolicy localRestrictionPolicy = RestrictionPolicy.getInstance(paramContext);
				// Follows the per-feature order of applyRestrictions, except that APN comes after
				// NFC here. Each call is guarded on its own, so a push in which every tag but
				// allowScreenShot reads -1 calls only restrictScreenshot.
				if (adbInstall != -1)
					localRestrictionPolicy.restrictAdbInstall(adbInstall, localAppPolicyConfigTemp.adbInstall);
				if (systemUpgrade != -1)
					localRestrictionPolicy.restrictSystemUpgrade(systemUpgrade, localAppPolicyConfigTemp.systemUpdate);
				if (timeSetting != -1)
					localRestrictionPolicy.restrictTimeSetting(timeSetting, localAppPolicyConfigTemp.networkTime);
				if (extPeripheral != -1)
					localRestrictionPolicy.restrictExternalDevice(extPeripheral, localAppPolicyConfigTemp.extPeripheral);
				if (flashLamp != -1)
					localRestrictionPolicy.restrictFlashlight(flashLamp, localAppPolicyConfigTemp.flashLamp);
				if (speaker != -1)
					localRestrictionPolicy.restrictSpeaker(speaker, localAppPolicyConfigTemp.speaker);
				if (microphone != -1)
					localRestrictionPolicy.restrictMicrophone(microphone, localAppPolicyConfigTemp.microphone);
				if (usb != -1)
					localRestrictionPolicy.restrictUsbMode(usb, localAppPolicyConfigTemp.usb);
				if (fingerprint != -1)
					localRestrictionPolicy.restrictFingerprint(fingerprint, localAppPolicyConfigTemp.fingerprint);
				if (infrared != -1)
					RestrictionPolicy.restrictInfrared(infrared, localAppPolicyConfigTemp.infrared);
				if (extStorage != -1)
					localRestrictionPolicy.restrictExternalStorage(extStorage, localAppPolicyConfigTemp.extStorage);
				if (nfc != -1)
					localRestrictionPolicy.restrictNfc(nfc, localAppPolicyConfigTemp.nfc);
				if (apn != -1)
					localRestrictionPolicy.restrictApn(apn, localAppPolicyConfigTemp.apn);
				// The install, call and SMS calls combine a list from this push with the whole
				// stored config, instead of taking a single stored field.
				if (silentInstall != -1)
					localRestrictionPolicy.restrictSilentInstall(paramContext, silentInstall, localAppPolicyConfigTemp, silentInstallList);
				if (interactiveInstall != -1)
					localRestrictionPolicy.restrictInteractiveInstall(paramContext, interactiveInstall, localAppPolicyConfigTemp, interactiveInstallList);
				// allowConversation drives restrictCall with callWhiteList, and allowMessage
				// drives restrictSms with messageWhiteList.
				if (conversation != -1)
					localRestrictionPolicy.restrictCall(conversation, localAppPolicyConfigTemp, callWhiteList);
				if (message != -1)
					localRestrictionPolicy.restrictSms(message, localAppPolicyConfigTemp, messageWhiteList);
				if (usbDebug != -1)
					localRestrictionPolicy.restrictDeveloperMode(usbDebug, localAppPolicyConfigTemp.usbDebugMode);
				if (camera != -1)
					localRestrictionPolicy.restrictCamera(camera, localAppPolicyConfigTemp.camera);
                if(gps != -1)
                    localRestrictionPolicy.restrictLocation(gps, localAppPolicyConfigTemp.gps);
				// Bluetooth takes the MAC list read from bluetoothList, while the hotspot call
				// takes the list read from deviceMacList.
				if (bluetooth != -1)
					localRestrictionPolicy.restrictBluetooth(bluetooth, localAppPolicyConfigTemp, bluetoothList);
				if (mobileHotspot != -1)
					localRestrictionPolicy.restrictHotspot(mobileHotspot, localAppPolicyConfigTemp, dashedList);
				if (screenShot != -1)
					localRestrictionPolicy.restrictScreenshot(screenShot, localAppPolicyConfigTemp.screenShot);
				if (factoryReset != -1)
					localRestrictionPolicy.restrictFactoryReset(factoryReset, localAppPolicyConfigTemp.factoryReset);
				// restrictWifi receives only the stored config; no list from this push is passed
				// to it.
				if (wifi != -1)
					localRestrictionPolicy.restrictWifi(wifi, localAppPolicyConfigTemp);
				if (cellular != -1)
					localRestrictionPolicy.restrictMobileData(cellular, localAppPolicyConfigTemp.cellular);
			}
			// Reached whether or not the industry check passed, matching the null path above.
			PushFlags.enabled = false;
			return true;
		}
		
	
   	}

	
	
	
}
