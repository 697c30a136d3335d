/*
 * Dismisses an McActionSheet when its bottom sheet reaches the hidden state while the sheet is not
 * draggable; slide progress is ignored.
 */
package app.sheet.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.drarezo.pictureprocess.widget.McActionSheet;

public class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final McActionSheet sheet;

    public SheetStateCallback(McActionSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // A draggable sheet that is swiped hidden stays undismissed here.
        if (!sheet.mDraggable && newState == BottomSheetBehavior.STATE_HIDDEN) {
            sheet.dismiss();
        }
    }
    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}
