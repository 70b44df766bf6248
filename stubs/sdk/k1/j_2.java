// Stand-in for Login with Amazon's user profile (served by no registry): b(context, listener)
// fetches the signed-in user's profile, e() is the email, g() the account.
package k1;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;

public final class j_2 {
    public static final String EMAIL = "player@example.com";
    public static final String ACCOUNT = "amazon-player";

    private final String email;
    private final String account;

    public j_2(String email, String account) {
        this.email = email;
        this.account = account;
    }

    public static void b(Context context, j1.a_2<j_2, AuthError> listener) {
        if (b_2.accessToken == null) {
            listener.a(new AuthError("not signed in"));
        } else {
            listener.onSuccess(new j_2(EMAIL, ACCOUNT));
        }
    }

    public String e() {
        return email;
    }

    public String g() {
        return account;
    }
}
