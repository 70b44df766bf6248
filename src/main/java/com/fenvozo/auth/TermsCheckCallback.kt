package com.fenvozo.auth

import android.content.Context
import com.fenvozo.auth.termsofservice.TermsOfService
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result

internal class TermsCheckCallback(private val context: Context, private val callback: TermsOfServiceFetchCallback) :
    Function2<Result, List<Int>, Unit> {
  override fun invoke(res: Result, terms: List<Int>) {
    // When terms exist, terms for the platform service id and the configured service_id are fetched.
    // Otherwise the callback gets an empty list.
    if (terms.isNotEmpty()) {
      val serviceIds = listOf(TermsOfService.resolveServiceId(), Constants.get("service_id", ""))
      TermsOfService.fetchForRegisterInternal(
        context,
        serviceIds,
        FetchTermsOfUseHandler(terms, callback)
      )
      return
    }

    callback(res, listOf())
  }
}
