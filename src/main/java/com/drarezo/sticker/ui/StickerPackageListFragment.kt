/*
 * Shows sticker packages in a RecyclerView in one of three adapter modes, read from the "mode"
 * argument. In mode 0 the user adds or removes packages, mode 1 is reached through manage, and
 * mode 2 lets the user drag rows to reorder them. onCreate sets the mode, and onViewCreated wires
 * the adapter, the drag helper and the row listener, then observes the LiveData that the mode
 * selects. The options menu shows one action per mode. Manage opens PackageListActivity in mode 1,
 * sort switches to mode 2, and done sends the current order to StickerCore and returns to mode 1
 * on success.
 */
package com.drarezo.sticker.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drarezo.base.BaseFragment
import com.galmelix.base.TipsDialogDelegate
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.databinding.StickerFragmentStickerPackageListBinding
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerPackage
import com.drarezo.sticker.viewmodels.PackageListViewModel
import com.drarezo.sticker.viewmodels.StickerViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@NBSInstrumented
class StickerPackageListFragment : BaseFragment() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    private val packageViewModel by viewModels<PackageListViewModel>()
    private val stickerViewModel by viewModels<StickerViewModel>()
    @JvmField
    var binding: StickerFragmentStickerPackageListBinding? = null
    /**
     * Lazy, so onCreate can set the mode before any view exists, and the same adapter instance
     * survives view recreation.
     */
    private val mAdapter by lazy {
        StickerPackageListAdapter()
    }

    override fun getTipsDialogDelegate(): TipsDialogDelegate {
        return TipsDialogDelegate(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(StickerPackageListFragment::class.java.getName());
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Defaults to 0 both when there are no arguments and when the bundle has no "mode" key,
        // since Bundle.getInt returns 0 for a missing key.
        mAdapter.mode = arguments?.getInt("mode") ?: 0
        NBSFragmentSession.fragmentOnCreateEnd(StickerPackageListFragment::class.java.getName());
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(StickerPackageListFragment::class.java.getName(), "com.drarezo.sticker.ui.StickerPackageListFragment", container);
        binding = StickerFragmentStickerPackageListBinding.inflate(inflater, container, false)
        var view= binding?.root
        NBSFragmentSession.fragmentOnCreateViewEnd(StickerPackageListFragment::class.java.getName(), "com.drarezo.sticker.ui.StickerPackageListFragment");
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! relies on onCreateView having assigned binding before this callback runs.
        binding!!.list.adapter = mAdapter
        binding!!.list.layoutManager = LinearLayoutManager(view.context)
        binding!!.emptyLayout.bindAdapter(mAdapter)
        // Rows are dragged only through startDrag in onHandleTouch below, so the helper must stay
        // in scope for that listener.
        val callback = ItemTouchCallback(mAdapter)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(binding!!.list)
        mAdapter.listener = (object : StickerPackageListAdapter.OnPackageActionListener {


            // Adding needs no confirmation, and onPackageAdd fires as soon as the request is
            // subscribed, before its result arrives.
            override fun onAddClick(viewHolder: RecyclerView.ViewHolder, pack: StickerPackage) {
                managePackage(pack, true)
                StickerCore.getInstance().getEventListener().onPackageAdd(pack)
            }

            override fun onRemoveClick(viewHolder: RecyclerView.ViewHolder, pack: StickerPackage) {

                // show() does not block, so onPackageRemoveClick below fires first, and
                // onPackageRemoveConfirm or onPackageRemoveCancel follows once the user answers.
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.sticker_remove_package_tips)
                    .setPositiveButton(android.R.string.yes,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(p0: DialogInterface?, p1: Int) {
                                managePackage(pack, false)
                                StickerCore.getInstance().getEventListener().onPackageRemoveConfirm(pack)
                            }
                        })
                    .setNegativeButton(android.R.string.no,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(p0: DialogInterface?, p1: Int) {
                                StickerCore.getInstance().getEventListener().onPackageRemoveCancel(pack)
                            }
                        })
                    .show()
                StickerCore.getInstance().getEventListener().onPackageRemoveClick(pack)
            }

            override fun onHandleTouch(viewHolder: RecyclerView.ViewHolder) {
                itemTouchHelper.startDrag(viewHolder)
            }
        })
        // The source is chosen once per view, so a later switch from 1 to 2 does not resubscribe.
        // Modes 1 and 2 both show favoritePackages.
        if (mAdapter.mode == 0) {
            packageViewModel.allPackages.observe(viewLifecycleOwner, Observer {
                mAdapter.submitList(it)
            })
        } else {
            packageViewModel.favoritePackages.observe(viewLifecycleOwner, Observer {
                mAdapter.submitList(it)
            })
        }

    }

    /**
     * action true adds the package to the user and false removes it. onSuccess does nothing here,
     * so the list changes only if the observed LiveData emits again.
     */
    private fun managePackage(pack: StickerPackage, action: Boolean) {
        val observable: Observable<Result<Any>> =
            if (action) StickerCore.getInstance().addEmoticonPackageToUser(pack)
            else StickerCore.getInstance().removeEmoticonPackageToUser(pack)
        // Because doOnSubscribe sits below subscribeOn, showLoading runs on the thread that calls
        // subscribe, here the main thread, before the work moves to io.
        observable.subscribeOn(Schedulers.io())
            .doOnSubscribe {
                showLoading()
            }
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<Any>>(requireContext().applicationContext) {
                override fun onSuccess(result: Result<Any>) {

                }


                override fun onFailed(e: Throwable) {
                    MLog.e(Sticker.TAG, "add/removeEmoticonPackageToUser error:" + e.message)
                }

                // Hides the loading dialog opened in doOnSubscribe.
                override fun onFinal() {
                    hideTipsDialog()
                }

                override fun report(p0: Context?, p1: Throwable?) {
                    TODO("Not yet implemented")
                }

                override fun showToast(e: Throwable): Boolean {
                    return true
                }
            })

    }

    /**
     * Clearing first keeps items from piling up on each invalidateOptionsMenu call. For example,
     * tapping sort in mode 1 sets mode 2 and invalidates, and after re-inflation only done is
     * visible. A mode outside 0 to 2 leaves the menu as the resource inflates it.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.sticker_option_menu, menu)
        val manage = menu.findItem(R.id.manage)
        val sort = menu.findItem(R.id.sort)
        val done = menu.findItem(R.id.done)

        when (mAdapter.mode) {
            0 -> {
                manage.isVisible = true
                sort.isVisible = false
                done.isVisible = false
            }
            1 -> {
                manage.isVisible = false
                sort.isVisible = true
                done.isVisible = false
            }

            2 -> {
                manage.isVisible = false
                sort.isVisible = false
                done.isVisible = true
            }
        }

    }


    /**
     * The result is kept in handled so that onOptionsItemSelectedExit runs for every branch before
     * returning.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this)
        val handled = when (item.itemId) {
            R.id.done -> {
                requestSort()
                true
            }

            // Manage does not change this fragment's mode; it opens a new screen in mode 1.
            R.id.manage -> {
                startManage()
                StickerCore.getInstance().getEventListener().onManageClick()
                true
            }

            R.id.sort -> {
                // Only the mode changes here, and the rebuilt menu then offers done, which saves
                // the order.
                mAdapter.mode = 2
                activity?.invalidateOptionsMenu()
                StickerCore.getInstance().getEventListener().onSortClick()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
        NBSActionInstrumentation.onOptionsItemSelectedExit()
        return handled

    }

    private fun startManage() {
        val intent = Intent(requireContext(), PackageListActivity::class.java)
        // The title is passed as a string resource id (an Int), not as text.
        intent.putExtra("title", R.string.sticker_my_package)
        intent.putExtra("mode", 1)
        startActivity(intent)
    }

    /**
     * toList copies currentList, so the order sent is the adapter's order at the moment done is
     * tapped, including any drags.
     */
    private fun requestSort() {
        StickerCore.getInstance().sortPackage(mAdapter.currentList.toList())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                showLoading()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<Any>>(requireContext()) {
                override fun onSuccess(result: Result<Any>) {
                    // Only a successful save leaves sort mode. On failure the mode stays 2, so
                    // done remains visible and can be tapped again.
                    mAdapter.mode = 1
                    activity?.invalidateOptionsMenu()
                }

                // Failures are only logged.
                override fun onFailed(e: Throwable) {
                    MLog.e(Sticker.TAG, e)
                }

                // Hides the loading dialog opened in doOnSubscribe, whichever way the request
                // ends.
                override fun onFinal() {
                    hideTipsDialog()
                }

                override fun report(p0: Context?, p1: Throwable?) {
                    TODO("Not yet implemented")
                }

                override fun showToast(e: Throwable): Boolean {
                    return true
                }
            })

    }

    /**
     * Each lifecycle override brackets the super call with the tracing engine's begin and end
     * hooks, so their order around super is kept.
     */
    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(StickerPackageListFragment::class.java.getName(), "com.drarezo.sticker.ui.StickerPackageListFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(StickerPackageListFragment::class.java.getName(), "com.drarezo.sticker.ui.StickerPackageListFragment");
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(StickerPackageListFragment::class.java.getName(), "com.drarezo.sticker.ui.StickerPackageListFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(StickerPackageListFragment::class.java.getName(), "com.drarezo.sticker.ui.StickerPackageListFragment")
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(StickerPackageListFragment::class.java.getName(), this)
        super.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, StickerPackageListFragment::class.java.getName())
        super.setUserVisibleHint(isVisibleToUser)
    }
}
