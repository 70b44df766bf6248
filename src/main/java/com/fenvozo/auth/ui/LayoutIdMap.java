/*
 * Maps layout resource keys to R.layout ids, filled once in a static block when the class loads.
 * Each key is a resource directory, a slash, the layout name and a "_0" suffix. A layout that has
 * a landscape variant appears under both "layout/" and "layout-land/" keys, and both keys map to
 * the same id. Layouts with no landscape variant have only the "layout/" key.
 */
package com.fenvozo.auth.ui;

import java.util.HashMap;

public abstract class LayoutIdMap {

	/**
	 * Holds 68 entries. A capacity of 68 rounds up to a table of 128 buckets with a resize
	 * threshold of 96 at the default load factor of 0.75, so filling the map never rehashes.
	 */
	public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(68);
    static {
        // Entries from here through withdraw_completed cover the guid_-prefixed layouts. The order
        // of a land/portrait pair does not matter, since both keys hold the same value.
        layoutIds.put("layout-land/guid_stove_auth_ui_app_update_0", R.layout.guid_stove_auth_ui_app_update);
        layoutIds.put("layout/guid_stove_auth_ui_app_update_0", R.layout.guid_stove_auth_ui_app_update);
        layoutIds.put("layout/guid_stove_auth_ui_email_find_password_0", R.layout.guid_stove_auth_ui_email_find_password);
        layoutIds.put("layout-land/guid_stove_auth_ui_email_find_password_0", R.layout.guid_stove_auth_ui_email_find_password);
        layoutIds.put("layout/guid_stove_auth_ui_email_login_0", R.layout.guid_stove_auth_ui_email_login);
        layoutIds.put("layout-land/guid_stove_auth_ui_email_login_0", R.layout.guid_stove_auth_ui_email_login);
        layoutIds.put("layout/guid_stove_auth_ui_email_register_0", R.layout.guid_stove_auth_ui_email_register);
        layoutIds.put("layout-land/guid_stove_auth_ui_email_register_0", R.layout.guid_stove_auth_ui_email_register);
        // For example, "layout-land/guid_stove_auth_ui_link_0" and
        // "layout/guid_stove_auth_ui_link_0" both return R.layout.guid_stove_auth_ui_link.
        layoutIds.put("layout-land/guid_stove_auth_ui_link_0", R.layout.guid_stove_auth_ui_link);
        layoutIds.put("layout/guid_stove_auth_ui_link_0", R.layout.guid_stove_auth_ui_link);
        // The three link item layouts have only a portrait key. A lookup with a "layout-land/" key
        // for them returns null from get.
        layoutIds.put("layout/guid_stove_auth_ui_link_item_0", R.layout.guid_stove_auth_ui_link_item);
        layoutIds.put("layout/guid_stove_auth_ui_link_item_connected_0", R.layout.guid_stove_auth_ui_link_item_connected);
        layoutIds.put("layout/guid_stove_auth_ui_link_item_login_0", R.layout.guid_stove_auth_ui_link_item_login);
        layoutIds.put("layout-land/guid_stove_auth_ui_maintenance_0", R.layout.guid_stove_auth_ui_maintenance);
        layoutIds.put("layout/guid_stove_auth_ui_maintenance_0", R.layout.guid_stove_auth_ui_maintenance);
        layoutIds.put("layout/guid_stove_auth_ui_manage_account_0", R.layout.guid_stove_auth_ui_manage_account);
        layoutIds.put("layout-land/guid_stove_auth_ui_manage_account_0", R.layout.guid_stove_auth_ui_manage_account);
        // Both guid progress layouts have only a portrait key, like the item layouts above.
        layoutIds.put("layout/guid_stove_auth_ui_progress_0", R.layout.guid_stove_auth_ui_progress);
        layoutIds.put("layout/guid_stove_auth_ui_progress_for_title_exist_0", R.layout.guid_stove_auth_ui_progress_for_title_exist);
        layoutIds.put("layout/guid_stove_auth_ui_withdraw_0", R.layout.guid_stove_auth_ui_withdraw);
        layoutIds.put("layout-land/guid_stove_auth_ui_withdraw_0", R.layout.guid_stove_auth_ui_withdraw);
        layoutIds.put("layout-land/guid_stove_auth_ui_withdraw_completed_0", R.layout.guid_stove_auth_ui_withdraw_completed);
        layoutIds.put("layout/guid_stove_auth_ui_withdraw_completed_0", R.layout.guid_stove_auth_ui_withdraw_completed);
        // From here on the keys cover the stove_auth_ui_ layouts without the guid_ prefix,
        // following the same key scheme.
        layoutIds.put("layout/stove_auth_ui_app_update_0", R.layout.stove_auth_ui_app_update);
        layoutIds.put("layout-land/stove_auth_ui_app_update_0", R.layout.stove_auth_ui_app_update);
        // The captcha and common web view layouts have no landscape key.
        layoutIds.put("layout/stove_auth_ui_captcha_web_0", R.layout.stove_auth_ui_captcha_web);
        layoutIds.put("layout/stove_auth_ui_common_web_view_0", R.layout.stove_auth_ui_common_web_view);
        layoutIds.put("layout-land/stove_auth_ui_email_another_verify_0", R.layout.stove_auth_ui_email_another_verify);
        layoutIds.put("layout/stove_auth_ui_email_another_verify_0", R.layout.stove_auth_ui_email_another_verify);
        layoutIds.put("layout-land/stove_auth_ui_email_change_password_0", R.layout.stove_auth_ui_email_change_password);
        layoutIds.put("layout/stove_auth_ui_email_change_password_0", R.layout.stove_auth_ui_email_change_password);
        layoutIds.put("layout/stove_auth_ui_email_confirm_password_0", R.layout.stove_auth_ui_email_confirm_password);
        layoutIds.put("layout-land/stove_auth_ui_email_confirm_password_0", R.layout.stove_auth_ui_email_confirm_password);
        layoutIds.put("layout-land/stove_auth_ui_email_find_password_0", R.layout.stove_auth_ui_email_find_password);
        layoutIds.put("layout/stove_auth_ui_email_find_password_0", R.layout.stove_auth_ui_email_find_password);
        layoutIds.put("layout/stove_auth_ui_email_login_0", R.layout.stove_auth_ui_email_login);
        layoutIds.put("layout-land/stove_auth_ui_email_login_0", R.layout.stove_auth_ui_email_login);
        layoutIds.put("layout-land/stove_auth_ui_email_register_0", R.layout.stove_auth_ui_email_register);
        layoutIds.put("layout/stove_auth_ui_email_register_0", R.layout.stove_auth_ui_email_register);
        layoutIds.put("layout/stove_auth_ui_email_reset_password_0", R.layout.stove_auth_ui_email_reset_password);
        layoutIds.put("layout-land/stove_auth_ui_email_reset_password_0", R.layout.stove_auth_ui_email_reset_password);
        layoutIds.put("layout-land/stove_auth_ui_email_verify_0", R.layout.stove_auth_ui_email_verify);
        layoutIds.put("layout/stove_auth_ui_email_verify_0", R.layout.stove_auth_ui_email_verify);
        layoutIds.put("layout/stove_auth_ui_email_verify_confirm_0", R.layout.stove_auth_ui_email_verify_confirm);
        layoutIds.put("layout-land/stove_auth_ui_email_verify_confirm_0", R.layout.stove_auth_ui_email_verify_confirm);
        // Unlike its guid counterpart, only one item layout, link_item, follows the link pair
        // here, and it has a portrait key only.
        layoutIds.put("layout-land/stove_auth_ui_link_0", R.layout.stove_auth_ui_link);
        layoutIds.put("layout/stove_auth_ui_link_0", R.layout.stove_auth_ui_link);
        layoutIds.put("layout/stove_auth_ui_link_item_0", R.layout.stove_auth_ui_link_item);
        layoutIds.put("layout-land/stove_auth_ui_maintenance_0", R.layout.stove_auth_ui_maintenance);
        layoutIds.put("layout/stove_auth_ui_maintenance_0", R.layout.stove_auth_ui_maintenance);
        layoutIds.put("layout/stove_auth_ui_manage_account_0", R.layout.stove_auth_ui_manage_account);
        layoutIds.put("layout-land/stove_auth_ui_manage_account_0", R.layout.stove_auth_ui_manage_account);
        // manage_devices has only a portrait key, so a landscape lookup for it returns null.
        layoutIds.put("layout/stove_auth_ui_manage_devices_0", R.layout.stove_auth_ui_manage_devices);
        layoutIds.put("layout-land/stove_auth_ui_new_login_0", R.layout.stove_auth_ui_new_login);
        layoutIds.put("layout/stove_auth_ui_new_login_0", R.layout.stove_auth_ui_new_login);
        // new_login_item is the one item layout in the map with both a portrait and a landscape
        // key.
        layoutIds.put("layout/stove_auth_ui_new_login_item_0", R.layout.stove_auth_ui_new_login_item);
        layoutIds.put("layout-land/stove_auth_ui_new_login_item_0", R.layout.stove_auth_ui_new_login_item);
        // These progress layouts again have only a portrait key, matching the guid_ pair.
        layoutIds.put("layout/stove_auth_ui_progress_0", R.layout.stove_auth_ui_progress);
        layoutIds.put("layout/stove_auth_ui_progress_for_title_exist_0", R.layout.stove_auth_ui_progress_for_title_exist);
        layoutIds.put("layout-land/stove_auth_ui_sanction_0", R.layout.stove_auth_ui_sanction);
        layoutIds.put("layout/stove_auth_ui_sanction_0", R.layout.stove_auth_ui_sanction);
        // Both terms of service layouts and the vtco web view below have only a portrait key.
        layoutIds.put("layout/stove_auth_ui_terms_of_service_0", R.layout.stove_auth_ui_terms_of_service);
        layoutIds.put("layout/stove_auth_ui_terms_of_service_small_0", R.layout.stove_auth_ui_terms_of_service_small);
        layoutIds.put("layout/stove_auth_ui_vtco_web_view_0", R.layout.stove_auth_ui_vtco_web_view);
        // The last two pairs give withdraw and withdraw_completed both keys, ending the 68 entries
        // counted in the capacity above.
        layoutIds.put("layout-land/stove_auth_ui_withdraw_0", R.layout.stove_auth_ui_withdraw);
        layoutIds.put("layout/stove_auth_ui_withdraw_0", R.layout.stove_auth_ui_withdraw);
        layoutIds.put("layout-land/stove_auth_ui_withdraw_completed_0", R.layout.stove_auth_ui_withdraw_completed);
        layoutIds.put("layout/stove_auth_ui_withdraw_completed_0", R.layout.stove_auth_ui_withdraw_completed);
    }
}
