package app.bridge

import com.google.gson.JsonObject
import com.drarezo.im.api.model.IMMessage
import com.drarezo.plugin.OnlineDocList

/**
 * Builds an IM message from an online-document list item: the item's link, name, creator, id and
 * creation time go into a JSON body string, and the caller's session, target and sender values
 * fill the header fields.
 */
fun OnlineDocList.OnlineDocListItem.convertToMsg(
    sId: String?,
    toId: String?,
    fid: String?,
    fApp: String?,
    fName: String?
): IMMessage {
    val imMessage = IMMessage()
    imMessage.body = JsonObject().apply {
        addProperty("editUrl", editUrl)
        addProperty("fName", orgFileName)
        addProperty("fromId", createUserId)
        addProperty("fromName", createUserName)
        addProperty("onlineFileId", onlineFileId)
        addProperty("createFileTime", createTime)
    }.toString()
    imMessage.fId = fid
    imMessage.setfApp(fApp)
    // fApp is stored twice, through setfApp and as app_key.
    imMessage.app_key = fApp
    imMessage.fName = fName
    // The message timestamp is the document's creation time, not the moment the message is built.
    imMessage.timestamp = createTime
    imMessage.type = 1
    imMessage.subType = 71
    imMessage.sId = sId
    imMessage.toId = toId
    imMessage.generateLocalMid()
    return imMessage
}
