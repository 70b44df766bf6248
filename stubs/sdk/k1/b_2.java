// Stand-in for Login with Amazon's authorization manager (served by no registry), under the
// names the code calls: e(context, region), c(context), a(request) authorizes, f(context,
// listener) signs out. The user grants every request at once and gets an access token of the
// stand-in's own making; the request's scopes are kept so a test can read them.
package k1;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;

import java.util.List;
import java.util.UUID;

public final class b_2 {
    private static volatile g_2 region = g_2.AUTO;
    /** The signed-in user's token; null when signed out. */
    public static volatile String accessToken;
    public static volatile List<String> requestedScopes;

    private b_2() {
    }

    public static void e(Context context, g_2 region) {
        b_2.region = region;
    }

    public static g_2 c(Context context) {
        return region;
    }

    public static void a(d_2 request) {
        requestedScopes = request.scopes;
        accessToken = "lwa-" + UUID.randomUUID();
        request.context.listener().onSuccess(new e_2(accessToken));
    }

    public static void f(Context context, j1.a_2<Void, AuthError> listener) {
        accessToken = null;
        listener.onSuccess(null);
    }
}
