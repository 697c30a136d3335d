/*
 * Shows a contact's profile picture full screen and lets the user save it to the gallery. show
 * replaces the activity content with this fragment and adds it to the back stack, so a tap pops
 * it. The view is a PhotoView loaded by Glide from the user URI. A long press offers a save
 * option; once the storage permission is granted, storeInLocal copies Glide's cached head file
 * into the gallery.
 */
package com.drarezo.contacts.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.github.chrisbanes.photoview.PhotoView
import com.drarezo.base.BaseFragment
import com.drarezo.log.MLog
import com.drarezo.util.ResUtils
import com.drarezo.util.ToastUtils
import com.branoro.commonui.widget.McActionSheet
import com.branoro.glide.GlideApp
import com.branoro.glide.GlideUtil
import com.branoro.glide.McUri
import com.branoro.glide.signature.AvatarSignature
import com.branoro.common.sdk.premission.BoePermissions
import com.branoro.utils.GalleryUtil
import com.mobile.boe.R
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ProfilePictureFragment : BaseFragment() {
    /**
     * uid, appkey, forceUpdate and placeHolder are plain properties set by show before the
     * transaction, not arguments from a Bundle.
     */
    lateinit var uid: String
    var appkey: String? = null
    var forceUpdate: Boolean = false
    var placeHolder: Drawable? = null
    /**
     * Runs on the io scheduler after the permission is granted; it copies the cached avatar file
     * that GlideUtil resolves for uid and appkey.
     */
    @SuppressLint("MissingPermission")
    internal fun storeInLocal() {

        try {
            val file = GlideUtil.getContactHeadFile(requireContext(), uid, appkey)
            GalleryUtil.saveImageToGallery(requireContext(), file.path)
            ToastUtils.showShort(requireContext(), getString(R.string.mc_hit_save_success) + file.path)
        } catch (e: Exception) {
            MLog.e(e)
            ToastUtils.showShort(requireContext(), R.string.mc_hit_save_failed);
        } finally {
            // The back stack is popped after a success and after a failure, so saving always
            // closes the viewer.
            fragmentManager?.popBackStack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = PhotoView(container!!.context)
        // ARGB 0x80000000 is black at about half alpha, so the screen beneath shows dimmed behind
        // the picture.
        view.setBackgroundColor(0x80000000.toInt())
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        // A long press opens a one-item sheet; returning true consumes the press so the
        // tap-to-close click does not also fire.
        view.setOnLongClickListener {
            val adapter = McActionSheet.ListAdapter(getString(R.string.p_contacts_save_profile_picture))
            adapter.setOnItemClickListener(object : McActionSheet.OnItemClickListener<String> {
                override fun onItemClick(sheet: McActionSheet, holder: McActionSheet.ItemHolder, s: String) {
                    sheet.dismiss()
                    // The permission result is observed on the io scheduler, so storeInLocal and
                    // the denial toast run off the main thread.
                    BoePermissions(activity!!)
                        .request2(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .observeOn(Schedulers.io())
                        .subscribe(object : Consumer<Boolean>{
                            override fun accept(granted: Boolean) {
                                if (granted) {
                                    storeInLocal()
                                } else {
                                    ToastUtils.showShort(context!!, R.string.mc_request_external_storage);
                                }
                            }

                        })
                }
            })
            McActionSheet.Builder().setAdapter(adapter).build().show(fragmentManager)
            return@setOnLongClickListener true
        }
        // Clearing the Glide request for this uid and appkey makes the load below fetch again
        // instead of reusing what is held.
        if (forceUpdate) {
            GlideUtil.clearRequest(view.context, uid, appkey)
        }
        // The thumbnail drawable passed to show is preferred; the default icon is used only when
        // that ImageView had no drawable.
        if (placeHolder == null) {
            placeHolder = ContextCompat.getDrawable(view.context, R.drawable.wrap_default_profile_icon)
        }
        GlideApp.with(view.context)
                .load(McUri.toUserUri(uid, appkey).build())
                .placeholder(CircularProgressDrawable(view.context).apply {
                    setColorSchemeColors(ResUtils.getAttrColor(view.context, com.drarezo.contacts.R.attr.colorPrimary))
                    setStyle(CircularProgressDrawable.LARGE)
                    start()
                })
                .error(placeHolder)
                .signature(AvatarSignature(view.context, "$uid@$appkey"))
                .into(view as ImageView)
    }

    companion object {

        @JvmStatic
        fun show(fragmentActivity: FragmentActivity, view: ImageView, uid: String, appkey: String?, forceUpdate: Boolean = false) {
            // The fragment replaces android.R.id.content, so it covers the whole activity;
            // addToBackStack lets back or a tap close it.
            fragmentActivity.supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ProfilePictureFragment().apply {
                    this.uid = uid
                    this.appkey = appkey
                    this.forceUpdate = forceUpdate
                    this.placeHolder = view.drawable
                })
                .addToBackStack(null)
                .commit()
        }
    }
}
