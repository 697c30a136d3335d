/*
 * Holds the fileKey, fileSize and url that createOnLineWps returns inside its Result.
 */
package com.drarezo.onlinewps

data class CreateWpsBean(val fileKey: String, val fileSize: String,val url:String)
