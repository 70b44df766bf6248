// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

/** App info builder: version code, version name, SDK version and package name. */
public final class lg_2 {
    int versionCode;
    String versionName;
    String sdkVersion;
    String packageName;

    public void q(int versionCode) { this.versionCode = versionCode; }
    public void p(String versionName) { this.versionName = versionName; }
    public void r(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public void o(String packageName) { this.packageName = packageName; }
}
