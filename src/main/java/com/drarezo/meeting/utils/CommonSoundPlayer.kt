package com.drarezo.meeting.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import com.drarezo.log.MLog

/**
 * Plays the system's ringtone or notification sound for an incoming meeting invite; one player per process.
 */
class CommonSoundPlayer private constructor(private val context: Context) {

    enum class RingerTypeEnum {
        RING,
        NOTIFICATION
    }

    private var player: MediaPlayer? = null

    @Synchronized
    fun play(type: RingerTypeEnum, loop: Boolean) {
        stop()
        val uri = RingtoneManager.getDefaultUri(
            if (type == RingerTypeEnum.RING) RingtoneManager.TYPE_RINGTONE else RingtoneManager.TYPE_NOTIFICATION
        ) ?: return
        try {
            MediaPlayer().also { player = it }.apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(if (type == RingerTypeEnum.RING) AudioAttributes.USAGE_NOTIFICATION_RINGTONE else AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                setDataSource(context, uri)
                isLooping = loop
                setOnCompletionListener { if (!loop) stop() }
                prepare()
                start()
            }
        } catch (e: Exception) {
            MLog.e(e)
            stop()
        }
    }

    @Synchronized
    fun stop() {
        player?.let {
            try {
                if (it.isPlaying) it.stop()
            } catch (e: IllegalStateException) {
                MLog.e(e)
            }
            it.release()
        }
        player = null
    }

    companion object {
        @Volatile
        private var sInstance: CommonSoundPlayer? = null

        @JvmStatic
        fun instance(context: Context): CommonSoundPlayer =
            sInstance ?: synchronized(this) {
                sInstance ?: CommonSoundPlayer(context.applicationContext).also { sInstance = it }
            }
    }
}
