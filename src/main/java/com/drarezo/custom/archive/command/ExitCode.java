package com.drarezo.custom.archive.command;

public class ExitCode {
    /*
    EXIT_OK 操作正常结束
    EXIT_WARNING 警告

     EXIT_FATAL 严重错误
     EXIT_CMD_ERROR 命令行错误
     EXIT_MEMORY_ERROR 内存错误
     EXIT_NOT_SUPPORT 未实现类型
     FILE_NOT_EXIT 文件不存在
    */
    public static final int EXIT_OK = 0;
    public static final int EXIT_WARNING =1;
    public static final int EXIT_FATAL = 2;
    public static final int EXIT_CMD_ERROR = 7;
    public static final int EXIT_MEMORY_ERROR = 8;
    public static final int EXIT_NOT_SUPPORT = 255;
    /**
     * Negative, so it never matches a process exit status, which lies between 0 and 255.
     */
    public static final int FILE_NOT_EXIT = -1;
}
