package com.garvira.sportal.sdk.gesture;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.garvira.comm.utils.SPStringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The secure portal's gesture lock: the stored gesture unlocks, any other does not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPGestureDataTest {

	@Test
	public void storedGestureVerifiesWrongOneFailsAndClearRemovesIt() {
		Context context = RuntimeEnvironment.getApplication();
		SPGestureData.setPassword(context, "0124678");

		assertTrue(SPGestureData.hasPassword(context));
		assertTrue(SPGestureData.validatePassword(context, "0124678"));
		assertFalse(SPGestureData.validatePassword(context, "0124673"));

		SPGestureControl.clearData(context);
		assertFalse(SPGestureData.hasPassword(context));
		assertFalse(SPGestureData.validatePassword(context, "0124678"));
	}

	@Test
	public void gestureStoredInOldDoubleMd5FormStillVerifies() {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences(SPGestureData.DATA_NAME, Context.MODE_PRIVATE).edit()
				.putString(SPGestureData.KEY_PASSW, SPStringUtil.md5(SPStringUtil.md5("0124678"))).commit();

		assertTrue(SPGestureData.validatePassword(context, "0124678"));
		assertFalse(SPGestureData.validatePassword(context, "0124673"));
	}
}
