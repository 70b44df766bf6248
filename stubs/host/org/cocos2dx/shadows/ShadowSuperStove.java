/*
 * Robolectric shadow standing in for the engine's side of SuperStove.callLuaFromJNI,
 * a native method that the engine (not rebuilt here) implements: each reply goes to LuaReplies.
 */
package org.cocos2dx.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "kr.ixralio.stovesdk.SuperStove")
public class ShadowSuperStove {
    @Implementation
    protected void callLuaFromJNI(String name, String json) {
        LuaReplies.record(name, json);
    }
}
