package com.fenvozo.base.result

/**
 * A listener that receives the Result of an operation.
 */
typealias ResultCallback = (Result) -> Unit
