package com.drarezo.main

import android.content.Context
import android.content.Intent
import com.drarezo.contacts.activity.V5VCardActivity

/**
 * Intents for the messaging screens reached from the home page.
 */
object IMUIHelper {

    /**
     * The contact card of the user [uid] of app [appKey], with the extras V5VCardActivity reads.
     * The card loads the name itself, so [name] is not passed on.
     */
    @JvmStatic
    fun getContactUserInfoItent(context: Context, uid: String?, name: String?, appKey: String?): Intent {
        val intent = Intent(context, V5VCardActivity::class.java)
        intent.putExtra("uid", uid)
        intent.putExtra("appkey", appKey)
        return intent
    }
}
