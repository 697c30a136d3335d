package com.branoro.serviceno.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.widget.PopupMenu
import android.widget.Toast
import com.branoro.serviceno.R
import com.branoro.serviceno.adapter.helper.SNChatViewHolder
import com.branoro.serviceno.event.ServiceFavEvent
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo
import org.greenrobot.eventbus.EventBus

/**
 * The menu a long press on a service-number message opens: copy its text, add it to the favorites.
 */
object SNPopupMenuHelper {

    private const val MENU_COPY = 1
    private const val MENU_FAVORITE = 2

    @JvmStatic
    fun showPopupMenu(holder: SNChatViewHolder, serviceInfo: ServiceInfo?, pushInfo: ServicePushInfo?, position: Int) {
        if (pushInfo == null || pushInfo.isRecall) {
            return
        }
        val context = holder.itemView.context
        val popupMenu = PopupMenu(context, holder.itemView, Gravity.CENTER)
        val text = pushInfo.getLanguageContent(context)
        // Only plain text messages can be copied.
        if ("text" == pushInfo.pushType && !text.isNullOrEmpty()) {
            popupMenu.menu.add(0, MENU_COPY, MENU_COPY, R.string.sn_chat_menu_copy)
        }
        popupMenu.menu.add(0, MENU_FAVORITE, MENU_FAVORITE, R.string.mc_chat_pop_menu_favorite)
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                MENU_COPY -> {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
                    Toast.makeText(context, R.string.mc_copy_success, Toast.LENGTH_SHORT).show()
                    true
                }
                MENU_FAVORITE -> {
                    EventBus.getDefault().post(ServiceFavEvent(serviceInfo, pushInfo))
                    true
                }
                else -> false
            }
        }
        popupMenu.show()
    }
}
