/*
 * Robolectric shadow standing in for the engine's side of SuperGooglePlayGameServices.callLuaFromJNI,
 * a native method that the engine (not rebuilt here) implements: each reply goes to LuaReplies.
 */
package org.cocos2dx.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "kr.ixralio.epic7.SuperGooglePlayGameServices")
public class ShadowSuperGooglePlayGameServices {
    @Implementation
    protected static void callLuaFromJNI(String name, String json) {
        LuaReplies.record(name, json);
    }
}
