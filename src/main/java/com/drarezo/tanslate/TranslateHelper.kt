/*
 * Gives static helpers for message translation. One REST client is built lazily and cached in a
 * companion field, and both network calls reuse it. Each call unwraps the server's Result through
 * McFunction and emits only its data. The helpers also decide whether a chat message qualifies for
 * translation. They also rebuild text so that regex matches get a colour span, with each
 * '@'-separated piece matched on its own.
 */
package com.drarezo.tanslate

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.google.gson.GsonBuilder
import com.drarezo.http.core.OkHttpClientFactory
import com.drarezo.http.rx.McFunction
import com.drarezo.im.api.manager.isNonTrackMsg
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.start.bean.LanguageItemBean
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.LocaleHelper
import com.branoro.bean.ConfigBean

import http.rest.client.builder.HttpClientBuilder

import io.reactivex.Observable

import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class TranslateHelper {
    companion object {
        private var client: TranslateRestClient? = null
        /**
         * The client is built on the first call and reused afterwards. It has a 30-second read
         * timeout, lenient Gson parsing and the configured translate base URL.
         */
        private fun getTransClient(): TranslateRestClient {
            if (client == null) {
                val httpClient = OkHttpClientFactory.newBuilder().readTimeout(30, TimeUnit.SECONDS)
                        .addInterceptor(MucRestInterceptor())
                client = HttpClientBuilder.Builder()
                        .gson(GsonBuilder().setLenient().create()).client(httpClient)
                        .baseUrl(BuildConfigHelper.translateApi())
                        .create(TranslateRestClient::class.java)
            }
            return client!!
        }

        fun getSupportLan(context: Context): Observable<MutableList<LanguageItemBean>> {
            // Sends the fixed form value "target". McFunction turns each Result into the next
            // observable before the data list is taken out.
            return getTransClient().getSupportLan("target").concatMap(McFunction(context)).map { return@map it.data }
        }

        fun translate(context: Context, params: TranslateParams): Observable<TranslateResult> {
            // Overwrites whatever target language the caller set. The value comes from the
            // "sys_translate_language" config entry, with the device locale's language (e.g. "en")
            // passed as the second argument.
            params.targetLanguage = ConfigBean.getInstance().get("sys_translate_language", LocaleHelper.getLocale(context).language)
            return getTransClient().trans(params).concatMap(McFunction(context)).map { return@map it.data }
        }

        private fun containOtherLocalChar(locale: String, content: String): Boolean {
            content.toCharArray().forEach {
                if (locale == Locale.SIMPLIFIED_CHINESE.toString() &&
                        ('\u4e00' > it || it > '\u9fa5') &&
                        ('0' > it || it > '9') &&
                        it != ' ') {
                    return true
                } else if (locale == Locale.US.toString() &&
                        ('A' > it || it > 'Z') &&
                        ('a' > it || it > 'z') &&
                        ('0' > it || it > '9') &&
                        it != ' ') {
                    return true
                } else if (locale == Locale.JAPAN.toString() &&
                        ('\u0800' > it || it > '\u4e00') &&
                        ('0' > it || it > '9') &&
                        it != ' ') {
                    return true
                }
            }
            return false
        }


        fun setRegexKeywordColor(
                context: Context,
                content: CharSequence?, regex: String?,
                @ColorRes color: Int
        ): CharSequence? {
            if (TextUtils.isEmpty(regex) || TextUtils.isEmpty(content)) {
                return content
            }
            val spanString = SpannableStringBuilder()
            // Each piece after the first gets its '@' back before matching, so "a@b" is matched as
            // "a" then "@b". A match can include the '@' but can't cross into the next piece.
            val split = content?.split("@")
            split?.forEachIndexed { index, s ->
                if (!TextUtils.isEmpty(s) || (index > 0 && index < split.lastIndex)) {
                    val input = if (index == 0) s else "@${split[index]}"
                    val spannableString = SpannableString(input)
                    // The regex was checked as non-empty above, and the pattern is compiled again
                    // for each piece.
                    val matcher = Pattern.compile(regex!!).matcher(spannableString)
                    while (matcher.find()) {
                        val start = matcher.start()
                        val end = matcher.end()
                        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    spanString.append(spannableString)
                }
            }
            // A trailing "@" yields an empty last piece, which is skipped above
            if (content?.endsWith("@") == true) {
                spanString.append("@")
            }
            return spanString
        }

        /**
         * The checks run in order: feature flag, non-track status, subtype (common chat or rich
         * text only), then non-empty common text. Text is extracted only for messages that pass
         * the earlier checks.
         */
        fun suit(context: Context, message: IMMessage): Boolean {
            if (BuildConfigHelper.fTranslate().not()) return false
            if (message.isNonTrackMsg()) {
                return false
            }
            if (message.messageSubType != MessageType.SubType.MESSAGE_CHAT_COMMON && message.messageSubType != MessageType.SubType.MESSAGE_CHAT_RICHTEXT) return false
            val body = ChatMessageHelper.getCommonText(context, message)
            if (body == null || TextUtils.isEmpty(body)) {
                return false
            }
            return true
        }
    }
}
