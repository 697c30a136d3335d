/*
 * Maps raw progress in 0.._inHigh onto an output window low..high inside 0..1000 and passes the
 * result to progressNotified. Out-of-range arguments are ignored without error, and the static
 * helpers accept a null observer.
 */
package com.lanrobex.util;

public abstract class ProgressObserver {

	public int _inHigh = 1000;

	public int _low = 0;

	public int _progress = 0;

	public int _range = 1000;

	public abstract void progressNotified(int progress);

	public final void setBounds(int low, int high, int inHigh) {
		// Invalid bounds leave the previous mapping unchanged; valid ones also reset the raw
		// progress to 0.
		if (low < 0 || low > high || high > 1000 || inHigh <= 0) {
			return;
		}
		_low = low;
		_range = high - low;
		_inHigh = inHigh;
		_progress = 0;
	}

	public final void notifyProgress(int progress) {
		if (progress < 0 || progress > _inHigh) {
			return;
		}
		_progress = progress;
		// Multiplying before dividing keeps the fraction: bounds (200, 600, 50) and progress 25
		// give 200 + 25*400/50 = 400.
		progressNotified(_low + (_progress * _range / _inHigh));
	}

	public final void notifyProgressInc(int inc) {
		if (inc < 0) {
			return;
		}
		// Adds to the last accepted raw value; a total above _inHigh is dropped and _progress
		// stays as it was.
		notifyProgress(_progress + inc);
	}

	public static void notify(ProgressObserver observer, int progress) {
		if (observer != null) {
			observer.notifyProgress(progress);
		}
	}

	public static void notifyInc(ProgressObserver observer, int inc) {
		if (observer != null) {
			observer.notifyProgressInc(inc);
		}
	}

	public static void setBounds(ProgressObserver observer, int low, int high, int inHigh) {
		if (observer != null) {
			observer.setBounds(low, high, inHigh);
		}
	}

}
