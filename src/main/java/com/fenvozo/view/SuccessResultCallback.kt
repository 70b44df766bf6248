/*
 * Reports a successful view result that carries the given map as user info, along with the
 * activity's ignored requests and exposure log.
 */
package com.fenvozo.view

class SuccessResultCallback(
    val activity: ViewActivity, // 여기서는 weak reference 를 사용하지 않는다
    val map: Map<String, String>
) : () -> Unit {

    override fun invoke() {
        ViewUI.viewResult(
            activity.applicationContext,
            com.fenvozo.base.result.Result.successResult,
            map,
            activity.ignoredViewRequests,
            activity.exposureLog
        )
    }
}
