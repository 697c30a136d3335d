/*
 * Holds one user's position and display properties as a plain value object. Because the
 * constructor is private, only the nested BuilderImpl can create one: callers chain its setters
 * and call build, which copies the builder's fields into a new instance.
 */
package com.dalvidor.sdklib.avcomponent;

import android.graphics.Rect;

import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.UserPositionProperty;

public class UserPosPropImpl implements UserPositionProperty {

	public long mId = 0;
	public int mArrangeType = 0;
	public String mDeviceId = "";
	public String mDisplayName = "";
	public Rect mRect = new Rect(0,0,0,0);
	public boolean mVisible = true;
	
	public long getInteralId()
	{
		return mId;
	}
	
	public void setInternalId(long id)
	{
		mId = id;
	}
	
	@Override
	public int getArrangeType() {
		return mArrangeType;
	}

	@Override
	public String getDeviceId() {
		return mDeviceId;
	}

	@Override
	public String getDisplayName() {
		return mDisplayName;
	}

	@Override
	public Rect getRect() {
		// Returns this instance's own Rect, not a copy, so a caller that changes it changes the
		// stored position.
		return mRect;
	}

	@Override
	public boolean isVisible() {
		return mVisible;
	}
	
	private UserPosPropImpl(){
		
	}
	
	public static class BuilderImpl implements UserPositionProperty.Builder {

		public long uId = 0;
		public int arrangeType = 0;
		public String uDeviceId = "";
		public Rect rc = new Rect(0,0,0,0);
		public String displayName = "";
		/**
		 * Unlike mVisible, which starts true, this defaults to false, and build always copies it.
		 * Built properties are therefore hidden unless setVisible(true) was called.
		 */
		public boolean visible = false;
		
		public BuilderImpl(AVFactory parent)
		{
			if(null == parent)
			{
				throw new IllegalArgumentException("AVFactory instance is null");
			}
		}
		
		@Override
		public UserPositionProperty build() {
			UserPosPropImpl rsVal = new UserPosPropImpl();
			rsVal.mId = uId;
			rsVal.mArrangeType = arrangeType;
			rsVal.mDeviceId = uDeviceId;
			rsVal.mDisplayName = displayName;
			rsVal.mVisible = visible;
			// A fresh Rect is made so that later setRect calls on the builder do not move
			// properties that were already built.
			rsVal.mRect = new Rect(rc);
			return rsVal;
		}

		@Override
		public Builder setArrangeType(int type) {
			arrangeType = type;
			return this;
		}

		@Override
		public Builder setDeviceId(String deviceId) {
			uDeviceId = deviceId;
			return this;
		}

		@Override
		public Builder setDisplayName(String name) {
			displayName = name;
			return this;
		}
		
		@Override
		public Builder setRect(Rect rc) {
			// Copies the coordinates into the builder's own Rect, so later changes to the caller's
			// object do not leak in.
			this.rc.set(rc);
			return this;
		}

		@Override
		public Builder setVisible(boolean visible) {
			this.visible = visible;
			return this;
		}
		
	}
}
