package com.drarezo.favorites

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.model.IMMessage
import com.drarezo.widget.McCheckBox
import com.mobile.boe.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/** The gap between two favorites of the list (none above the first). */
fun favoritesItemDecoration(): RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val gap = parent.resources.getDimensionPixelSize(com.galmelix.base.R.dimen.mc_px_10)
        outRect.set(0, if (position > 0) gap else 0, 0, 0)
    }
}

/** A tap on the "select all" label toggles the select-all box beside it. */
fun selectAllLabelClickListener(root: View): View.OnClickListener = View.OnClickListener {
    root.findViewById<McCheckBox>(com.branoro.connect.R.id.select_all)?.performClick()
}

/**
 * The delete dialog's confirm: deletes the favorites on the server, then takes each one off the
 * list the way a delete from the detail screen does (the fragment's REQUEST_DELETE result).
 */
fun deleteConfirmListener(fragment: FavoritesListFragment, ids: Array<String>, favList: Array<out Favorite>): DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { _, _ ->
            val context = fragment.context ?: return@OnClickListener
            Favorites.getInstance(context).delFavorite(*ids)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe { fragment.showLoading() }
                    .compose(fragment.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : McObserver<Result<Any>>(context) {
                        override fun onSuccess(result: Result<Any>?) {
                            fragment.showTips(2, context.getString(R.string.p_favorites_delete_success))
                            for (favorite in favList) {
                                fragment.onActivityResult(FavoritesListFragment.REQUEST_DELETE, Activity.RESULT_OK,
                                        Intent().putExtra("favorite", favorite))
                            }
                        }

                        override fun onFailed(e: Throwable?) {
                            fragment.hideTipsDialog()
                        }

                        override fun report(context: android.content.Context?, e: Throwable?) {
                        }
                    })
        }

/** Gathers the messages the favorites turned into (one per zipped source), in order. */
val forwardZipFunction: Function<Array<Any>, ArrayList<IMMessage>> = Function { values ->
    values.filterIsInstanceTo(ArrayList<IMMessage>())
}
