/*
 * Turns each cover list response into its inner CommonListInfo, so the request chain passes on
 * only the list payload.
 */
package com.branoro.luckymoney.presenter

import com.branoro.luckymoney.model.CommonListInfo
import com.branoro.luckymoney.model.LMCoverInfo
import com.branoro.luckymoney.model.LMListInfo

import io.reactivex.functions.Function

/**
 * Unwraps the list payload from the cover list response.
 */
object CoverListDataExtractor : Function<LMListInfo<LMCoverInfo>, CommonListInfo<LMCoverInfo>> {
    /**
     * Returns the response's data property as it is and does nothing else.
     */
    override fun apply(it: LMListInfo<LMCoverInfo>): CommonListInfo<LMCoverInfo> {
        return it.data
    }
}
