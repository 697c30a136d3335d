package com.drarezo.favorites

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branoro.activity.McBaseActivity
import com.drarezo.im.api.model.ElementMergeMsg
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.mobile.boe.R

/**
 * The messages a forwarded chat record (a MESSAGE_CHAT_MERGE message) holds, one after the other;
 * a record inside the record opens in another such screen.
 */
class MergeMsgListActivity : McBaseActivity() {

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_MESSAGE = "message"

        /** Shows the record that message carries, titled with title (the chat it came from). */
        @JvmStatic
        fun start(context: Context, title: String?, message: IMMessage) {
            val intent = Intent(context, MergeMsgListActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_MESSAGE, message)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = MergeMsgListAdapter()
        recyclerView.adapter = adapter
        setContentView(recyclerView)

        val name = intent.getStringExtra(EXTRA_TITLE)
        title = if (name.isNullOrEmpty()) getString(R.string.p_favorites_merge_msg_list_title) else name
        val message = intent.getSerializableExtra(EXTRA_MESSAGE) as? IMMessage
        val records: List<IMMessage> = message?.getBodyElement<ElementMergeMsg>() ?: emptyList()
        adapter.setData(records)
        adapter.setOnItemClickListener(object : MergeMsgListAdapter.OnItemClickListener {
            override fun onItemClick(holder: MergeMsgHolder, message: IMMessage) {
                if (message.messageSubType == MessageType.SubType.MESSAGE_CHAT_MERGE) {
                    start(this@MergeMsgListActivity, title?.toString(), message)
                }
            }
        })
    }
}
