/*
 * Mutable holder of upload commit parameters, such as chunk hashes, file name, path and team
 * fields; every field starts as null.
 */
package com.drarezo.lenovo.http

class UploadCommitVo {

    var groupSign: Int?= null
    var fapp: String ?= null
    var teamId: String?= null
    var fileType: String ?= null
    var fileName: String ?= null
    var chunkHashes: MutableList<String> ?= null
    var fname: String ?= null
    var bytes: String ?= null
    var path: String ?= null
    var pathType: String ?= null
    var fid: String ?= null
    var teamName: String ?= null
}
