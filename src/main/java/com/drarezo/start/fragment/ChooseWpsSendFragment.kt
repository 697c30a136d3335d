/*
 * Shows a dialog that lists files with name, size and an icon chosen by extension, and passes the
 * user's pick of send, send online or cancel to a listener supplied by the caller. Callers work on
 * one shared instance and chain setOnData and setOnClickListener before show. The adapter captures
 * the list when the view is created, so the data must be set first. The dialog cannot be cancelled
 * by touch or the back key, and it never dismisses itself, so every exit goes through the
 * listener.
 */
package com.drarezo.start.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drarezo.start.bean.ChooseWpsSendBean
import com.drarezo.util.StringUtils
import com.branoro.utils.FileUtil
import com.mobile.boe.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.ArrayList

@NBSInstrumented
class ChooseWpsSendFragment : AppCompatDialogFragment() {
    /**
     * Callbacks for the three buttons and the back key. Each call is made only if a listener was
     * set; otherwise the click does nothing.
     */
    interface OnClickListener {
        fun onSend()
        fun onSendOnLine()
        fun cancel()
    }

    companion object {
        // Shared instance, created on first access
        private var instance: ChooseWpsSendFragment? = null
            get() {
                if (field == null) {
                    field = ChooseWpsSendFragment()
                }
                return field
            }

        /**
         * Returns the shared instance, and the getter above makes the non-null assertion hold.
         * Repeated calls give the same fragment, so a listener or list set earlier stays until it
         * is replaced.
         */
        fun get(): ChooseWpsSendFragment {
            return instance!!
        }
    }

    private lateinit var mRootView: View
    private var mListener:OnClickListener? = null
    /**
     * setOnData replaces this whole list. The adapter keeps whichever list this field holds when
     * initViews runs.
     */
    private var mDataList = ArrayList<ChooseWpsSendBean>()
    @BindView(R.id.recycler)
    lateinit var mRecyclerView:RecyclerView
    @BindView(com.branoro.wrap.R.id.name)
    lateinit var mName:TextView

    private lateinit var mAdapter: ChooseDocSendAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_choose_wps_send, container, false)
        // Binds the annotated views and click handlers to the inflated root, so those fields can
        // be used only after this call.
        ButterKnife.bind(this, mRootView)

        return mRootView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
    }
    private fun initViews() {
        // The context!! assumes the fragment is attached, which holds during onViewCreated. The
        // adapter holds mDataList by reference, so a setOnData made after this point does not
        // reach the shown list.
        mAdapter = ChooseDocSendAdapter(context!!, mDataList)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = mAdapter

        //设置不允许用返回键取消
        dialog?.setCancelable(false)
        //设置点击Dialog外部不能取消
        dialog?.setCanceledOnTouchOutside(false)
        //设置点击键盘上的返回键不能取消
        dialog?.setOnKeyListener(object  : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface?, i: Int, keyEvent: KeyEvent?): Boolean {
                // Key down and key up both arrive here, and checking ACTION_UP limits cancel to
                // one call per press.
                if (i == KeyEvent.KEYCODE_BACK && keyEvent?.action == KeyEvent.ACTION_UP) {
                    mListener?.cancel()
                }
                // Returning true only for the back key swallows it, so the dialog stays open;
                // other keys go through. The listener's cancel runs once, when the back key is
                // released.
                return i == KeyEvent.KEYCODE_BACK
            }
        })
    }
    private fun initData() {
    }

    @OnClick(R.id.cancel)
    fun onClickCancel() {
        mListener?.cancel()
    }
    @OnClick(R.id.send)
    fun onClickSend() {
        mListener?.onSend()
    }
    @OnClick(R.id.send_online)
    fun onClickSendOnLine() {
        mListener?.onSendOnLine()
    }
    /**
     * Returns this so the calls can chain, for example
     * get().setOnData(list).setOnClickListener(l).show(fm).
     */
    fun setOnClickListener(listener: OnClickListener) : ChooseWpsSendFragment {
        mListener = listener
        return this
    }

    fun setOnData(data:ArrayList<ChooseWpsSendBean>) : ChooseWpsSendFragment {
        mDataList = data
        return this
    }

    /**
     * With a null manager nothing is shown, but the instance is still returned for chaining.
     */
    fun show(manager: FragmentManager?) : ChooseWpsSendFragment {
        manager?.let {
            show(it, "ChooseDocSendFragment")
        }
        return this
    }

    class ChooseDocSendAdapter(val context:Context, var data:List<ChooseWpsSendBean>) : RecyclerView.Adapter<ChooseDocSendAdapter.ViewHolder>() {
        override fun getItemCount(): Int {
            return data.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val rootView = LayoutInflater.from(context).inflate(R.layout.item_choose_wps_send, parent, false)
            return ViewHolder(rootView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.mTvName.text = data[position].name
            StringUtils.setTextViewSpannableEllipsizeEnd(holder.mTvName)
            holder.mTvSize.text = data[position].size
            // FileUtil maps the item's extension to a drawable resource, so each row's icon
            // follows its file type.
            holder.mImIcon.setImageResource(FileUtil.getFileIcon(data[position].ext))
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var mTvName: TextView = view.findViewById(R.id.file_name)
            var mTvSize: TextView = view.findViewById(R.id.file_size)
            var mImIcon: ImageView = view.findViewById(com.branoro.wrap.R.id.iv_icon)
        }
    }
}
