package org.cocos2dx.lib;

/**
 * String resource ids used by the patch download classes.
 */
public final class R {
    private R() {}

    public static final class string {
        public static int cocos_patch_downloading = 0x7f110032;
        public static int cocos_patch_connection_failed = 0x7f110030;
        public static int cocos_patch_download_complete = 0x7f110031;
        public static int cocos_patch_applying = 0x7f11002e;
        public static int cocos_patch_approval_required = 0x7f11002f;
        public static int cocos_patch_error_requires_attention = 0x7f110033;

        private string() {}
    }
}
