/*
 * Builds a zg_2 event that describes the app. zza fills an lg_2 builder with the version code and
 * name when InputMappingUtils can read the package info, and always with the fixed string
 * "1.1.0-beta" and the package name. It then wraps that builder as the ig_2 extension of a new
 * zg_2 event.
 */
package input.mapping;

import android.content.Context;

import com.google.android.libraries.play.games.internal.g7_2;
import com.google.android.libraries.play.games.internal.hg_2;
import com.google.android.libraries.play.games.internal.ig_2;
import com.google.android.libraries.play.games.internal.lg_2;
import com.google.android.libraries.play.games.internal.mg_2;
import com.google.android.libraries.play.games.internal.yg_2;
import com.google.android.libraries.play.games.internal.zg_2;

final class ClientInfoProvider implements g7_2 {
    private final Context context;
    private final InputMappingUtils utils;

    ClientInfoProvider(Context context, InputMappingUtils utils) {
        this.utils = utils;
        this.context = context;
    }

    @Override
    public final zg_2 zza() {
        lg_2 appInfo = mg_2.D();
        // Null when the PackageInfo lookup fails, in which case the field is left unset instead of
        // being written as zero.
        Integer versionCode = this.utils.getVersionCode(this.context);
        if (versionCode != null) {
            appInfo.q(versionCode.intValue());
        }
        String versionName = this.utils.getVersionName(this.context);
        if (versionName != null) {
            appInfo.p(versionName);
        }
        appInfo.r("1.1.0-beta");
        appInfo.o(this.context.getPackageName());
        yg_2 event = zg_2.F();
        hg_2 extension = ig_2.D();
        extension.o(appInfo);
        // The app info is stored as an extension under the ig_2.zza key, so readers must look it
        // up by that key.
        event.p(ig_2.zza, (ig_2) extension.zzv());
        return (zg_2) event.zzv();
    }
}
