// Stand-in for Login with Amazon's authorize listener (served by no registry): success, error
// (a), or cancellation (g).
package k1;

import com.amazon.identity.auth.device.AuthError;

public interface c_2 extends j1.a_2<e_2, AuthError> {
    void g(a_2 cancellation);
}
