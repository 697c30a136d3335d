/*
 * Holds two entry points, one for opening an online document from a chat message and one for
 * opening an online file list with a callback; both carry @McAspect and have empty bodies.
 */
package app.im.convert

import android.content.Context
import com.drarezo.base.annotation.McAspect
import com.drarezo.im.api.model.IMMessage
import com.drarezo.plugin.OnlineDocList
import com.branoro.web.cb.IOnlineFileCallBack

object OnlineDocLauncher {

    @McAspect
    fun openOnlineDoc(
        context: Context,
        sid: String,
        uid: String,
        title: String?,
        isAttachmentMsg: Boolean,
        messageSeq: String?,
        message: IMMessage,
    ) {

    }

    @McAspect
    fun openOnlineFileList(list: OnlineDocList, callback: IOnlineFileCallBack) {
    }

}
