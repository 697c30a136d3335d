/*
 * Resolves a file or content URI to a local File for Glide. File URIs map straight to their path;
 * content URIs are copied into the app's external cache under the provider's display name, and
 * that copy is returned. Closing does nothing, so the cached copy stays on disk.
 */
package com.branoro.glide.model

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

import com.bumptech.glide.load.data.LocalUriFetcher
import com.bumptech.glide.load.engine.GlideException

import java.io.File

class FileUriFetcher(private val context: Context, uri: Uri?) :
    LocalUriFetcher<File>(context.contentResolver, uri) {

    companion object {
        private val projection = arrayOf(OpenableColumns.DISPLAY_NAME)
    }

    override fun loadResource(uri: Uri?, resolver: ContentResolver?): File {
        // A URI without a path is rejected before any lookup.
        if (uri == null || uri.path == null) {
            throw GlideException("Can not resolver $uri")
        }
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return File(uri.path)
        }
        // Reaching the final throw means the resolver was null or the query gave no cursor.
        resolver?.query(uri, projection, null, null, null)?.use {
            it.moveToFirst()
            // Keep only the last path segment so the provider's name cannot leave the cache directory
            val fileName =
                File(it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))).name
            val externalCacheFile = File(context.externalCacheDir, fileName)
            // Copies under a .tmp name and renames afterwards, so the final name is only given
            // once the copy has finished.
            val tempExternalCacheFile = File(context.externalCacheDir, "$fileName.tmp")

            resolver.openInputStream(uri)?.use { input ->
                tempExternalCacheFile.outputStream().use { output -> input.copyTo(output) }
            }

            // An earlier copy with the same display name is replaced.
            if (externalCacheFile.exists()) {
                externalCacheFile.delete()
            }
            tempExternalCacheFile.renameTo(externalCacheFile)
            return externalCacheFile
        }
        throw GlideException("Can not resolver $uri")
    }

    override fun getDataClass(): Class<File> {
        return File::class.java
    }

    override fun close(data: File?) {

    }
}
