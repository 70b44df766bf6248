package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

/**
 * Receives a captcha result with the captcha key and image URL, both null on failure.
 */
typealias CertifiedEmailListener = (Result, String?, String?) -> Unit
