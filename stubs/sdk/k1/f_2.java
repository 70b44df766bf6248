// Stand-in for Login with Amazon's profile scope (served by no registry).
package k1;

public final class f_2 {
    private f_2() {
    }

    public static String a() {
        return "profile";
    }
}
