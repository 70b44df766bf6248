package com.fenvozo.auth

import com.fenvozo.base.result.Result

/**
 * 결과 + 리스트 콜백
 */
class ResultListCallback(private val listener: Function2<Result, List<*>, Unit>) : Function2<Result, List<*>, Unit> {
    /**
     * Plain pass-through with no thread switch and no logging.
     */
    override fun invoke(result: Result, list: List<*>) {
        listener(result, list)
    }
}
