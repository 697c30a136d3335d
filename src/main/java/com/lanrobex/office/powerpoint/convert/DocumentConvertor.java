/*
 * Runs a conversion that subclasses define in convertContent, reporting start, cancellation,
 * failure and finish to an optional status listener. change turns exceptions and Errors raised
 * during the run into listener callbacks, then calls dispose and onConvertFinish in its finally
 * block. Cancellation is cooperative: cancel only sets a volatile flag, which may be set from any
 * thread. The subclass must call checkCancel during its work for the run to stop.
 */
package com.lanrobex.office.powerpoint.convert;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.powerpoint.PPTContextAccessor;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;

import javax.annotation.Nonnull;

public abstract class DocumentConvertor {
	public PPTContextAccessor contextAccessor;

	public ResourceEntityContainer resourceEntityContainer;

	public ConvertStatusListener statusListener;

	/**
	 * Upper bound of the progress scale passed to onConvertProgressChanged, so a value of 5000 is
	 * halfway along the scale.
	 */
	public static final int CONVERT_MAX_PROGRESS = 10000;

	/**
	 * Volatile so that a cancel made on another thread is seen by the converting thread's next
	 * checkCancel.
	 */
	public volatile boolean isCanceled = false;

	/** 取消整个转换过程。 */
	public void cancel() {
		isCanceled = true;
	}

	public void change(PPTContextAccessor contextAccessor,
			ResourceEntityContainer resourceEntityContainer) {
		try {
			if (statusListener != null) {
				statusListener.onConvertStart();
			}
			// Checked once before the work starts, so a cancel issued before change is called
			// skips convertContent entirely.
			checkCancel();
			convertContent(contextAccessor, resourceEntityContainer);
		} catch (ConvertCanceledException e) {
			// A ConvertCanceledException with the flag unset did not come from cancel, so it is
			// reported as a failure instead of a cancellation.
			if (isCanceled) {
				if (statusListener != null) {
					statusListener.onConvertCanceled();
				}
			} else {
				if (statusListener != null) {
					try {
						statusListener.onConvertException(new IllegalStateException(e));
					} catch (Exception e2) {
						DebugConfig.e(null, e);
						DebugConfig.e(null, e2);
					}
				}
			}
		} catch (Exception e) {
			if (statusListener != null) {
				try {
					statusListener.onConvertException(e);
				} catch (Exception e2) {
					DebugConfig.w(null, e);
					DebugConfig.w(null, e2);
				}
			}
		} catch (Error e) {
			if (statusListener != null) {
				try {
					statusListener.onConvertException(new RuntimeException(e));
				} catch (Exception e2) {
					DebugConfig.e(null, e);
					DebugConfig.e(null, e2);
				}
			}
			e.printStackTrace();
		} finally {
			try {
				dispose();
			} catch (Exception e) {
				DebugConfig.e("Convert dispose", e);
			}
			if (statusListener != null) {
				try {
					statusListener.onConvertFinish();
				} catch (Exception e) {
					DebugConfig.e("Extract finish but some problems..", e);
				}
			}
		}
	}

	/**
	 * 检查当前是否被取消动作, 如果是，则抛出错误.
	 * 
	 * @throws ConvertCanceledException
	 */
	public void checkCancel() throws ConvertCanceledException {
		if (isCanceled) {
			throw new ConvertCanceledException();
		}
	}

	public ConvertStatusListener getConvertStatusListener() {
		return statusListener;
	}

	public void setConvertStatusListener(
			@Nonnull ConvertStatusListener progressListener) {
		this.statusListener = progressListener;
	}

	/**
	 * 在转换过程中可以通过调用父类提供的{@link #checkCancel()}方法实现取消转换.
	 */
	public abstract void convertContent(PPTContextAccessor contextAccessor,
			ResourceEntityContainer resourceEntityContainer) throws Exception;

	public void dispose() {
		// do nothing
	}

	public interface ConvertStatusListener {
		public void onConvertStart();

		/**
		 * @see DocumentConvertor#CONVERT_MAX_PROGRESS
		 */
		public void onConvertProgressChanged(int progress);

		public void onConvertCanceled();

		public void onConvertFinish();

		public void onConvertException(Exception e);
	}
}
