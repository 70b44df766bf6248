/*
 * A no-argument function that cancels the Auth token refresh timer.
 */
package com.fenvozo.member.auth

internal val TimerCanceller: () -> Unit = { Auth.cancelTokenRefreshTimer() }
