package com.drarezo.favorites

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Parcel
import android.os.Parcelable
import com.branoro.bean.MessageBuilder
import com.bumptech.glide.Glide
import com.drarezo.im.api.model.ElementShareInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.google.gson.JsonObject
import io.reactivex.Observable
import java.io.File

/**
 * One favorite of the current user. favoriteType 1 holds a chat message (content is the message
 * JSON, a merged record for several messages); type 2 holds a service-number picture (content is
 * its URL) or a shared link (content is the share JSON). favoriteSubtype is the message subtype.
 * A favorite made locally from a message ([fromMessage]) has an empty id.
 */
class Favorite() : Parcelable {

    var id: String = ""
    var mip: String? = null
    var username: String? = null
    var favoriteType: Int = 1
    var favoriteSubtype: Int = 0
        @JvmName("favoriteSubtypeValue") get

    fun getFavoriteSubtype(): Int = favoriteSubtype
    var title: String? = null
    var content: String? = null
    var sourceName: String? = null
    var favoriteTime: Long = 0

    @Transient
    private var serialized: Any? = null

    /**
     * The content as its object: an [IMMessage] for type 1, an [ElementShareInfo] for a shared
     * link of type 2, else the content text (a picture URL). Parsed once; throws when the content
     * does not parse.
     */
    fun serial(): Any? {
        serialized?.let { return it }
        val text = content ?: return null
        val value: Any = when {
            favoriteType == 1 -> IMMessage.getGson().fromJson(text, IMMessage::class.java)
            favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_SHARE.value ->
                IMMessage.getGson().fromJson(text, ElementShareInfo::class.java)
            else -> text
        }
        serialized = value
        return value
    }

    /**
     * The message to forward this favorite as, made where it is subscribed (a picture of type 2
     * is downloaded first and fails with [ImageDownloadError]); null when this favorite cannot be
     * sent as a message.
     */
    fun toMessage(context: Context): Observable<IMMessage>? {
        val appContext = context.applicationContext ?: context
        return when {
            favoriteType == 1 -> Observable.fromCallable {
                val message = (serial() as IMMessage).deepClone()
                message.serial()
                message
            }
            favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_SHARE.value -> {
                val body = content ?: return null
                Observable.fromCallable {
                    MessageBuilder.builder().subType(MessageType.SubType.MESSAGE_CHAT_SHARE).body(body).build()
                }
            }
            favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_IMAGE.value -> {
                val url = content ?: return null
                Observable.fromCallable {
                    val file: File = try {
                        Glide.with(appContext).downloadOnly().load(url).submit().get()
                    } catch (e: Exception) {
                        throw ImageDownloadError("download failed: $url", e)
                    } ?: throw ImageDownloadError("download failed: $url")
                    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeFile(file.absolutePath, bounds)
                    val body = JsonObject().apply {
                        addProperty("fName", file.name)
                        addProperty("fSize", file.length())
                        addProperty("taskId", file.absolutePath)
                        addProperty("width", bounds.outWidth)
                        addProperty("height", bounds.outHeight)
                    }
                    MessageBuilder.builder().subType(MessageType.SubType.MESSAGE_CHAT_IMAGE).body(body.toString()).build()
                }
            }
            else -> null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Favorite) return false
        if (id.isEmpty() || other.id.isEmpty()) return content == other.content && favoriteTime == other.favoriteTime
        return id == other.id
    }

    override fun hashCode(): Int = favoriteTime.hashCode()

    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        mip = parcel.readString()
        username = parcel.readString()
        favoriteType = parcel.readInt()
        favoriteSubtype = parcel.readInt()
        title = parcel.readString()
        content = parcel.readString()
        sourceName = parcel.readString()
        favoriteTime = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(mip)
        parcel.writeString(username)
        parcel.writeInt(favoriteType)
        parcel.writeInt(favoriteSubtype)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(sourceName)
        parcel.writeLong(favoriteTime)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Favorite> = object : Parcelable.Creator<Favorite> {
            override fun createFromParcel(parcel: Parcel): Favorite = Favorite(parcel)
            override fun newArray(size: Int): Array<Favorite?> = arrayOfNulls(size)
        }

        /** a local (id-less) favorite showing message, e.g. for previewing one picture of it */
        @JvmStatic
        fun fromMessage(message: IMMessage): Favorite = Favorite().apply {
            favoriteType = 1
            favoriteSubtype = message.subType
            mip = message.fId
            username = message.fName
            sourceName = message.fName
            favoriteTime = message.millisTimestamp
            content = IMMessage.getGson().toJson(message)
            serialized = message
        }
    }
}
