package com.drarezo.custom.archive.bean;

public enum FileType {
    /**
     * Folders get folderEmpty or folderFull by child count; fileunknown is the default for files.
     */
    folderEmpty,//空文件夹
    folderFull,//文件夹
    filearchive,//压缩包
    fileunknown,//未知
    filerar,//rar
    filezip,//zip
    filetxt,//txt文本
    file7z,//7z压缩包
    filepdf,
    fileppt,
    fileimg,
    fileexcel,
    fileword,
}
