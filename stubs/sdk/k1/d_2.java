// Stand-in for Login with Amazon's authorize request and its builder (served by no registry):
// new d_2.a_2(context).a(scopes...).b(). Scopes are their names.
package k1;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class d_2 {
    final com.amazon.identity.auth.device.api.workflow.a_2 context;
    public final List<String> scopes;

    private d_2(com.amazon.identity.auth.device.api.workflow.a_2 context, List<String> scopes) {
        this.context = context;
        this.scopes = scopes;
    }

    public static final class a_2 {
        private final com.amazon.identity.auth.device.api.workflow.a_2 context;
        private List<String> scopes = Collections.emptyList();

        public a_2(com.amazon.identity.auth.device.api.workflow.a_2 context) {
            this.context = context;
        }

        public a_2 a(String... scopes) {
            this.scopes = Arrays.asList(scopes);
            return this;
        }

        public d_2 b() {
            return new d_2(context, scopes);
        }
    }
}
