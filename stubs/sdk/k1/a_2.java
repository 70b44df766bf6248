// Stand-in for Login with Amazon's cancellation (served by no registry).
package k1;

public final class a_2 {
    private final String description;

    public a_2(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
