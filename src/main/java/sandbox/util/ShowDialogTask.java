/*
 * Posted to uiHandler; shows the shared dialog if it exists and is hidden.
 */
package sandbox.util;

public final class ShowDialogTask implements Runnable {

	@Override
	public void run() {
		if (AppUtil2.getDialog() != null && !AppUtil2.getDialog().isShowing()) {
			AppUtil2.getDialog().show();
		}
	}
}
