// Stand-in for the tracker SDK's configuration (served by no registry): an app id and secret.
package tracker;

public final class SdkConfig {
    public final String appId;
    public final String appSecret;

    public SdkConfig(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public SdkConfig build() {
        return this;
    }
}
