/*
 * Binder-side implementation of the peripheral policy interface, extending its generated Stub so
 * that a registered instance can answer calls from other processes. Each method returns a constant
 * without reading mContext or changing state. enableBluetooth, setCurrentApn, enableUsbDebugging
 * and enableWifi report true, and the other boolean methods report false. getApnList, getApn and
 * getPWType return null, getDeviceInfo returns a new empty list, and the void actions do nothing.
 */
package com.altania.devicemanager;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PeripheralPolicyService extends IPeripheralPolicy.Stub {

	public PeripheralPolicyService(Context context) {
		this.mContext = context;
	}
	public final Context mContext;

	/**
	 * The answer does not depend on isbBluetoothEn; true is returned for both enable and disable
	 * requests.
	 */
	@Override
	public boolean enableBluetooth(boolean isbBluetoothEn) {
		return true;
	}

	@Override
	public boolean isBluetoothEnabled() {
		return false;
	}

	@Override
	public boolean enableCamera(boolean enableCamera) {
		return false;
	}

	@Override
	public boolean isCameraEnabled() {
		return false;
	}
	
	@Override
	public boolean createApn(ContentValues values){
		return false;		
	}
	
	/**
	 * Declared as a list of strings, but null is returned rather than an empty list.
	 */
	@Override
	public List<String> getApnList(){
		return null;
	}
	
	@Override
	public int getCurrentApn(){
		return 0;
		
	}
	
	@Override
	public ContentValues getApn(int id){
		return null;
		
	}
	
	@Override
	public boolean setCurrentApn(int id){
		return true;
		
	}

	@Override
	public boolean enableUsb(boolean enableUsbMs) {
		return false;
	}
	
	@Override
	public boolean enableUsbMassStorage(boolean enableUsbMs) {
		return false;
	}
	
	@Override
	public boolean isUsbMassStorageEnabled() {
		return false;
	}

	@Override
	public boolean isUsbEnabled() {
		return false;
	}

	@Override
	public boolean enableUsbDebugging(boolean enable) {
		return true;
	}

	@Override
	public boolean isUsbDebuggingEnabled() {
		return false;
	}

	@Override
	public boolean enableWifi(boolean isWifiOpen) {
		return true;
	}

	@Override
	public boolean isWifiEnabled() {
		return false;
	}

	@Override
	public boolean enableNfc() {
		return false;
	}

	@Override
	public boolean disableNfc() {
		return false;
	}

	@Override
	public boolean isNfcEnabled() {
		return false;
	}

	@Override
	public boolean enableSoundRecording(boolean enable) {
		return false;
	}

	@Override
	public boolean isSoundRecordingEnabled() {
		return false;
	}

	@Override
	public String getPWType() {
		return null;
	}
	
	@Override
	public int setPassword(String password){
		// Returns 0 for any password, including null, since the argument is never read.
		return 0;
	}
	
	@Override
	public boolean setPasswordWithPolicy(String password, int policy)
	{
		return false;
	}

	@Override
	public boolean setPasswordNone() {
		return false;
	}

	@Override
	public boolean isDataConnectivityOpen() {
		return false;
	}
	
	@Override
	public boolean openDataConnectivity(boolean enable){
		return false;
	}


	@Override
	public boolean isWifiOpen() {
		return false;
	}

	@Override
	public boolean openWifiOnBGSlient() {
		return false;
	}

	@Override
	public boolean isWifiOpenedOnBGSlient() {
		return false;
	}

	@Override
	public boolean setWifiInBackground(boolean enable) {
		return false;
	}

	@Override
	public void wipeData(boolean externalStorage, int flags) {
		return;
	}

	@Override
	public List<String> getDeviceInfo() {
		// A new ArrayList is built on each call, so every caller gets its own list and may add to
		// it.
		return new ArrayList<String>();
	}

	@Override
	public void takeScreenShot() {
		return;
	}

	/**
	 * Empty body; the call returns immediately, like wipeData and takeScreenShot.
	 */
	@Override
	public void setScreenLock() {
		
	}


}
