package com.fenvozo.auth

/**
 * A step that runs later with no arguments, e.g. on the UI or default thread.
 */
typealias Action = () -> Unit
