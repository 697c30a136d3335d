/*
 * Holds integer error codes as compile-time constants, grouped by sign and by hundreds range; each
 * constant's name spells its own value, such as ERROR_CODE_NEG_3 = -3. Being static final ints,
 * the values are inlined into code that reads them, so changing one requires recompiling those
 * users.
 */
package app.control;

/**
 * 错误码常量类
 * 统一管理应用程序中的各种错误码
 */
public class ErrorCodes {

    // 基础错误码
    public static final int ERROR_CODE_0 = 0;

    // 负数错误码
    public static final int ERROR_CODE_NEG_1 = -1;
    /**
     * Negative codes run from -1 to -4 with no gaps.
     */
    public static final int ERROR_CODE_NEG_2 = -2;
    public static final int ERROR_CODE_NEG_3 = -3;
    public static final int ERROR_CODE_NEG_4 = -4;

    // 正数基础错误码
    public static final int ERROR_CODE_1 = 1;
    /**
     * Only 1 and 4 exist in this group; 2 and 3 have no constant.
     */
    public static final int ERROR_CODE_4 = 4;

    // 1xx 系列错误码
    public static final int ERROR_CODE_101 = 101;
    /**
     * 101 through 115 are contiguous.
     */
    public static final int ERROR_CODE_102 = 102;
    public static final int ERROR_CODE_103 = 103;
    public static final int ERROR_CODE_104 = 104;
    public static final int ERROR_CODE_105 = 105;
    public static final int ERROR_CODE_106 = 106;
    public static final int ERROR_CODE_107 = 107;
    public static final int ERROR_CODE_108 = 108;
    public static final int ERROR_CODE_109 = 109;
    public static final int ERROR_CODE_110 = 110;
    public static final int ERROR_CODE_111 = 111;
    public static final int ERROR_CODE_112 = 112;
    public static final int ERROR_CODE_113 = 113;
    public static final int ERROR_CODE_114 = 114;
    public static final int ERROR_CODE_115 = 115;

    // 2xx 系列错误码
    public static final int ERROR_CODE_201 = 201;
    /**
     * 201 through 211 are contiguous.
     */
    public static final int ERROR_CODE_202 = 202;
    public static final int ERROR_CODE_203 = 203;
    public static final int ERROR_CODE_204 = 204;
    public static final int ERROR_CODE_205 = 205;
    public static final int ERROR_CODE_206 = 206;
    public static final int ERROR_CODE_207 = 207;
    public static final int ERROR_CODE_208 = 208;
    public static final int ERROR_CODE_209 = 209;
    public static final int ERROR_CODE_210 = 210;
    public static final int ERROR_CODE_211 = 211;

    // 3xx 系列错误码
    public static final int ERROR_CODE_301 = 301;
    /**
     * 301 through 308 are contiguous.
     */
    public static final int ERROR_CODE_302 = 302;
    public static final int ERROR_CODE_303 = 303;
    public static final int ERROR_CODE_304 = 304;
    public static final int ERROR_CODE_305 = 305;
    public static final int ERROR_CODE_306 = 306;
    public static final int ERROR_CODE_307 = 307;
    public static final int ERROR_CODE_308 = 308;

    // 4xx 系列错误码
    public static final int ERROR_CODE_401 = 401;
    /**
     * Only 401, 405 and 406 exist; nothing is defined for 402 to 404.
     */
    public static final int ERROR_CODE_405 = 405;
    public static final int ERROR_CODE_406 = 406;

    // 5xx 系列错误码
    public static final int ERROR_CODE_500 = 500;
    /**
     * Only 500 and 503 exist in this range.
     */
    public static final int ERROR_CODE_503 = 503;
    
 // 其他错误码
    public static final int ERROR_CODE_9000 = 9000;
    /**
     * 9000 and 9001 are the highest codes defined here.
     */
    public static final int ERROR_CODE_9001 = 9001;
}
