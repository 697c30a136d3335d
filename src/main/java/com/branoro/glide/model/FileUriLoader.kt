/*
 * Claims every URI with a file or content scheme and hands it to FileUriFetcher, using the whole
 * URI as the cache key. The nested factory builds each loader with the application context, so a
 * loader never keeps an activity context that was passed to the factory.
 */
package com.branoro.glide.model

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey

import java.io.File
import java.util.Collections

class FileUriLoader(val context: Context) :
    ModelLoader<Uri, File> {

    companion object {
        val SUPPORTED_SCHEMES = Collections.unmodifiableSet(
            hashSetOf(ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_CONTENT)
        )

        class Factory(private val context: Context) : ModelLoaderFactory<Uri, File> {
            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Uri, File> {
                return FileUriLoader(context.applicationContext)
            }

            override fun teardown() = Unit
        }
    }

    override fun handles(uri: Uri): Boolean {
        return SUPPORTED_SCHEMES.contains(uri.scheme)
    }

    override fun buildLoadData(uri: Uri, width: Int, height: Int, options: Options):
            ModelLoader.LoadData<File>? {
        return ModelLoader.LoadData(ObjectKey(uri), FileUriFetcher(context, uri))
    }
}
