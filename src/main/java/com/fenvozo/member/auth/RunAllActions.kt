package com.fenvozo.member.auth

import kotlin.jvm.internal.Ref

internal class RunAllActions(private val actions: Ref.ObjectRef<Array<() -> Unit>>) : () -> Unit {
    override fun invoke() {
        // The shared reference is read when this runs, so reassigning it beforehand changes which
        // actions run.
        actions.element.forEach { action ->
            action.invoke()
        }
    }
}
