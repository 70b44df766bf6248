// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

/** Event types logged by the Input SDK. */
public enum sm {
    UNKNOWN_PLAYLOG_BATTLESTAR_INPUT_SDK_BACKGROUND_ACTION_TYPE,
    BATTLESTAR_INPUT_SDK_PROVIDE_INPUT_MAP_CALLED,
    BATTLESTAR_INPUT_SDK_PROVIDE_INPUT_MAP_SUCCEEDED,
    BATTLESTAR_INPUT_SDK_PROVIDE_INPUT_MAP_FAILED,
    BATTLESTAR_INPUT_SDK_REMAPPING_LISTENER_NOTIFIED
}
