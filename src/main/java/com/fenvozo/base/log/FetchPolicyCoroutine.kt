package com.fenvozo.base.log

/**
 * Fetches current logging policy from remote endpoint.
 *
 * Builds the request payload with the repository's formatter and passes it
 * to the sender's `fetchLoggingPolicy`, returning the sender's result.
 */
class FetchPolicyCoroutine(
    private val repository: LogRepository,
) {
    /**
     * Returns the sender's result directly, with no retry or caching here.
     */
    suspend operator fun invoke(): Boolean =
        repository.logSender.fetchLoggingPolicy(
            repository.formatter.policyRequest()
        )
}
