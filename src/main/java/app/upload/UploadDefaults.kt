package app.upload

/**
 * Defaults of the OSS uploads.
 */
object UploadDefaults {

    /** A file is sent in parts of this many bytes (the last part takes the rest). */
    private const val CHUNK_SIZE = 4L * 1024 * 1024

    @JvmStatic
    fun chunkSize() = CHUNK_SIZE
}
