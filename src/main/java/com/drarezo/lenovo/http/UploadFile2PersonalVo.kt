/*
 * Mutable holder of upload parameters: target path and parent, upload URL, storage and group
 * identifiers, salt and file key, all starting null.
 */
package com.drarezo.lenovo.http

class UploadFile2PersonalVo {

    var fileName: String ?= null
    var path: String ?= null
    var pathType: String ?= null
    var parentId: String ?= null
    var fileType: String ?= null
    var uploadUrl: String ?= null
    var groupId: String ?= null
    var bucketId: String ?= null
    var br: String ?= null
    var wpsId: String ?= null
    var bid: String ?= null
    var salt: String ?= null
    var fileKey: String ?= null
}
