// Stand-in for Login with Amazon's region (served by no registry).
package k1;

public enum g_2 {
    AUTO
}
