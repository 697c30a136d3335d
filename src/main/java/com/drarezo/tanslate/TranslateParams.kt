/*
 * Request body for the translate call; targetLanguage is mutable because TranslateHelper.translate
 * overwrites it.
 */
package com.drarezo.tanslate

data class TranslateParams(var body: String, var targetLanguage: String)
