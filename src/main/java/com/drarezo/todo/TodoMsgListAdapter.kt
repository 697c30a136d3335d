package com.drarezo.todo

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.glide.GlideUtil
import com.branoro.utils.AppUtil
import com.branoro.wrap.R
import com.drarezo.im.api.manager.ChatManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.log.MLog
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.util.TimeUtil
import com.drarezo.widget.McCheckBox
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The rows of a todo list ([TodoFragment]): the session's name (R.id.tag1 for a group, R.id.tag2 for
 * the other user, as TodoFragment tags them), the sender's avatar, the message's text and time. In
 * selection mode each row shows a check box and a tap checks it; otherwise taps and long presses go to
 * the [OnItemClickListener].
 */
class TodoMsgListAdapter : RecyclerView.Adapter<TodoMsgListAdapter.TodoHolder>() {

    interface OnItemClickListener {
        fun onLongClick(holder: TodoHolder, message: IMMessage)

        fun onClick(holder: TodoHolder, message: IMMessage)
    }

    class TodoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val check: McCheckBox = itemView.findViewById(com.mobile.boe.R.id.check)
        val avatar: ImageView = itemView.findViewById(com.mobile.boe.R.id.avatar)
        val name: TextView = itemView.findViewById(com.mobile.boe.R.id.name)
        val content: TextView = itemView.findViewById(com.mobile.boe.R.id.content)
        val time: TextView = itemView.findViewById(com.mobile.boe.R.id.time)
    }

    /** TodoFragment.TYPE_TODO or TYPE_AT_ME: which list the rows belong to */
    var type = 0
    private val data = ArrayList<IMMessage>()
    /** the mids of the checked rows */
    private val selected = LinkedHashSet<String>()
    private var selectMode = false
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * Shows the loaded list: the fragment loads the whole list on every change, so the rows are
     * replaced; checks of messages still listed are kept.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addData(list: List<IMMessage>) {
        data.clear()
        data.addAll(list)
        selected.retainAll(data.map { it.mid }.toSet())
        notifyDataSetChanged()
    }

    /** drops the rows of messages (by mid) */
    fun removeData(vararg messages: IMMessage) {
        for (message in messages) {
            val index = data.indexOfFirst { TextUtils.equals(it.mid, message.mid) }
            if (index >= 0) {
                data.removeAt(index)
                selected.remove(message.mid)
                notifyItemRemoved(index)
            }
        }
    }

    override fun getItemCount(): Int = data.size

    /** checks every row, or none */
    @SuppressLint("NotifyDataSetChanged")
    fun selectAll(checked: Boolean) {
        selected.clear()
        if (checked) {
            data.forEach { selected.add(it.mid) }
        }
        notifyDataSetChanged()
    }

    /** the checked messages, in list order */
    fun getSelectedItems(): List<IMMessage> = data.filter { selected.contains(it.mid) }

    /** whether selection mode is on */
    fun enableSelect(): Boolean = selectMode

    /** turns selection mode on or off (clearing the checks); true when that changed it */
    @SuppressLint("NotifyDataSetChanged")
    fun enableSelect(enable: Boolean): Boolean {
        if (selectMode == enable) {
            return false
        }
        selectMode = enable
        selected.clear()
        notifyDataSetChanged()
        return true
    }

    /** the "multiple choice" option of a row: selection mode with this row checked */
    fun actionMultipleChoice(holder: TodoHolder, message: IMMessage) {
        enableSelect(true)
        selected.add(message.mid)
        notifyItemChanged(holder.bindingAdapterPosition)
        (holder.itemView.context as? TodoMsgListActivity)?.onSelectModeStarted()
    }

    /** the "delete" option of a row: the message is no longer a todo, then its row goes */
    @SuppressLint("CheckResult")
    fun actionDelete(holder: TodoHolder, message: IMMessage) {
        Observable.fromCallable { ChatManager.get().markAsTodo(false, message) }
            .subscribeOn(AppUtil.chatPool())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ removeData(message) }, { MLog.e(it) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodoHolder =
        TodoHolder(LayoutInflater.from(parent.context).inflate(com.mobile.boe.R.layout.p_msg_todo_recycler_item_todo, parent, false))

    override fun onBindViewHolder(holder: TodoHolder, position: Int) {
        val message = data[position]
        val context = holder.itemView.context
        val sessionName = (message.getTag(R.id.tag1) ?: message.getTag(R.id.tag2))?.toString()
        holder.name.text = if (TextUtils.isEmpty(sessionName)) message.fName else sessionName
        holder.content.text = ChatMessageHelper.getCommonText(context, message)
        holder.time.text = TimeUtil.transformMessageTime2(context, message.timestamp)
        GlideUtil.createContactHead(holder.avatar, message)
        holder.check.visibility = if (selectMode) View.VISIBLE else View.GONE
        holder.check.isChecked = selected.contains(message.mid)
        holder.itemView.setOnClickListener {
            if (selectMode) {
                if (!selected.remove(message.mid)) {
                    selected.add(message.mid)
                }
                notifyItemChanged(holder.bindingAdapterPosition)
            } else {
                listener?.onClick(holder, message)
            }
        }
        holder.itemView.setOnLongClickListener {
            if (selectMode) {
                false
            } else {
                listener?.onLongClick(holder, message)
                true
            }
        }
    }
}
