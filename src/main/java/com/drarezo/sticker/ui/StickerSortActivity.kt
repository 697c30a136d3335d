/*
 * Hosts StickerSortFragment in a FrameLayout built in code, with the app's sticker theme applied.
 * The container id is generated once, saved in the instance state and reused after recreation, so
 * the restored fragment finds the same container. The fragment is added only on first creation.
 */
package com.drarezo.sticker.ui

import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.galmelix.base.BaseActivity
import com.drarezo.base.BaseApplication
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore

class StickerSortActivity : BaseActivity<BaseApplication>(){
    private var containerId = 0
    override fun getActionBarTitle(): Int {
        return R.string.sticker_custom
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, so it is in place before any views are created.
        setTheme(StickerCore.getInstance().theme)
        super.onCreate(savedInstanceState)
        val contentView = FrameLayout(this@StickerSortActivity)
        // 0 means no id was saved, so a new one is generated below.
        containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, 0) ?: 0
        if (containerId == 0) {
            containerId = ViewCompat.generateViewId()
        }
        contentView.id = containerId
        setContentView(contentView)
        // After recreation the FragmentManager restores the fragment into the reused container;
        // adding it again would create a second copy.
        if (savedInstanceState == null) {
            val fragment = StickerSortFragment()
            supportFragmentManager.beginTransaction().replace(contentView.id, fragment).commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
       return super.onKeyDown(keyCode, event)
    }

    private companion object {
        const val KEY_CONTAINER_ID = "sticker_sort_container_id"
    }
}
