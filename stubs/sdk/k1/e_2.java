// Stand-in for Login with Amazon's authorize result (served by no registry): b() is the access
// token.
package k1;

public final class e_2 {
    private final String accessToken;

    public e_2(String accessToken) {
        this.accessToken = accessToken;
    }

    public String b() {
        return accessToken;
    }
}
