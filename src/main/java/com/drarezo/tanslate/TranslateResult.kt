/*
 * Response payload of the translate call, whose translated text TranslateHelper.translate emits.
 */
package com.drarezo.tanslate

data class TranslateResult(val translated: String)
