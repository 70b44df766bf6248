/*
 * Helpers for the input-mapping classes. A lazily created shared instance reads the app's version
 * code and name from PackageManager and walks ContextWrapper chains to find the Application. The
 * static methods count an InputMap's groups and actions into an og_2 stats message: buildStats
 * runs computeStats over the groups, then adds the extra-control count and a normalized remapping
 * option. Lookup failures are logged and return null rather than throwing.
 */
package input.mapping;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.libraries.play.games.internal.bb_2;
import com.google.android.libraries.play.games.internal.ng_2;
import com.google.android.libraries.play.games.internal.og_2;
import com.google.android.libraries.play.games.internal.rg_2;
import com.google.android.libraries.play.games.internal.ya_2;

import java.util.List;

import inputmap.InputAction;
import inputmap.InputControls;
import inputmap.InputGroup;
import inputmap.InputMap;

final class InputMappingUtils {
    private static InputMappingUtils instance;
    private static final bb_2 logger = bb_2.j("com/google/android/libraries/play/games/inputmapping/InputMappingUtils");

    private InputMappingUtils(ConstructorMarker marker) {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    static InputMappingUtils getInstance() {
        if (instance == null) {
            instance = new InputMappingUtils(null);
        }
        return instance;
    }

    static og_2 buildStats(InputMap inputMap) {
        // rg_2.a yields 0 for an unrecognized raw option; that case is logged and replaced by 1 so
        // the stats always carry a nonzero value.
        int remappingOption = rg_2.a(inputMap.remappingOption());
        if (remappingOption == 0) {
            ((ya_2) logger.b().c("com/google/android/libraries/play/games/inputmapping/InputMappingUtils", "getInputMapStats", 114, "InputMappingUtils.java")).a("Inputmapping: found InputMap with invalid remapping option: %d", inputMap.remappingOption());
            remappingOption = 1;
        }
        // The group stats from computeStats are reopened as an ng_2 builder through e(), so the
        // extra-control count and the option are set alongside them.
        ng_2 statsBuilder = (ng_2) computeStats(inputMap.groups()).e();
        statsBuilder.v(inputMap.extraControls().size());
        statsBuilder.w(remappingOption);
        return (og_2) statsBuilder.zzv();
    }

    /**
     * Counts over every action in every group. An action with exactly one key is single-key, one
     * with more is multi-key, and one with none is neither. The mouse count is independent of the
     * key counts. Example: actions with keys {A}, {A,B} and {}, the last also having a mouse
     * input, give single 1, multi 1, mouse 1, total 3. An empty list gives all zeros.
     */
    static og_2 computeStats(List list) {
        int singleKeyActions = 0;
        int multiKeyActions = 0;
        int mouseActions = 0;
        int groupsWithOtherOption = 0;
        int actionsWithOtherOption = 0;
        int totalActions = 0;
        // The raw list is cast element by element, so anything that is not an InputGroup fails
        // with ClassCastException here.
        for (InputGroup group : (List<InputGroup>) list) {
            totalActions += group.actions().size();
            for (InputAction action : (List<InputAction>) group.actions()) {
                InputControls controls = action.controls();
                if (controls.keys().size() == 1) {
                    singleKeyActions++;
                } else if (controls.keys().size() > 1) {
                    multiKeyActions++;
                }
                if (!controls.mouseInputs().isEmpty()) {
                    mouseActions++;
                }
                // entries whose remapping option is not 2 are counted separately
                if (action.remappingOption() != 2) {
                    actionsWithOtherOption++;
                }
            }
            // Counted once per group whose own option differs from 2, regardless of its actions'
            // options.
            if (group.remappingOption() != 2) {
                groupsWithOtherOption++;
            }
        }
        ng_2 statsBuilder = og_2.D();
        statsBuilder.o(singleKeyActions);
        statsBuilder.p(multiKeyActions);
        statsBuilder.r(mouseActions);
        // The group count is the list size, so groups without actions still count.
        statsBuilder.s(list.size());
        statsBuilder.t(groupsWithOtherOption);
        statsBuilder.q(actionsWithOtherOption);
        statsBuilder.u(totalActions);
        return (og_2) statsBuilder.zzv();
    }

    /**
     * Flags 0 asks for no extra fields. A missing package is logged and gives null, which both
     * version getters pass straight through.
     */
    private static final PackageInfo getPackageInfo2(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException unused) {
            ((ya_2) logger.c().c("com/google/android/libraries/play/games/inputmapping/InputMappingUtils", "getPackageInfo", 105, "InputMappingUtils.java")).zzr("Inputmapping: can not find PackageInfo");
            return null;
        }
    }

    final Integer getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo2(context);
        if (packageInfo == null) {
            return null;
        }
        // Boxed so that null can signal a failed lookup to ClientInfoProvider.
        return Integer.valueOf(packageInfo.versionCode);
    }

    final String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo2(context);
        if (packageInfo == null) {
            return null;
        }
        return packageInfo.versionName;
    }

    /**
     * Unwraps getBaseContext one level at a time until an Application appears. A chain that ends
     * in a non-wrapper or null context leaves the loop, is logged and gives null.
     */
    final Application getApplication(Context context) {
        if (context instanceof Application) {
            return (Application) context;
        }
        Context context2 = context;
        while (context2 instanceof ContextWrapper) {
            context2 = ((ContextWrapper) context2).getBaseContext();
            if (context2 instanceof Application) {
                return (Application) context2;
            }
        }
        ((ya_2) logger.b().c("com/google/android/libraries/play/games/inputmapping/InputMappingUtils", "getApplication", 90, "InputMappingUtils.java")).zzr("Inputmapping: can not find Application from context");
        return null;
    }
}
