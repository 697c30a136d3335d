/*
 * Builds shell command strings for the 7z tool, one that adds a source path to an archive of a
 * given type and two that extract an archive, with or without a password; every argument is passed
 * through quote first.
 */
package com.drarezo.custom.archive.command;

public class Command {
    public static String getCompressCmd(String sourcePath, String filePath,String zipType){
        String command = String.format("7z a %s %s %s", quote("-t" + zipType), quote(filePath), quote(sourcePath));
        return command;
    }

    public static String getExtractCmd(String sourcePath, String filePath, String password){
        String command = String.format("7z x %s %s %s -aoa",quote(sourcePath),quote("-o" + filePath),quote("-p" + password));
        return command;
    }
    public static String getExtractCmd(String sourcePath, String filePath){
        String command = String.format("7z x %s %s -aoa",quote(sourcePath),quote("-o" + filePath));
        return command;
    }

    /**
     * Wraps the value in single quotes and turns each embedded ' into '\'' so a shell reads it as
     * one word, e.g. it's becomes 'it'\''s'; a null value becomes the text null.
     */
    private static String quote(String value){
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }
}
