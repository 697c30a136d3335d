/*
 * Lets only non-empty strings through an Rx `filter`, so empty cache reads are dropped.
 */
package com.drarezo.app.card

import android.text.TextUtils
import io.reactivex.functions.Predicate

object NonEmptyStringPredicate : Predicate<String> {

    override fun test(t: String): Boolean {
        return !TextUtils.isEmpty(t)
    }
}
