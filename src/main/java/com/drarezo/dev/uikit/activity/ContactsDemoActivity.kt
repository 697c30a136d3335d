/*
 * Shows the contact groups returned for the current employee in a pull-to-refresh list, and gives
 * each row a delete button. getGroupData runs the org client's group query on an io thread and
 * delivers the result on the main thread. A successful result replaces the inner Adapter's list. A
 * delete tap goes from the row's click handler, through the child-click callback set in onCreate,
 * to removeGroup. A successful delete reloads the list through getGroupData, so the refresh
 * spinner is shared by both flows.
 */
package com.drarezo.dev.uikit.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.drarezo.muc.api.MucSdk
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import com.branoro.core.impl.Organization
import com.branoro.model.ContactGroup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContactsDemoActivity : McBaseActivity() {
    /**
     * Assigned in onCreate before the first getGroupData call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter :Adapter


    fun getGroupData(){
        Organization.getInstance(this)
            .orgClient
            .listContactsGroupByEmpId
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false  }
            .subscribe({
                // The doOnTerminate hook above clears the spinner whether the call succeeds or
                // errors, so these branches only handle the payload.
                if (it.isSuccess) {
                    // The whole list is replaced, never merged, so a reload after a delete redraws
                    // every row.
                    adapter.setData(it.data)
                } else {
                    // The call arrived but was marked unsuccessful, so the message the server sent
                    // back is shown.
                    Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                }
            }, {
                // Errors thrown by the stream itself land here and show the throwable's message.
                Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
            })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout and some ids come from com.mobile.boe.R, while others come from
        // com.branoro.connect.R; both must resolve to the same views.
        setContentView(com.mobile.boe.R.layout.activity_contact_demo)
        title = "联系人分组测试"

        adapter = Adapter()
        findViewById<RecyclerView>(R.id.group_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.group_list).adapter = adapter
        // pos is the holder's adapterPosition at click time, and getItem returns null for a
        // position outside the list, so the id passed on can be null.
        adapter.setOnItemChildClickListener { _: Adapter, v: View, pos: Int ->
            if(v.id == com.mobile.boe.R.id.btn_delete){
                // This chain has no terminate hook, so every branch below clears the spinner
                // itself.
                findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
                Organization.getInstance(this)
                        .orgClient
                    .removeGroup(MucSdk.appKey(), adapter.getItem(pos)?.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.isSuccess) {
                            findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                            Toast.makeText(this, "已删除", Toast.LENGTH_SHORT).show()
                            // getGroupData shows the updated list, and its own hook clears the
                            // spinner again.
                            getGroupData()
                        } else {
                            findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                            Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                        }
                    }, {
                        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                        Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                    })
            }
        }

        // Setting isRefreshing does not fire the refresh listener, so the first load is started
        // explicitly on the next line.
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
        getGroupData()

        // A pull gesture shows the spinner by itself; getGroupData's terminate hook hides it.
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            getGroupData()
        }

        // toolbar is nullable here; only dev_add is consumed, and any other item returns false.
        toolbar?.setOnMenuItemClickListener {
            when (it.itemId) {
                com.mobile.boe.R.id.dev_add -> {
                    findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
                    true
                }
                else -> false
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Clearing first drops items already in the menu, so only the inflated entries remain.
        menu?.clear()
        menuInflater.inflate(com.mobile.boe.R.menu.p_dev_contacts_demo, menu)
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Binds ContactGroup names into rows and forwards delete-button clicks to a single callback
     * with the row's position.
     */
    inner class Adapter : RecyclerView.Adapter<Holder>() {
        /**
         * Starts empty, so getItemCount is 0 until setData runs.
         */
        private var mData: List<ContactGroup> = mutableListOf()
        fun getItem(position:Int): ContactGroup? {
            // Returns null instead of throwing when a stale or -1 position arrives from a click.
            return mData.getOrNull(position)
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        fun setData(data: List<ContactGroup>) {
            mData = data
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Direct indexing is fine here because RecyclerView only binds positions below
            // getItemCount.
            val data = mData[position]
            holder.itemView.findViewById<TextView>(R.id.name).text = data.name
            // The listener reads adapterPosition when clicked rather than capturing position, so
            // it reflects the row's current place.
            holder.itemView.findViewById<View>(com.mobile.boe.R.id.btn_delete)?.setOnClickListener { v ->
                mOnItemChildClickListener?.invoke(this@Adapter, v, holder.adapterPosition)
            }
        }

        /**
         * While null, delete clicks are ignored.
         */
        private var mOnItemChildClickListener: ((Adapter, View, Int) -> Unit)? = null

        fun setOnItemChildClickListener(mOnItemChildClickListener: ((Adapter, View, Int) -> Unit)?) {
            this.mOnItemChildClickListener = mOnItemChildClickListener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val holder = Holder(LayoutInflater.from(parent.context).inflate(com.mobile.boe.R.layout.p_dev_item_list, parent, false))
            return holder
        }
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
