/*
 * Turns a directory path into a sorted list of FileInfo records. getInfoListFromPath lists the
 * directory, orders it with FileComparator, which ranks entries by getFileScore and then by name,
 * and builds each record with getFileInfoFromPath. That method classifies an entry through
 * isArchive's extension match against ARCHIVE_ARRAY and, for files, derives an archive path with
 * the extension stripped and URL-decoded.
 */
package com.drarezo.custom.archive.util;

import android.app.Activity;
import android.text.TextUtils;

import com.drarezo.custom.archive.bean.FileInfo;
import com.drarezo.custom.archive.bean.FileType;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class FileUtils {
    /**
     * 获取路径下文件信息集合
     */
    public static List<FileInfo> getInfoListFromPath(String path){
        List<FileInfo> infoList = new ArrayList<>();
        // 自定义排序
        File file = new File(path);
        // A missing, non-directory or unreadable path yields an empty list rather than null.
        if (!file.exists() || !file.isDirectory() || !file.canRead()) {
            return infoList;
        }
        File[] files = file.listFiles();

        // listFiles can still return null on an I/O error, and that case also ends with an empty
        // list.
        if (files != null) {
            Arrays.sort(files, new FileComparator());
            for (File eachFile : files) {
                infoList.add(getFileInfoFromPath(eachFile.getPath()));
            }
        }
        return infoList;
    }

    /**
     * 判断文件后缀是否在支持列表中，是则返回该后缀，否则返回 null
     */
    public static final String ARCHIVE_ARRAY[] = {"rar", "zip", "7z", "txt", "xlsx", "xls", "docx", "doc", "pdf", "pptx", "ppt", "jpg", "png", "jpeg", "bmp"};
    /**
     * The extension is the text after the last dot, lowercased; a name with no dot is compared
     * whole, so a file named just ZIP matches zip. No match gives null.
     */
    public static String isArchive(File file){
        String fileName = file.getName();
        String fileType = fileName.substring(fileName.lastIndexOf(".")+1).toLowerCase();
        String archiveType = null;
        for (String type:ARCHIVE_ARRAY){
            if(fileType.equals(type)){
                archiveType = type;
                break;
            }
        }
        return  archiveType;
    }

    /**
     * 获取文件基本信息
     */
    public static FileInfo getFileInfoFromPath(String path){
        FileInfo fileInfo = new FileInfo();
        File file = new File(path);
        fileInfo.setFileName(file.getName());
        fileInfo.setFilePath(file.getAbsolutePath());
        fileInfo.setFileType(FileType.fileunknown);
        // Directories get no length, absolute path or archive path; those are set only in the file
        // branch.
        if (file.isDirectory()){//文件夹
            fileInfo.setFolder(true);
            fileInfo.setFileType(FileType.folderEmpty);
            // A folder counts as full only when list() returns at least one name, and subCount is
            // set only then; a null from list() leaves it folderEmpty.
            String files[]=file.list();
            if( files != null && files.length>0){
                fileInfo.setSubCount(files.length);
                fileInfo.setFileType(FileType.folderFull);
            }
        }else{
            fileInfo.setFileLength(file.length());
            String archiveType = isArchive(file);
            if(!TextUtils.isEmpty(archiveType)){
                // Every entry of ARCHIVE_ARRAY has a case below, so filearchive is always replaced
                // by a specific type.
                fileInfo.setFileType(FileType.filearchive);
                switch (archiveType){
                    case "rar":
                        fileInfo.setFileType(FileType.filerar);
                        break;
                    case "zip":
                        fileInfo.setFileType(FileType.filezip);
                        break;
                    case "7z":
                        fileInfo.setFileType(FileType.file7z);
                        break;
                    case "txt":
                        fileInfo.setFileType(FileType.filetxt);
                        break;
                    case "pdf":
                        fileInfo.setFileType(FileType.filepdf);
                        break;
                    case "ppt":
                    case "pptx":
                        fileInfo.setFileType(FileType.fileppt);
                        break;
                    case "xls":
                    case "xlsx":
                        fileInfo.setFileType(FileType.fileexcel);
                        break;
                    case "docx":
                    case "doc":
                        fileInfo.setFileType(FileType.fileword);
                        break;
                    case "jpg":
                    case "png":
                    case "jpeg":
                    case "bmp":
                        fileInfo.setFileType(FileType.fileimg);
                        break;
                }
            }
            fileInfo.setAbsolutePath(path);
            // 压缩文件名
            String currentArchiverPath = archiveType != null && path.endsWith("."+archiveType)
                    ? path.substring(0, path.length() - archiveType.length() - 1) : path;
            try {
                // Decoding turns %XX sequences into UTF-8 characters and + into a space, e.g.
                // /sd/my%20file becomes /sd/my file.
                currentArchiverPath = URLDecoder.decode(currentArchiverPath,"utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // On either exception the undecoded path is kept.
                e.printStackTrace();
            }
            fileInfo.setArchivePath(currentArchiverPath);
        }
        return fileInfo;
    }

    /**
     * 文件排序类
     */
    public static class FileComparator implements Comparator<File> {

        private FileComparator() {
        }

        @Override
        public int compare(File file1, File file2) {
            int score1 = FileUtils.getFileScore(file1);
            int score2 = FileUtils.getFileScore(file2);
            // Higher scores sort first, and scores lie between 0 and 17, so the subtraction cannot
            // overflow; equal scores fall back to a case-insensitive name order.
            int tempResult = score2 - score1;
            if (tempResult == 0) {
                String file1Name = file1.getName();
                String file2Name = file2.getName();
                return file1Name.compareToIgnoreCase(file2Name);
            }
            return tempResult;
        }
    }

    /**
     * 计算文件排序顺序
     */
    public static int getFileScore(File file){
        // A directory adds 16 and a visible entry adds 1, giving 17 for visible folders, 16 for
        // hidden folders, 1 for visible files and 0 for hidden files, which is the listing order.
        int score = 0;
        if (file.isDirectory()) {
            score |= 16;
        }
        if (!file.isHidden()) {
            score |= 1;
        }
        return score;
    }

    public static void openFile(String filePath,String passwrod, Activity context){
    }
}
