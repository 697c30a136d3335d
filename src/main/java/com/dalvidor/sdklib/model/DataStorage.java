/*
 * Holds the process-wide session and self-property objects, reached through instance(). The holder
 * class creates the single DataStorage when it is first accessed.
 */
package com.dalvidor.sdklib.model;

public class DataStorage {
	public SessionProperty mSessionProp;

	public MyProperty mMyProperty;

	public MyProperty getMyProperty() {
		return mMyProperty;
	}

	public SessionProperty getSessionProp() {
		return mSessionProp;
	}

	public static DataStorage instance() {
		return StorageHelper.mInstance;
	}

	/**
	 * Replaces both property objects and keeps only the device id and tenant id. After reset,
	 * mMyId equals the previous session device id.
	 */
	public void reset() {
		String ownerId = mSessionProp.mMyDeviceId;
		String tenantId = mSessionProp.mTenantId;
		mSessionProp = new SessionProperty();
		mMyProperty = new MyProperty();

		mMyProperty.mMyId = ownerId;
		mSessionProp.mMyDeviceId = ownerId;
		mSessionProp.mTenantId = tenantId;
	}

	public static class StorageHelper {
		public static DataStorage mInstance = new DataStorage();
	}

	private DataStorage() {
		mSessionProp = new SessionProperty();
		mMyProperty = new MyProperty();
	}
}
