// Stand-in for Login with Amazon's request context (served by no registry), under the name the
// code calls: e(context) makes it, p(listener) registers the authorize listener, m() is the
// activity's resume. The stand-in's sign-in answers at once, so m() has nothing to deliver.
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;

import k1.c_2;

public final class a_2 {
    private c_2 listener;

    private a_2() {
    }

    public static a_2 e(Context context) {
        return new a_2();
    }

    public void p(c_2 listener) {
        this.listener = listener;
    }

    public c_2 listener() {
        return listener;
    }

    public void m() {
    }
}
