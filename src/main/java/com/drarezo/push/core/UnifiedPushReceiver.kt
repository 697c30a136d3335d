/*
 * Receives the library's push broadcasts inside the app and routes them by action to the
 * IPushReceiver callbacks. sendPushData puts a Parcelable payload under a single extra key and
 * broadcasts it limited to the app's own package, with a category equal to the package name.
 * register must be called on an instance before anything arrives; it builds a filter with that
 * same category and all four actions. onReceive reads the payload back and casts it to
 * UnifiedPushMsg for the three message actions, or to UnifiedPushCommand for command results.
 */
package com.drarezo.push.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Parcelable

abstract class UnifiedPushReceiver : BroadcastReceiver(), IPushReceiver {

    companion object{

        const val INTENT_DATA_PUSH = "push_data"

        const val RECEIVE_COMMAND_RESULT = "com.drarezo.push.ACTION_RECEIVE_COMMAND_RESULT"

        const val RECEIVE_MESSAGE = "com.drarezo.push.ACTION_RECEIVE_MESSAGE"

        const val RECEIVE_NOTIFICATION = "com.drarezo.push.ACTION_RECEIVE_NOTIFICATION"

        const val RECEIVE_NOTIFICATION_CLICK = "com.drarezo.push.ACTION_RECEIVE_NOTIFICATION_CLICK"

        @JvmStatic
        internal fun <T : Parcelable> parsePushData(intent: Intent): T? {
            return intent.extras?.getParcelable<T>(INTENT_DATA_PUSH)
        }

        @JvmStatic
        internal fun sendPushData(context: Context, action: String, data: Parcelable) {
            val intent = Intent(action).apply {
                putExtra(INTENT_DATA_PUSH, data)
            }
            // The package-name category has to match the one register adds to its filter, or this
            // receiver does not get the broadcast.
            intent.addCategory(context.packageName)
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent!!.action
        // data stays null for a broadcast without a payload, and the nullable casts below pass
        // that null on to the callbacks.
        val data = parsePushData<Parcelable>(intent)

        when (action) {
            RECEIVE_NOTIFICATION -> onReceiveNotification(context, data as UnifiedPushMsg?)

            RECEIVE_NOTIFICATION_CLICK -> onReceiveNotificationClick(context, data as UnifiedPushMsg?)

            RECEIVE_MESSAGE -> onReceiveMessage(context, data as UnifiedPushMsg?)

            RECEIVE_COMMAND_RESULT -> {

                val commandData = data as UnifiedPushCommand?

                // 2021 is the bind command, whose result carries the push token
                if (commandData?.type == 2021) when (commandData.resultCode) {
                    200 -> println("token:${commandData.token}")
                    else -> println("error:${commandData.error}")
                }

                // Runs for every command result, after the bind result has been logged and even
                // when commandData is null.
                onCommandResult(context, commandData)
            }
        }
    }

    override fun register(context: Context) {
        val intent = IntentFilter().apply {
            addCategory(context.packageName)
            addAction(RECEIVE_NOTIFICATION)
            addAction(RECEIVE_NOTIFICATION_CLICK)
            addAction(RECEIVE_MESSAGE)
            addAction(RECEIVE_COMMAND_RESULT)
        }

        // RECEIVER_NOT_EXPORTED exists only from API 33, so older releases ask the sender for the
        // app's own signature permission instead.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, intent, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, intent, context.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
        }
    }

    /**
     * Has an empty default, so a subclass that ignores shown notifications need not override it.
     */
    override fun onReceiveNotification(context: Context, msg: UnifiedPushMsg?) {}
}
