// Stand-in for Login with Amazon's scope factory (served by no registry): a scope by its name.
package k1;

public final class i_2 {
    private i_2() {
    }

    public static String a(String name) {
        return name;
    }
}
