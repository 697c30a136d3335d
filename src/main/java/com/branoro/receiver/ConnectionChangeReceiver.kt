package com.branoro.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.branoro.events.ConnectionChangeEvent
import com.mobile.boe.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.WeakHashMap

/**
 * Watches the network connection for the activities attached to it and posts a
 * [ConnectionChangeEvent] for every change (type -1 when the connection is lost). While an
 * activity is attached, a lost connection is also told to the user.
 */
class ConnectionChangeReceiver private constructor() : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION != intent.action) {
            return
        }
        EventBus.getDefault().post(ConnectionChangeEvent(currentType(context)))
    }

    private val attached = WeakHashMap<FragmentActivity, ConnectionChangeHandler>()

    /**
     * Listens to connection changes while activity is alive; the listening ends with it. Attaching
     * an activity that is already attached changes nothing.
     */
    fun attach(activity: FragmentActivity) {
        if (attached.containsKey(activity)) {
            return
        }
        val handler = ConnectionChangeHandler(activity.applicationContext)
        if (attached.isEmpty()) {
            @Suppress("DEPRECATION")
            activity.applicationContext.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
        attached[activity] = handler
        EventBus.getDefault().register(handler)
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                EventBus.getDefault().unregister(handler)
                attached.remove(activity)
                if (attached.isEmpty()) {
                    try {
                        activity.applicationContext.unregisterReceiver(this)
                    } catch (e: IllegalArgumentException) {
                        // Not registered any more.
                    }
                }
            }
        })
    }

    /**
     * Tells the user when the connection is lost.
     */
    class ConnectionChangeHandler(private val context: Context) {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: ConnectionChangeEvent) {
            if (event.type == ConnectionChangeEvent.TYPE_NONE) {
                Toast.makeText(context, R.string.mc_network_unavailable, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        private val sInstance by lazy { ConnectionChangeReceiver() }

        @JvmStatic
        fun getInstance(): ConnectionChangeReceiver = sInstance

        /**
         * The type of the active network, or -1 without a connection.
         */
        @Suppress("DEPRECATION")
        fun currentType(context: Context): Int {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val info = cm?.activeNetworkInfo
            return if (info != null && info.isConnected) info.type else ConnectionChangeEvent.TYPE_NONE
        }
    }
}
