package com.fenvozo.auth.ui.guid

import com.fenvozo.base.result.Result

/**
 * The outcome of the GUID link screen: the result and the code of the provider that was linked.
 */
typealias UserUIListener = (Result, String?) -> Unit
