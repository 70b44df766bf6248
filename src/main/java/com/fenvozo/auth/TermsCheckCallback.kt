package com.fenvozo.auth

import android.content.Context
import com.fenvozo.auth.termsofservice.TermsOfService
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result

class TermsCheckCallback(private val context: Context, private val callback: TermsOfServiceFetchCallback) :
    Function2<Result, List<Term>, Unit> {
  override fun invoke(res: Result, terms: List<Term>) {
    // When terms exist, terms for stoveServiceId and the configured service_id are fetched.
    // Otherwise the callback gets an empty list.
    if (terms.isNotEmpty()) {
      val serviceIds = listOf(TermsOfService.stoveServiceId(), Constants.get("service_id", ""))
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
