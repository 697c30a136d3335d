/*
 * Holds the fileKey that uploadWpsToOnLine returns inside its Result.
 */
package com.drarezo.onlinewps

data class UploadWpsBean(val fileKey: String)
