// Stand-in for Play Games v2's authentication result (served by no registry): a() tells whether
// the player is signed in.
package i8;

public final class c_2 {
    private final boolean authenticated;

    public c_2(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean a() {
        return authenticated;
    }
}
