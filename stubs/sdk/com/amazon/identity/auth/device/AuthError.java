// Stand-in for Login with Amazon's error type (served by no registry).
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public AuthError(String message) {
        super(message);
    }
}
