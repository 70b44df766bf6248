package com.fenvozo.view

class ViewAdvanceCallback(
    val activity: ViewActivity,
    val request: ViewRequest
) : Function2<Boolean, Map<String, String>, Unit> {

    override fun invoke(isSuccess: Boolean, userInfo: Map<String, String>) {
        // Only a successful close with Text or DoNotShowNeverText puts the request on the ignore
        // list; failures and other button types leave it off.
        if (isSuccess) {
            // 현재 요청된 View 를 무시 리스트에 추가한다
            when (request.viewConfiguration.bottomCloseButtonType) {
                BottomCloseButtonType.Text, BottomCloseButtonType.DoNotShowNeverText -> {
                    activity.ignoredViewRequests.add(request)
                }
                else -> {
                    /* do nothing */
                }
            }
        }

        // 노출 로그에 추가한다.
        activity.addLog(request.sequence ?: 0)

        // 다음 view 요청을 가져온다
        val nextViewRequest = activity.nextViewRequest()
        // 없다면 그냥 종료시킨다
        if (nextViewRequest == null) {
            // With no request left, this view's userInfo is passed back and nothing below runs.
            activity.callbackAndFinish(userInfo)
            return
        }

        activity.supportFragmentManager.let {
            if (!it.isStateSaved) {
                it.popBackStack()
            }
        }

        // 남은 view 를 노출한다
        activity.showRequest(nextViewRequest)
    }
}
