/*
 * Builds download URLs and local cache paths for net-disk files, formats byte counts for display,
 * and splits files into fixed blocks of DEFAULT_CHUNK_SIZE (4 MiB). chunkFile reads each block
 * with getFilePartBytes and hashes it with getFileContentHash, giving one hex hash per block in
 * file order. insertFile writes a block back at index times that same size, so chunking and
 * reassembly must use one block size. getFilePath picks a transfer's local file: for transType 1
 * the download cache path built from the file's download URL, otherwise the stored path.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.model.TransmissionWrap
import com.drarezo.log.MLog
import com.drarezo.util.AlgorithmUtils
import com.drarezo.util.BuildConfigHelper
import com.branoro.ConnectApplication
import com.branoro.commonui.util.MD5Util
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.math.BigDecimal
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object LenovoFileUtils {
    /**
     * Returns the text after the last "/", or the whole path when there is no "/", and "" for
     * null; e.g. "a/b.txt" gives "b.txt".
     */
    fun getFileNameFromPath(path: String?): String {
        if (path != null) {
            val fileName = path.substring(path.lastIndexOf("/") + 1)
            if (fileName != null) return fileName
        }
        return ""
    }

    fun getFileSizeStr(fileSize: Long): String {
        if (fileSize >= 1024 * 1024 * 1024L) {//文件大小大于或等于1GB
            return BigDecimal(fileSize * 1.0 / 1024 / 1024 / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble().toString() + "G"
        } else if (fileSize >= 1024 * 1024) {//文件大小大于等于1MB
            return BigDecimal(fileSize * 1.0 / 1024 / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble().toString() + "M"
        } else {
            return BigDecimal(fileSize * 1.0 / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble().toString() + "K"
        }
    }

    fun downloadUrl(neid: String?, nsid: String?, groupSign: Int?): String {
        return BuildConfigHelper.mndApi() + "lenovo/download/file?neid=" + neid +
                "&nsid=" + nsid + "&groupSign=" + groupSign
    }

    fun downloadPath(url: String, fileName: String): String {
        val application = ConnectApplication.getInstance()
        // Each download URL gets its own subdirectory named by its MD5, so files with the same
        // name from different URLs land in different folders.
        val fileDir = File(application.getExternalFilesDir("lenovoNetDisk")?.path + File.separator + AlgorithmUtils.MD5.getMd5(url))
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        return fileDir.path + File.separator + fileName
    }

    //分块
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun chunkFile(file: File): ArrayList<String> {
        val list = ArrayList<String>()
        val fileLength = file.length()
        // Rounds up so a partial tail still counts as a block; e.g. a 9 MiB file gives 3 blocks,
        // and an empty file gives 0 blocks and an empty list.
        val blockCount = Math.ceil(fileLength.toDouble() / Constant.DEFAULT_CHUNK_SIZE).toInt()
        MLog.d("fileLength:$fileLength,blockCount:$blockCount")
        for (index in 0 until blockCount) {
            val bytes = getFilePartBytes(file, index * Constant.DEFAULT_CHUNK_SIZE.toLong(), Constant.DEFAULT_CHUNK_SIZE)
            val blockHash = getFileContentHash(bytes)
            list.add(blockHash)
        }
        return list
    }

    @Throws(NoSuchAlgorithmException::class)
    fun getFileContentHash(byteArray: ByteArray): String {
        // Hashes with the SHA-256 algorithm named in Constant.DIGEST_TYPE and hex-encodes the
        // digest.
        val messageDigest = MessageDigest.getInstance(Constant.DIGEST_TYPE)
        messageDigest.update(byteArray)
        return MD5Util.toHex(messageDigest.digest())
    }

    @Throws(IOException::class)
    fun getFilePartBytes(file: File, offset: Long, length: Int): ByteArray {
        val raf = RandomAccessFile(file, "r")
        raf.seek(offset)
        var buffer = ByteArray(length)
        val bytesRead = raf.read(buffer)
        if (bytesRead < length) {
            // 末尾块不足一整块时只保留实际读到的字节
            val temp = ByteArray(bytesRead)
            System.arraycopy(buffer, 0, temp, 0, bytesRead)
            raf.close()
            buffer = temp
        } else {
            raf.close()
        }
        return buffer
    }

    //插块到文件
    @Throws(IOException::class)
    fun insertFile(filePath: String, index: Int, data: ByteArray): Boolean {
        val file = File(filePath)
        if (!file.exists()) {
            MLog.e(filePath + " is not exist")
            // The file is created empty; seeking past its end and writing extends it, so blocks
            // can be written in any order.
            file.createNewFile()
        }
        try {
            RandomAccessFile(file, "rw").use { accessFile ->//以读写的方式去打开一个文件
                accessFile.seek(index * Constant.DEFAULT_CHUNK_SIZE.toLong())//将文件的读写指针移动到该位置
                accessFile.write(data)//往文件里面写数据
            }
            return true
        } catch (e: Exception) {
            MLog.e(e)
        }
        return false
    }

    fun getFilePath(wrap: TransmissionWrap): File {
        // A null path for other transfer types becomes File(""), which points at no real file.
        val file = if (wrap.info.transType == 1) {
            val fileInfo = wrap.info.file
            val fileName = getFileNameFromPath(wrap.info.path)
            val url = downloadUrl(fileInfo?.neid, fileInfo?.nsid, fileInfo?.groupSign)
            File(downloadPath(url, fileName))
        } else {
            File(wrap.info.path ?: "")
        }
        return file
    }
}
