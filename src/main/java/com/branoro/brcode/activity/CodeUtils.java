/*
 * Builds the capture fragment and the analyze callback by reflection, taking their class names
 * from string resources. It decodes a bitmap or a file through a fresh fragment that is never
 * attached. The sync variant blocks on a latch until the callback fires, while the async variants
 * pass the caller's callback straight through. When the fragment cannot be created, the decode
 * helpers do nothing and the sync one returns null.
 */
package com.branoro.brcode.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.Result;
import com.branoro.brcode.R;
import com.branoro.brcode.result.AnalyzeCallback;
import com.branoro.brcode.result.DefaultAnalyzeCallback;

import java.lang.reflect.Constructor;
import java.util.concurrent.CountDownLatch;

/**
 * 二维码工具类
 */
public class CodeUtils {
	public static final String LOG_TAG = CodeUtils.class.getSimpleName();

	public static final String SHOW_MANUAL_INPUT = "show_manual_input";
	/**
	 * Intent extra key for the scan mode. It is the same string as ResultActivity.EXTRA_MODE.
	 */
	public static final String EXTRA_MODE          = "mode";

	/**
	 * 解析二维码工具方法
	 */
	@Nullable
	public static Result decodeBitmapSync(final @NonNull Context context, Bitmap bitmap) {
		ScanFragment fragment = (ScanFragment) createCaptureFragment(context);
		// A count of one, so the latch opens on the first success or failure callback.
		final CountDownLatch latch = new CountDownLatch(1);
		// A one-element array lets the anonymous callback write the result, since captured locals
		// must be effectively final.
		final Result[] decodeResult = {null};
		if (fragment != null){
			fragment.setAnalyzeCallback(new AnalyzeCallback() {

				@Override
				public void onAnalyzeSuccess(@Nullable Bitmap bitmap, @NonNull Result result) {
					decodeResult[0] = result;
					latch.countDown();
				}

				@Override
				public void onAnalyzeFailed(@Nullable Bitmap bitmap) {
					latch.countDown();
				}

				@Override
				public boolean onActivityResult(@NonNull ScanFragment fragment, int requestCode, int resultCode, @Nullable Intent intent) {
					// Returns false to report the activity result as not handled.
					return false;
				}
			});
			try {
				fragment.decodeBitmap(context, bitmap);
				// Waits with no timeout until one of the two analyze callbacks counts the latch
				// down.
				latch.await();
			} catch (InterruptedException e) {
				// If interrupted, the method gives up and returns null instead of the result.
				latch.countDown();
				return null;
			}
		}
		// This is null when the fragment could not be created, when decoding failed, or when the
		// decode produced no result.
		return decodeResult[0];
	}

	/**
	 * 解析二维码工具方法
	 */
	public static void decodeBitmapAsync(final @NonNull Context context, Bitmap bitmap, AnalyzeCallback callback) {
		ScanFragment fragment = (ScanFragment) createCaptureFragment(context);
		if (fragment != null){
			fragment.setAnalyzeCallback(callback);
			fragment.decodeBitmap(context, bitmap);
		}
	}

	/**
	 * 根据文件路径解析二维码
	 * 
	 * @param context 上下文
	 * @param path 文件绝对路径
	 * @param callback 分析回调
	 */
	public static void decodeFileAsync(@NonNull Context context, @NonNull String path, AnalyzeCallback callback) {
		ScanFragment fragment = (ScanFragment) createCaptureFragment(context);
		if (fragment != null) {
			fragment.setAnalyzeCallback(callback);
			fragment.decodeFile(context, path);
		}
	}

	/**
	 * 创建二维码分析回调
	 * 
	 * @return 分析回调
	 */
	@NonNull
	public static AnalyzeCallback createAnalyzeCallback(@NonNull Context context) {
		// The resource string holds the fully qualified class name of the callback to build.
		String name = context.getString(R.string.default_analyze_callback);
		try {
			Class<?> surrogateClass = DefaultAnalyzeCallback.class;
			Class<?> customClass = Class.forName(name);
			Constructor<?> constructor;
			// Subclasses of DefaultAnalyzeCallback are built through a Context constructor. Any
			// other class needs a public no-arg constructor.
			if (surrogateClass.isAssignableFrom(customClass)) {
				constructor = customClass.getConstructor(Context.class);
			} else {
				constructor = customClass.getConstructor();
			}

			// the no-arg constructor must not receive the context
			return (AnalyzeCallback) (constructor.getParameterTypes().length == 0 ? constructor.newInstance() : constructor.newInstance(context));
		} catch (Exception e) {
			// Any failure (unknown class, missing constructor, failed construction or cast) falls
			// back to DefaultAnalyzeCallback, so the result is never null.
			Log.e(LOG_TAG, "Get AnalyzeCallback error", e);
			return new DefaultAnalyzeCallback(context);
		}
	}

	/**
	 * 创建二维码扫描界面
	 * 
	 * @return 二维码扫描界面
	 */
	@Nullable
	public static Fragment createCaptureFragment(@NonNull Context context) {
		String name = context.getString(R.string.default_capture_fragment);
		try {
			// The class needs a public no-arg constructor. The instance is returned unattached to
			// any activity.
			Class<?> fragmentClass = Class.forName(name);
			Fragment fragment = (Fragment) fragmentClass.getConstructor().newInstance();
			return fragment;
		} catch (Exception e) {
			Log.e(LOG_TAG, "Get ScanFragment error", e);
			// Returns null on any failure, including a class that is not a Fragment.
			return null;
		}
	}
}
