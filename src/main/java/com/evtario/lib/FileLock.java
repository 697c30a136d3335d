/*
 * Exposes native routines for file encryption, decryption, lock-file handling and type checks as
 * static methods, along with integer codes for operations and file kinds. Both native libraries
 * load when the class initializes, so every call relies on that load.
 */
package com.evtario.lib;

public class FileLock
{
    public static final int EST_FILE_OP_DECRYPT = 1;
    public static final int EST_FILE_OP_ENCRYPT = 0;

    /**
     * eFileOP takes EST_FILE_OP_ENCRYPT (0) or EST_FILE_OP_DECRYPT (1); the boolean result comes
     * straight from the native side.
     */
    public static native boolean FileOP(String filePath, String destPath, String strPassword, int eFileOP, String strExtension, int recursion);

    public static native String ReadFileId(String cdgLockfilePath);

    public static final int EST_FILE_DYN_V38 = 7;
    public static final int EST_FILE_CDG_DRM_V23 = 8;
    public static final int EST_FILE_CDG_DRM = 16;
    public static final int EST_FILE_CDG_TP = 17;

    public static native int IsCDGFile(String filePath);

    public static native int IsCDGEncryptLockFile(String filePath);

    public static native int WriteCDGFile(String cdgLockfilePath, String content);

    public static native int CDGEncryptLockFile(String filePath, String destPath);

    public static native int CDGDecryptLockFile(String filePath, String destPath);

    public static native int getFileType(String filePath);

    static {
        // If either library cannot be found, class initialization fails with UnsatisfiedLinkError
        // and no method here is usable.
        System.loadLibrary("filelock");
        System.loadLibrary("fileControllock");
    }
}
