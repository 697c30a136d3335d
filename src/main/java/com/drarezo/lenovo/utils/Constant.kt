package com.drarezo.lenovo.utils

/**
 * desc:常量
 */
object Constant {
    const val CODE_1111 = 1111
    const val CODE_1112 = 1112
    const val CODE_1901 = 1901

    /**成功*/
    const val CODE_SUCCESS = 200

    /**公网地址不可用*/
    const val CODE_301 = 301

    /**邮箱服务不可用*/
    const val CODE_302 = 302

    /**内部错误*/
    const val CODE_303 = 303

    /**禁用或异常*/
    const val CODE_304 = 304

    /**文件已存在*/
    const val CODE_305 = 305

    /**无变化*/
    const val CODE_307 = 307

    /**请求参数不正确*/
    const val CODE_400 = 400

    /**身份验证失败*/
    const val CODE_401 = 401

    /**无此查询项*/
    const val CODE_501 = 501

    /**查询条件不满足*/
    const val CODE_502 = 502

    /**历史版本已存在*/
    const val CODE_503 = 503

    /**通用错误*/
    const val CODE_550 = 550

    /**验证码不正确*/
    const val CODE_601 = 601

    /**验证码已过期*/
    const val CODE_602 = 602

    /**发送验证码异常*/
    const val CODE_603 = 603

    /**合并文件块异常*/
    const val CODE_604 = 604

    /**请求文件的token不存在*/
    const val CODE_605 = 605

    /**URL异常*/
    const val CODE_606 = 606

    /**超出分享链接有效期*/
    const val CODE_607 = 607

    /**分片文件合成文件异常*/
    const val CODE_608 = 608

    /**存储公网空间不足*/
    const val CODE_609 = 609

    /**业务错误*/
    const val CODE_701 = 701

    /**文件夹不存在*/
    const val CODE_801 = 801

    /**文件夹已存在*/
    const val CODE_802 = 802

    /**无文件夹操作权限*/
    const val CODE_803 = 803

    /**同名文件夹已存在*/
    const val CODE_804 = 804

    /**不能进行移动或复制*/
    const val CODE_805 = 805

    /**文件不存在*/
    const val CODE_901 = 901

    /**文件已存在*/
    const val CODE_902 = 902

    /**不能进行移动或复制*/
    const val CODE_903 = 903

    /**文件的历史版本不存在*/
    const val CODE_904 = 904

    /**文件夹中无文件*/
    const val CODE_905 = 905

    /**无文件操作权限*/
    const val CODE_906 = 906

    /**文件锁定*/
    const val CODE_907 = 907

    /**文件块不存在*/
    const val CODE_909 = 909

    /**此文件已标记*/
    const val CODE_911 = 911

    /**文件已删除*/
    const val CODE_914 = 914

    /**活动已删除*/
    const val CODE_915 = 915

    /**有同名的文件或文件夹*/
    const val CODE_3109 = 3109

    /**源文件或文件夹不存在*/
    const val CODE_3110 = 3110

    /**复制移动异常抛出*/
    const val CODE_3111 = 3111

    /**存储空间不足*/
    const val CODE_3113 = 3113

    /**网络超时*/
    const val CODE_4000 = 4000

    /**连接异常*/
    const val CODE_4001 = 4001

    /**连接异常*/
    const val CODE_4003 = 4003

    /**服务器异常*/
    const val CODE_4004 = 4004

    //文件类型
    const val LIST_FILE_TYPE_FILE = "1"
    /**
     * These are strings, and their numbering is the reverse of LIST_TYPE_FOLDER and LIST_TYPE_FILE
     * below, where 1 is folder and 2 is file.
     */
    const val LIST_FILE_TYPE_FOLDER = "2"

    //列表请求 共有关类型 文件 文件夹 全部
    const val LIST_TYPE_ALL = 0
    const val LIST_TYPE_FOLDER = 1
    const val LIST_TYPE_FILE = 2

    //列表请求 类型 按字段排序 文件大小 文件名操作时间
    const val LIST_SORTFILED_TIME_AS = 0
    const val LIST_SORTFILED_FILE_SIZE = 1
    const val LIST_SORTFILED_FILE_NAME = 2

    //升序 降序操作类型
    const val LIST_SORTTYPE_AS = 1
    const val LIST_SORTTYPE_DES = 2

    //错误码
    const val ERROR_CODE = 701

    /**
     * Passed to MessageDigest.getInstance, so it must name an algorithm the platform provides or
     * hashing throws NoSuchAlgorithmException.
     */
    const val DIGEST_TYPE = "SHA-256" //文件校验消息摘要算法
    const val DEFAULT_BASE_THREAD_POOL_SIZE = 1
    /**
     * 4 MiB (4,194,304 bytes). chunkFile reads and insertFile writes block n at n times this size,
     * so both must use the same value; block 3 starts at byte 12,582,912.
     */
    const val DEFAULT_CHUNK_SIZE = (1 * 1024 * 1024 * 4)
    const val DEFAULT_RETRY_COUNT = 2
    const val PROGRESS_UPDATE_INTERVAL = 600L
    /**
     * This pair and the INSTEAD_OP pair both use 1 and 2, so the value alone does not show which
     * pair it belongs to.
     */
    const val INSTEAN_TYPE_REPLACE = 1 //覆盖
    const val INSTEAN_TYPE_KEEP_BOTH = 2 //保留同名文件
    const val INSTEAD_OP_TYPE_MOVE = 1 //移动
    const val INSTEAD_OP_TYPE_COPY = 2 //复制

    const val GROUP_PAGE_SIZE = 300 //分页条数
    const val PAGE_SIZE = 100 //分页条数
    const val SEARCH_PAGE_SIZE = 20 //搜索分页条数
    const val ACTION_MODE_BROWSE = 0 //浏览模式
    const val ACTION_MODE_CHOICE = 1 //多选模式
    const val ACTION_MODE_DISABLE_CHOOSE = 2 //禁用多选模式

    //用户节点类型 1：个人  2 群空间 3 企业空间
    const val USER_TYPE_PERSONAL = 1
    const val USER_TYPE_GROUP = 2
    const val USER_TYPE_ENTERPRISE = 3

}
