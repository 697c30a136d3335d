package com.belrozo.videobox.sip.server;

/**
 * A file an SMS carries: its name and type, where it is (or will be) on the device, its preview,
 * and whether it has been downloaded.
 */
public class IPBXFile {

    private final String mId;
    private final String mFileName;
    private final int mFileType;
    private String mLocalPath;
    private String mPreviewPath;
    private boolean mFileDownloaded;

    public IPBXFile(String id, String fileName, int fileType, String localPath, String previewPath,
                    boolean fileDownloaded) {
        mId = id;
        mFileName = fileName;
        mFileType = fileType;
        mLocalPath = localPath;
        mPreviewPath = previewPath;
        mFileDownloaded = fileDownloaded;
    }

    public String getId() {
        return mId;
    }

    public String getFileName() {
        return mFileName;
    }

    /** The file's type (ImageFileUtils.FILE_TYPE_*, ...). */
    public int getFileType() {
        return mFileType;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public String getPreviewPath() {
        return mPreviewPath;
    }

    public boolean isFileDownloaded() {
        return mFileDownloaded;
    }

    /** The file was downloaded to the path. */
    public void setDownloaded(String localPath) {
        mLocalPath = localPath;
        mFileDownloaded = true;
    }
}
