// Stand-in for the Quago SDK's settings and their builder (served by no registry), under the
// names the code calls: a(token, environment), then c(logLevel) and b(deviceId).
package ya;

public final class b_2 {
    public enum d_2 { PRODUCTION, DEVELOPMENT }

    public enum b_3 { INFO, DEBUG }

    public final String token;
    public final d_2 environment;
    public b_3 logLevel;
    public String deviceId;

    private b_2(String token, d_2 environment) {
        this.token = token;
        this.environment = environment;
    }

    public static b_2 a(String token, d_2 environment) {
        return new b_2(token, environment);
    }

    public b_2 c(b_3 logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public b_2 b(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }
}
