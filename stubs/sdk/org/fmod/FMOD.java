/*
 * Plain stand-in for FMOD's Java class (org.fmod.FMOD), which no registry serves. Its native
 * libraries are absent here, so init has nothing to set up and only logs.
 */
package org.fmod;

import android.content.Context;
import android.util.Log;

public class FMOD {
    public static void init(Context context) {
        Log.d("FMOD", "init");
    }
}
