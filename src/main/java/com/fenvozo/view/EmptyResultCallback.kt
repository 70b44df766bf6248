/*
 * Reports a successful view result with no user info, passing along the activity's ignored
 * requests and exposure log.
 */
package com.fenvozo.view

class EmptyResultCallback(val activity: ViewActivity) : () -> Unit {

    override fun invoke() {
        ViewUI.viewResult(
            activity.applicationContext,
            com.fenvozo.base.result.Result.successResult,
            emptyMap(),
            activity.ignoredViewRequests,
            activity.exposureLog
        )
    }
}
