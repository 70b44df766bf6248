/*
 * Zero-argument action that runs the manage-devices fragment's back handling when invoked.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.guid.ManageDevicesFragment

internal class ManageDevicesBackAction(
    private val fragment: ManageDevicesFragment
) : () -> Unit {

    override fun invoke() {
        fragment.onBackPressed()
    }
}
