/*
 * Client-side facade for peripheral, network, APN, password and device actions. The constructor
 * wraps the given binder as IPeripheralPolicy, and each method then answers with a constant.
 * Boolean methods return false except setCurrentApn, which returns true. getApnList, getApn and
 * getPWType return null, getDeviceInfo returns a new empty list, and the void actions return at
 * once. enableRecord is the only method that delegates, forwarding to enableSoundRecording.
 */
package com.altania.devicemanager;

import android.content.ContentValues;
import android.content.Context;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class PeripheralPolicy {
	public static final String TAG = "PeripheralPolicy";
	public Context context;
	public IPeripheralPolicy iPeripheralPolicy;

	public static final String PERIPHERAL_POLICY_SERVICE = "peripheral_policy_service";

	public PeripheralPolicy(Context context, IBinder iBinder) {
		this.context = context;
		// asInterface returns the local object when the binder lives in the same process and a
		// proxy otherwise; a null binder yields null.
		iPeripheralPolicy = IPeripheralPolicy.Stub.asInterface(iBinder);
	}

	public boolean enableBluetooth(boolean isbBluetoothEn) {
		return false;
	}

	public boolean isBluetoothEnabled() {
		return false;
	}

	public boolean enableCamera(boolean enableCamera) {
		return false;
	}

	public boolean isCameraEnabled() {
		return false;
	}
	
	public boolean createApn(ContentValues values){
		return false;		
	}
	
	/**
	 * Returns null rather than an empty list, so callers must check before iterating.
	 */
	public List<Integer> getApnList(){
		return null;
	}
	
	/**
	 * Reports 0 as the current APN id whatever is configured.
	 */
	public int getCurrentApn(){
		return 0;
		
	}
	
	public ContentValues getApn(int id){
		return null;
		
	}
	
	public boolean setCurrentApn(int id){
		return true;
		
	}

	public boolean enableUsb(boolean enableUsb) {
		return false;
	}

	public boolean isUsbEnabled() {
		return false;
	}
	
	public boolean enableUsbMassStorage(boolean enableUsbMs) {
		return false;
	}
	
	public boolean isUsbMassStorageEnabled() {
		return false;
	}

	public boolean enableUsbDebugging(boolean enable) {
		return false;
	}

	public boolean isUsbDebuggingEnabled() {
		return false;
	}

	public boolean enableWifi(boolean isWifiOpen) {
		return false;
	}

	public boolean isWifiEnabled() {
		return false;
	}

	public boolean enableNfc() {
		return false;
	}

	public boolean disableNfc() {
		return false;
	}

	public boolean isNfcEnabled() {
		return false;
	}

	public boolean enableSoundRecording(boolean enable) {
		return false;
	}
	
	public boolean enableRecord(boolean enableRecording) {
		// Passes the flag straight through, so the result is whatever enableSoundRecording
		// returns, which is false here.
		return this.enableSoundRecording(enableRecording);
	}

	public boolean isSoundRecordingEnabled() {
		return false;
	}

	public String getPWType() {
		return null;
	}
	
	public int setPassword(String password){
		return 0;
	}
	
	public boolean setPasswordWithPolicy(String password, int policy)
	{
		return false;
	}

	public boolean setPasswordNone() {
		return false;
	}

	public boolean isDataConnectivityOpen() {
		return false;
	}
	
	public boolean openDataConnectivity(boolean enable){
		return false;
	}

	public boolean isWifiOpen() {
		return false;
	}

	public boolean openWifiOnBGSlient() {
		return false;
	}

	public boolean isWifiOpenedOnBGSlient() {
		return false;
	}

	public boolean setWifiInBackground(boolean enable) {
		return false;
	}

	public void wipeData(boolean externalStorage, int flags) {
		return;
	}

	public List<String> getDeviceInfo() {
		// Builds a fresh empty list on each call, so callers may iterate without a null check,
		// unlike getApnList.
		return new ArrayList<String>();
	}

	public void takeScreenShot() {
		return;
	}
	
	public void setScreenLock() {
		return;
	}


}
