package com.fenvozo.iap.google

/**
 * Keeps the set itself, not a copy; changes to it before running are seen.
 */
class ProcessPurchasesTask(
    private val google: Google,
    private val purchaseTokens: HashSet<String>
) : () -> Unit {
    override fun invoke() {
        google.processPurchases(purchaseTokens)
    }
}
