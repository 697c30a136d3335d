/*
 * Shows a bottom-sheet dialog that lists translation languages, marks the configured one as
 * checked, and passes the tapped item to a caller-supplied listener before it closes. After
 * ButterKnife binds the views, onViewCreated builds the adapter in initViews and then fills it in
 * initData from a JSON list cached under sys_translate_support_language. When that cache is empty,
 * getSupportLan fetches the list on an IO thread, stores it and calls initData again on the main
 * thread. Callers chain setMultiType and setOnItemClickListener on the shared instance from get(),
 * then call show.
 */
package com.drarezo.start.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.start.bean.LanguageItemBean
import com.drarezo.tanslate.TranslateHelper
import com.drarezo.util.LocaleHelper
import com.drarezo.util.MMKVExtension
import com.drarezo.widget.McCheckBox
import com.branoro.bean.ConfigBean
import com.mobile.boe.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@NBSInstrumented
class MultiLanguageFragment : BottomSheetDialogFragment() {

    /**
     * Built in initViews, so any code that reads it, such as initData, must run after initViews.
     */
    private lateinit var mAdapter: MultiLanguageAdapter

    /**
     * Receives the tapped language. When it is null, a tap still updates the checks and closes the
     * sheet.
     */
    private var mListener: OnItemClickListener? = null


    /**
     * Filled by ButterKnife.bind in onCreateView. Reading it earlier throws because it is
     * lateinit.
     */
    @BindView(R.id.recycler)
    lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.title)
    lateinit var mTitle: TextView

    private var mRootView: View? = null


    /**
     * The same list object the adapter holds. initData clears and refills it in place, so the
     * adapter sees each change once notified.
     */
    private var mDataList: ArrayList<LanguageItemBean> = ArrayList<LanguageItemBean>()


    /**
     *
     * 整体使用场景 译文选择
     *
     */
    private var mMultiType: Int = TRANSLATE

    /**
     * 获取语言列表
     */
    private fun getSupportLan() {
        context?.let {
            // Runs the request on an IO thread and delivers the result on the main thread, where
            // the cache write and the view refresh happen.
            TranslateHelper.getSupportLan(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : McObserver<List<LanguageItemBean>>(it) {
                        override fun onFailed(e: Throwable?) {
                            MLog.e(e)
                        }

                        override fun onSuccess(result: List<LanguageItemBean>?) {
                            // Cache the fetched list, then reload it from the cache
                            MMKVExtension.memoryKV().putString(it, "sys_translate_support_language", Gson().toJson(result))
                            // The response can arrive after the sheet has closed. initData needs a
                            // context and the adapter, so it runs only while the fragment is
                            // attached.
                            if (this@MultiLanguageFragment.isAdded) {
                                initData()
                            }
                        }

                        // Failures are only logged, not reported
                        override fun report(context: Context?, e: Throwable?) {
                        }
                    })
        }

    }

    /**
     * initialize
     *
     */
    private fun initData() {
        // Cleared first so that a second call, such as the one after a fetch, does not append the
        // same items again.
        mDataList.clear()
        val dataStr = MMKVExtension.memoryKV().getString(context!!, "sys_translate_support_language", null)
        if (dataStr?.isNotEmpty() == true) {
            // Decoded as an array of beans and copied into mDataList; for example, a cached JSON
            // array of three objects yields three rows.
            val data = Gson().fromJson(dataStr, Array<LanguageItemBean>::class.java)
            mDataList.addAll(data.toList())
        } else {
            // With nothing cached, the list stays empty for now. The fetch fills it later by
            // calling this method again.
            getSupportLan()
        }
        mAdapter.data = mDataList
        mAdapter.notifyDataSetChanged()
    }

    /**
     * initialize
     *
     */
    private fun initViews() {
        // For any other type, the title keeps the text from the layout.
        if (mMultiType == TRANSLATE) {
            mTitle.text = getString(R.string.p_start_lang_translate)
        }
        mAdapter = MultiLanguageAdapter(context!!, mDataList, object : MultiLanguageAdapter.OnAdapterItemClickListener {
            // Forwards the item to the caller's listener and then closes the sheet, so one tap
            // both picks a language and ends the dialog.
            override fun onItemClick(position: Int, itemBean: LanguageItemBean) {
                mListener?.onItemClick(position, itemBean)
                dismissDialog()
            }
        })
        mRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@MultiLanguageFragment.context)
            adapter = mAdapter
        }
    }


    fun dismissDialog() {
        dismiss()
    }

    /**
     * Bound to the cancel view by ButterKnife. It closes the sheet without calling the listener.
     */
    @OnClick(R.id.cancel)
    fun onClickCancel() {
        dismiss()
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, itemBean: LanguageItemBean)
    }

    class MultiLanguageAdapter(val context: Context, var data: List<LanguageItemBean>, val listener: OnAdapterItemClickListener?) : RecyclerView.Adapter<MultiLanguageAdapter.ViewHolder>() {

        interface OnAdapterItemClickListener {
            fun onItemClick(position: Int, itemBean: LanguageItemBean)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var mTvName: TextView = view.findViewById<TextView>(com.branoro.wrap.R.id.tv_name)
            var mCheckBox: McCheckBox = view.findViewById(R.id.check_box)

        }

        override fun getItemCount(): Int {
            return data.size
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_multi_language_lay, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.mTvName.text = data[position].entype.trim()
            holder.mCheckBox.isChecked = data[position].isChecked
            // The configured translate language (defaulting to the app locale) is always shown as checked
            if (ConfigBean.getInstance().get("sys_translate_language", LocaleHelper.getLocale(context).language).equals(data[position].type, ignoreCase = true)) {
                // Also writes the flag into the bean, so later binds and refreshStatus see it.
                holder.mCheckBox.isChecked = true
                data[position].isChecked = true
            }

            // The row and its checkbox run the same steps. layoutPosition is read at click time
            // rather than captured from the bind, because rows can be rebound to other positions.
            holder.itemView.setOnClickListener {
                listener?.let { l ->
                    refreshStatus(holder, holder.layoutPosition)
                    l.onItemClick(holder.layoutPosition, data[holder.layoutPosition])
                }
            }
            holder.mCheckBox.setOnClickListener {
                listener?.let { l ->
                    refreshStatus(holder, holder.layoutPosition)
                    l.onItemClick(holder.layoutPosition, data[holder.layoutPosition])
                }
            }
        }

        /**
         * Sets isChecked true only for the item at the given index and false for the rest, then
         * redraws every row. For example, position 1 in three items gives false, true, false.
         */
        private fun refreshStatus(holder: ViewHolder, position: Int) {
            for (temp in data) {
                temp.isChecked = data.indexOf(temp) == position
            }
            this.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_multi_language_lay, container, false)
        mRootView?.let {
            ButterKnife.bind(this, it)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run first, because it creates mAdapter, which initData assigns and
        // notifies.
        initViews()
        initData()
    }

    /**
     * Returns this so the call can be chained before show.
     */
    fun setMultiType(type: Int): MultiLanguageFragment {
        this.mMultiType = type
        return this
    }

    fun setOnItemClickListener(listener: OnItemClickListener): MultiLanguageFragment {
        this.mListener = listener
        return this
    }

    /**
     * With a null manager nothing is shown, but the fragment is still returned.
     */
    fun show(manager: FragmentManager?): MultiLanguageFragment {
        manager?.let { show(it, "MultiLanguageFragment") }
        return this
    }

    companion object {
        const val TRANSLATE: Int = 1
        /**
         * Created lazily on first read, so every get() returns the same fragment until it is
         * destroyed, and a listener or type set earlier stays in place.
         */
        private var instance: MultiLanguageFragment? = null
            get() {
                if (field == null) {
                    field = MultiLanguageFragment()
                }
                return field
            }


        /**
         *
         * Returns the shared instance, creating it on first use.
         *
         * @return instance.
         */
        fun get(): MultiLanguageFragment {
            // The getter never returns null, so this assertion always passes.
            return instance!!
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared instance, so the next get() builds a new fragment with no listener and
        // the default type.
        instance = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because a DialogFragment style only takes effect if it is set before the dialog
        // is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottom_sheet_dialog)
    }
}
