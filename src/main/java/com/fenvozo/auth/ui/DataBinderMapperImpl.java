/*
 * Turns an inflated root view into the matching typed binding object for the layouts of this
 * module, and answers the two reverse lookups that the binding framework asks for. A static table
 * first maps each platform layout resource id to a small local number from 1 to 41. getDataBinder
 * switches on that number, then checks the string tag stored on the root view to tell the portrait
 * layout file from the landscape one, and builds the Impl or LandImpl class to match. A layout
 * missing from the table gives null, so this mapper creates no binding for it. Tag-to-id and
 * binding-variable-name lookups go to the LayoutIdMap and BindingVariableNames tables, and the
 * only state shared is the lookup table, which is filled once in a static initializer and only
 * read afterwards.
 */
package com.fenvozo.auth.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiAppUpdateBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiAppUpdateBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailFindPasswordBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailFindPasswordBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailLoginBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailLoginBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailRegisterBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailRegisterBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiLinkBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiLinkBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiLinkItemBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiLinkItemConnectedBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiLinkItemLoginBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiMaintenanceBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiMaintenanceBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiManageAccountBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiManageAccountBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiProgressBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiProgressForTitleExistBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiWithdrawBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiWithdrawBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiWithdrawCompletedBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiWithdrawCompletedBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiAppUpdateBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiAppUpdateBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiCaptchaWebBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiCommonWebViewBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailAnotherVerifyBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailAnotherVerifyBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailChangePasswordBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailChangePasswordBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailConfirmPasswordBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailConfirmPasswordBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailFindPasswordBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailFindPasswordBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailLoginBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailLoginBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailRegisterBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailRegisterBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailResetPasswordBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailResetPasswordBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailVerifyBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailVerifyBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailVerifyConfirmBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailVerifyConfirmBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiLinkBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiLinkBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiLinkItemBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiMaintenanceBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiMaintenanceBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiManageAccountBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiManageAccountBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiManageDevicesBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiNewLoginBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiNewLoginBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiNewLoginItemBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiNewLoginItemBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiSanctionBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiSanctionBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiTermsOfServiceBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiTermsOfServiceSmallBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiVtcoWebViewBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiWithdrawBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiWithdrawBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiWithdrawCompletedBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiWithdrawCompletedBindingLandImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the DataBinderMapper overrides without any instance fields, so every instance behaves
 * the same and all lookups go through static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers are dense and start at 1. The value 0 is what INTERNAL_LAYOUT_ID_LOOKUP returns
   * for a missing key, so no layout may be given 0, and the localizedLayoutId > 0 checks depend on
   * that. Each constant is both a table value and a switch label, so two constants with the same
   * value would be rejected as duplicate case labels.
   */
  private static final int LAYOUT_GUIDSTOVEAUTHUIAPPUPDATE = 1;

  private static final int LAYOUT_GUIDSTOVEAUTHUIEMAILFINDPASSWORD = 2;

  private static final int LAYOUT_GUIDSTOVEAUTHUIEMAILLOGIN = 3;

  private static final int LAYOUT_GUIDSTOVEAUTHUIEMAILREGISTER = 4;

  private static final int LAYOUT_GUIDSTOVEAUTHUILINK = 5;

  private static final int LAYOUT_GUIDSTOVEAUTHUILINKITEM = 6;

  private static final int LAYOUT_GUIDSTOVEAUTHUILINKITEMCONNECTED = 7;

  private static final int LAYOUT_GUIDSTOVEAUTHUILINKITEMLOGIN = 8;

  private static final int LAYOUT_GUIDSTOVEAUTHUIMAINTENANCE = 9;

  private static final int LAYOUT_GUIDSTOVEAUTHUIMANAGEACCOUNT = 10;

  private static final int LAYOUT_GUIDSTOVEAUTHUIPROGRESS = 11;

  private static final int LAYOUT_GUIDSTOVEAUTHUIPROGRESSFORTITLEEXIST = 12;

  private static final int LAYOUT_GUIDSTOVEAUTHUIWITHDRAW = 13;

  private static final int LAYOUT_GUIDSTOVEAUTHUIWITHDRAWCOMPLETED = 14;

  /**
   * The layouts without the guid_ prefix continue the numbering at 15 with no gap. A new layout
   * can take any unused positive number, as long as it is also put in the table and given a case
   * in the switch.
   */
  private static final int LAYOUT_STOVEAUTHUIAPPUPDATE = 15;

  private static final int LAYOUT_STOVEAUTHUICAPTCHAWEB = 16;

  private static final int LAYOUT_STOVEAUTHUICOMMONWEBVIEW = 17;

  private static final int LAYOUT_STOVEAUTHUIEMAILANOTHERVERIFY = 18;

  private static final int LAYOUT_STOVEAUTHUIEMAILCHANGEPASSWORD = 19;

  private static final int LAYOUT_STOVEAUTHUIEMAILCONFIRMPASSWORD = 20;

  private static final int LAYOUT_STOVEAUTHUIEMAILFINDPASSWORD = 21;

  private static final int LAYOUT_STOVEAUTHUIEMAILLOGIN = 22;

  private static final int LAYOUT_STOVEAUTHUIEMAILREGISTER = 23;

  private static final int LAYOUT_STOVEAUTHUIEMAILRESETPASSWORD = 24;

  private static final int LAYOUT_STOVEAUTHUIEMAILVERIFY = 25;

  private static final int LAYOUT_STOVEAUTHUIEMAILVERIFYCONFIRM = 26;

  private static final int LAYOUT_STOVEAUTHUILINK = 27;

  private static final int LAYOUT_STOVEAUTHUILINKITEM = 28;

  private static final int LAYOUT_STOVEAUTHUIMAINTENANCE = 29;

  private static final int LAYOUT_STOVEAUTHUIMANAGEACCOUNT = 30;

  private static final int LAYOUT_STOVEAUTHUIMANAGEDEVICES = 31;

  private static final int LAYOUT_STOVEAUTHUINEWLOGIN = 32;

  private static final int LAYOUT_STOVEAUTHUINEWLOGINITEM = 33;

  private static final int LAYOUT_STOVEAUTHUIPROGRESS = 34;

  private static final int LAYOUT_STOVEAUTHUIPROGRESSFORTITLEEXIST = 35;

  private static final int LAYOUT_STOVEAUTHUISANCTION = 36;

  private static final int LAYOUT_STOVEAUTHUITERMSOFSERVICE = 37;

  private static final int LAYOUT_STOVEAUTHUITERMSOFSERVICESMALL = 38;

  private static final int LAYOUT_STOVEAUTHUIVTCOWEBVIEW = 39;

  private static final int LAYOUT_STOVEAUTHUIWITHDRAW = 40;

  /**
   * 41 is the highest number, and it equals both the count of entries put in the table and the
   * initial capacity passed to that table.
   */
  private static final int LAYOUT_STOVEAUTHUIWITHDRAWCOMPLETED = 41;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. SparseIntArray.get(int)
   * returns 0 for a key never put, which is how an unknown layout is detected. The capacity of 41
   * only sizes the starting storage, and adding more entries still works.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

  static {
    // Runs once when the class loads, before any method can read the table. Example:
    // R.layout.stove_auth_ui_link is stored with value 27, so getDataBinder called with that
    // resource id reaches case LAYOUT_STOVEAUTHUILINK. A layout left out here never reaches its
    // case, even when the case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_app_update, LAYOUT_GUIDSTOVEAUTHUIAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_email_find_password, LAYOUT_GUIDSTOVEAUTHUIEMAILFINDPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_email_login, LAYOUT_GUIDSTOVEAUTHUIEMAILLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_email_register, LAYOUT_GUIDSTOVEAUTHUIEMAILREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_link, LAYOUT_GUIDSTOVEAUTHUILINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_link_item, LAYOUT_GUIDSTOVEAUTHUILINKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_link_item_connected, LAYOUT_GUIDSTOVEAUTHUILINKITEMCONNECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_link_item_login, LAYOUT_GUIDSTOVEAUTHUILINKITEMLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_maintenance, LAYOUT_GUIDSTOVEAUTHUIMAINTENANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_manage_account, LAYOUT_GUIDSTOVEAUTHUIMANAGEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_progress, LAYOUT_GUIDSTOVEAUTHUIPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_progress_for_title_exist, LAYOUT_GUIDSTOVEAUTHUIPROGRESSFORTITLEEXIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_withdraw, LAYOUT_GUIDSTOVEAUTHUIWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_withdraw_completed, LAYOUT_GUIDSTOVEAUTHUIWITHDRAWCOMPLETED);
    // Entries follow the order of the constants, but that order has no effect on lookups because
    // SparseIntArray keeps its keys sorted on its own.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_app_update, LAYOUT_STOVEAUTHUIAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_captcha_web, LAYOUT_STOVEAUTHUICAPTCHAWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_common_web_view, LAYOUT_STOVEAUTHUICOMMONWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_email_another_verify, LAYOUT_STOVEAUTHUIEMAILANOTHERVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_email_change_password, LAYOUT_STOVEAUTHUIEMAILCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_email_confirm_password, LAYOUT_STOVEAUTHUIEMAILCONFIRMPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_email_find_password, LAYOUT_STOVEAUTHUIEMAILFINDPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_email_login, LAYOUT_STOVEAUTHUIEMAILLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_email_register, LAYOUT_STOVEAUTHUIEMAILREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_email_reset_password, LAYOUT_STOVEAUTHUIEMAILRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_email_verify, LAYOUT_STOVEAUTHUIEMAILVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_email_verify_confirm, LAYOUT_STOVEAUTHUIEMAILVERIFYCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_link, LAYOUT_STOVEAUTHUILINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_link_item, LAYOUT_STOVEAUTHUILINKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_maintenance, LAYOUT_STOVEAUTHUIMAINTENANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_manage_account, LAYOUT_STOVEAUTHUIMANAGEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_manage_devices, LAYOUT_STOVEAUTHUIMANAGEDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_new_login, LAYOUT_STOVEAUTHUINEWLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_new_login_item, LAYOUT_STOVEAUTHUINEWLOGINITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_progress, LAYOUT_STOVEAUTHUIPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_progress_for_title_exist, LAYOUT_STOVEAUTHUIPROGRESSFORTITLEEXIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_sanction, LAYOUT_STOVEAUTHUISANCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_terms_of_service, LAYOUT_STOVEAUTHUITERMSOFSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_terms_of_service_small, LAYOUT_STOVEAUTHUITERMSOFSERVICESMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_vtco_web_view, LAYOUT_STOVEAUTHUIVTCOWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_withdraw, LAYOUT_STOVEAUTHUIWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_withdraw_completed, LAYOUT_STOVEAUTHUIWITHDRAWCOMPLETED);
  }

  /**
   * Reports further mappers that the framework should also consult. The list holds a single mapper
   * from the library's baseAdapters package, and each call builds a fresh list and a fresh
   * instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding variable id into its name by a plain lookup in
   * BindingVariableNames.bindingNames. No range check is done here, so an unknown id yields
   * whatever that table returns for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BindingVariableNames.bindingNames.get(localId);
    return tmpVal;
  }

  /**
   * Builds the binding for a layout whose root is a single view. layoutId is the R.layout resource
   * id, not the local number. The local number only selects the switch case, and the view's tag
   * then selects the portrait or landscape binding class.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View sourceView,
      int layoutId) {
    // An unknown layout id maps to 0, which skips the whole block and ends at the final return
    // null rather than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The table holds only values from 1 to 41, so this strictly positive test is exactly the
    // found test.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so an untagged view of a
      // layout outside this table still returns null instead of throwing.
      final Object tag = sourceView.getTag();
      // A known layout whose root view has no tag fails with a RuntimeException before any case is
      // tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with fixed strings of the form folder/layoutname_0, where the
      // folder is layout or layout-land. The strings within one case differ, so at most one test
      // can pass and the order of the tests does not change the result. Example: layoutId
      // R.layout.stove_auth_ui_withdraw gives 40, and with tag
      // layout-land/stove_auth_ui_withdraw_0 the first test of that case passes and returns a
      // StoveAuthUiWithdrawBindingLandImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_GUIDSTOVEAUTHUIAPPUPDATE: {
          // The constant string is the receiver of equals. A tag that is not a String, or is a
          // String with different text, simply compares false and falls through to the throw
          // without any cast error.
          if ("layout-land/guid_stove_auth_ui_app_update_0".equals(tag)) {
            return new GuidStoveAuthUiAppUpdateBindingLandImpl(bindingComponent, sourceView);
          }
          // Differs from the landscape string above only in the folder part, layout instead of
          // layout-land.
          if ("layout/guid_stove_auth_ui_app_update_0".equals(tag)) {
            return new GuidStoveAuthUiAppUpdateBindingImpl(bindingComponent, sourceView);
          }
          // Reached when the layout is known but the tag matches neither variant. The message
          // includes the received tag, which identifies the view that was passed.
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_app_update is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDSTOVEAUTHUIEMAILFINDPASSWORD: {
          if ("layout/guid_stove_auth_ui_email_find_password_0".equals(tag)) {
            return new GuidStoveAuthUiEmailFindPasswordBindingImpl(bindingComponent, sourceView);
          }
          if ("layout-land/guid_stove_auth_ui_email_find_password_0".equals(tag)) {
            return new GuidStoveAuthUiEmailFindPasswordBindingLandImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_email_find_password is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDSTOVEAUTHUIEMAILLOGIN: {
          if ("layout/guid_stove_auth_ui_email_login_0".equals(tag)) {
            return new GuidStoveAuthUiEmailLoginBindingImpl(bindingComponent, sourceView);
          }
          if ("layout-land/guid_stove_auth_ui_email_login_0".equals(tag)) {
            return new GuidStoveAuthUiEmailLoginBindingLandImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_email_login is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDSTOVEAUTHUIEMAILREGISTER: {
          if ("layout/guid_stove_auth_ui_email_register_0".equals(tag)) {
            return new GuidStoveAuthUiEmailRegisterBindingImpl(bindingComponent, sourceView);
          }
          if ("layout-land/guid_stove_auth_ui_email_register_0".equals(tag)) {
            return new GuidStoveAuthUiEmailRegisterBindingLandImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_email_register is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDSTOVEAUTHUILINK: {
          if ("layout-land/guid_stove_auth_ui_link_0".equals(tag)) {
            return new GuidStoveAuthUiLinkBindingLandImpl(bindingComponent, sourceView);
          }
          if ("layout/guid_stove_auth_ui_link_0".equals(tag)) {
            return new GuidStoveAuthUiLinkBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_link is invalid. Received: " + tag);
        }
        // Layouts with one variant accept only the layout/ tag. A root tagged with a layout-land/
        // string for this layout ends at the throw, because no landscape class is checked.
        case  LAYOUT_GUIDSTOVEAUTHUILINKITEM: {
          if ("layout/guid_stove_auth_ui_link_item_0".equals(tag)) {
            return new GuidStoveAuthUiLinkItemBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_link_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDSTOVEAUTHUILINKITEMCONNECTED: {
          if ("layout/guid_stove_auth_ui_link_item_connected_0".equals(tag)) {
            return new GuidStoveAuthUiLinkItemConnectedBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_link_item_connected is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDSTOVEAUTHUILINKITEMLOGIN: {
          if ("layout/guid_stove_auth_ui_link_item_login_0".equals(tag)) {
            return new GuidStoveAuthUiLinkItemLoginBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_link_item_login is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDSTOVEAUTHUIMAINTENANCE: {
          if ("layout-land/guid_stove_auth_ui_maintenance_0".equals(tag)) {
            return new GuidStoveAuthUiMaintenanceBindingLandImpl(bindingComponent, sourceView);
          }
          if ("layout/guid_stove_auth_ui_maintenance_0".equals(tag)) {
            return new GuidStoveAuthUiMaintenanceBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_maintenance is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDSTOVEAUTHUIMANAGEACCOUNT: {
          if ("layout/guid_stove_auth_ui_manage_account_0".equals(tag)) {
            return new GuidStoveAuthUiManageAccountBindingImpl(bindingComponent, sourceView);
          }
          if ("layout-land/guid_stove_auth_ui_manage_account_0".equals(tag)) {
            return new GuidStoveAuthUiManageAccountBindingLandImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_manage_account is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDSTOVEAUTHUIPROGRESS: {
          if ("layout/guid_stove_auth_ui_progress_0".equals(tag)) {
            return new GuidStoveAuthUiProgressBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDSTOVEAUTHUIPROGRESSFORTITLEEXIST: {
          if ("layout/guid_stove_auth_ui_progress_for_title_exist_0".equals(tag)) {
            return new GuidStoveAuthUiProgressForTitleExistBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_progress_for_title_exist is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDSTOVEAUTHUIWITHDRAW: {
          if ("layout/guid_stove_auth_ui_withdraw_0".equals(tag)) {
            return new GuidStoveAuthUiWithdrawBindingImpl(bindingComponent, sourceView);
          }
          if ("layout-land/guid_stove_auth_ui_withdraw_0".equals(tag)) {
            return new GuidStoveAuthUiWithdrawBindingLandImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_withdraw is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDSTOVEAUTHUIWITHDRAWCOMPLETED: {
          if ("layout-land/guid_stove_auth_ui_withdraw_completed_0".equals(tag)) {
            return new GuidStoveAuthUiWithdrawCompletedBindingLandImpl(bindingComponent, sourceView);
          }
          if ("layout/guid_stove_auth_ui_withdraw_completed_0".equals(tag)) {
            return new GuidStoveAuthUiWithdrawCompletedBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_withdraw_completed is invalid. Received: " + tag);
        }
        // From here on the cases cover the layouts without the guid_ prefix, numbered 15 to 41,
        // and they follow the same two-test or one-test pattern as the cases above.
        case  LAYOUT_STOVEAUTHUIAPPUPDATE: {
          if ("layout/stove_auth_ui_app_update_0".equals(tag)) {
            return new StoveAuthUiAppUpdateBindingImpl(bindingComponent, sourceView);
          }
          if ("layout-land/stove_auth_ui_app_update_0".equals(tag)) {
            return new StoveAuthUiAppUpdateBindingLandImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_app_update is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUICAPTCHAWEB: {
          if ("layout/stove_auth_ui_captcha_web_0".equals(tag)) {
            return new StoveAuthUiCaptchaWebBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_captcha_web is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUICOMMONWEBVIEW: {
          if ("layout/stove_auth_ui_common_web_view_0".equals(tag)) {
            return new StoveAuthUiCommonWebViewBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_common_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUIEMAILANOTHERVERIFY: {
          if ("layout-land/stove_auth_ui_email_another_verify_0".equals(tag)) {
            return new StoveAuthUiEmailAnotherVerifyBindingLandImpl(bindingComponent, sourceView);
          }
          if ("layout/stove_auth_ui_email_another_verify_0".equals(tag)) {
            return new StoveAuthUiEmailAnotherVerifyBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_email_another_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUIEMAILCHANGEPASSWORD: {
          if ("layout-land/stove_auth_ui_email_change_password_0".equals(tag)) {
            return new StoveAuthUiEmailChangePasswordBindingLandImpl(bindingComponent, sourceView);
          }
          if ("layout/stove_auth_ui_email_change_password_0".equals(tag)) {
            return new StoveAuthUiEmailChangePasswordBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_email_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUIEMAILCONFIRMPASSWORD: {
          if ("layout/stove_auth_ui_email_confirm_password_0".equals(tag)) {
            return new StoveAuthUiEmailConfirmPasswordBindingImpl(bindingComponent, sourceView);
          }
          if ("layout-land/stove_auth_ui_email_confirm_password_0".equals(tag)) {
            return new StoveAuthUiEmailConfirmPasswordBindingLandImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_email_confirm_password is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUIEMAILFINDPASSWORD: {
          if ("layout-land/stove_auth_ui_email_find_password_0".equals(tag)) {
            return new StoveAuthUiEmailFindPasswordBindingLandImpl(bindingComponent, sourceView);
          }
          if ("layout/stove_auth_ui_email_find_password_0".equals(tag)) {
            return new StoveAuthUiEmailFindPasswordBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_email_find_password is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUIEMAILLOGIN: {
          if ("layout/stove_auth_ui_email_login_0".equals(tag)) {
            return new StoveAuthUiEmailLoginBindingImpl(bindingComponent, sourceView);
          }
          if ("layout-land/stove_auth_ui_email_login_0".equals(tag)) {
            return new StoveAuthUiEmailLoginBindingLandImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_email_login is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUIEMAILREGISTER: {
          if ("layout-land/stove_auth_ui_email_register_0".equals(tag)) {
            return new StoveAuthUiEmailRegisterBindingLandImpl(bindingComponent, sourceView);
          }
          if ("layout/stove_auth_ui_email_register_0".equals(tag)) {
            return new StoveAuthUiEmailRegisterBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_email_register is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUIEMAILRESETPASSWORD: {
          if ("layout/stove_auth_ui_email_reset_password_0".equals(tag)) {
            return new StoveAuthUiEmailResetPasswordBindingImpl(bindingComponent, sourceView);
          }
          if ("layout-land/stove_auth_ui_email_reset_password_0".equals(tag)) {
            return new StoveAuthUiEmailResetPasswordBindingLandImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_email_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUIEMAILVERIFY: {
          if ("layout-land/stove_auth_ui_email_verify_0".equals(tag)) {
            return new StoveAuthUiEmailVerifyBindingLandImpl(bindingComponent, sourceView);
          }
          if ("layout/stove_auth_ui_email_verify_0".equals(tag)) {
            return new StoveAuthUiEmailVerifyBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_email_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUIEMAILVERIFYCONFIRM: {
          if ("layout/stove_auth_ui_email_verify_confirm_0".equals(tag)) {
            return new StoveAuthUiEmailVerifyConfirmBindingImpl(bindingComponent, sourceView);
          }
          if ("layout-land/stove_auth_ui_email_verify_confirm_0".equals(tag)) {
            return new StoveAuthUiEmailVerifyConfirmBindingLandImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_email_verify_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUILINK: {
          if ("layout-land/stove_auth_ui_link_0".equals(tag)) {
            return new StoveAuthUiLinkBindingLandImpl(bindingComponent, sourceView);
          }
          if ("layout/stove_auth_ui_link_0".equals(tag)) {
            return new StoveAuthUiLinkBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_link is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUILINKITEM: {
          if ("layout/stove_auth_ui_link_item_0".equals(tag)) {
            return new StoveAuthUiLinkItemBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_link_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUIMAINTENANCE: {
          if ("layout-land/stove_auth_ui_maintenance_0".equals(tag)) {
            return new StoveAuthUiMaintenanceBindingLandImpl(bindingComponent, sourceView);
          }
          if ("layout/stove_auth_ui_maintenance_0".equals(tag)) {
            return new StoveAuthUiMaintenanceBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_maintenance is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUIMANAGEACCOUNT: {
          if ("layout/stove_auth_ui_manage_account_0".equals(tag)) {
            return new StoveAuthUiManageAccountBindingImpl(bindingComponent, sourceView);
          }
          if ("layout-land/stove_auth_ui_manage_account_0".equals(tag)) {
            return new StoveAuthUiManageAccountBindingLandImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_manage_account is invalid. Received: " + tag);
        }
        // manage_devices has only a portrait class, while manage_account in the case above accepts
        // both tags.
        case  LAYOUT_STOVEAUTHUIMANAGEDEVICES: {
          if ("layout/stove_auth_ui_manage_devices_0".equals(tag)) {
            return new StoveAuthUiManageDevicesBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_manage_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUINEWLOGIN: {
          if ("layout-land/stove_auth_ui_new_login_0".equals(tag)) {
            return new StoveAuthUiNewLoginBindingLandImpl(bindingComponent, sourceView);
          }
          if ("layout/stove_auth_ui_new_login_0".equals(tag)) {
            return new StoveAuthUiNewLoginBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_new_login is invalid. Received: " + tag);
        }
        // This item layout is the only one in the switch that has both a portrait and a landscape
        // class. The link item layouts accept a single tag each.
        case  LAYOUT_STOVEAUTHUINEWLOGINITEM: {
          if ("layout/stove_auth_ui_new_login_item_0".equals(tag)) {
            return new StoveAuthUiNewLoginItemBindingImpl(bindingComponent, sourceView);
          }
          if ("layout-land/stove_auth_ui_new_login_item_0".equals(tag)) {
            return new StoveAuthUiNewLoginItemBindingLandImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_new_login_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUIPROGRESS: {
          if ("layout/stove_auth_ui_progress_0".equals(tag)) {
            return new StoveAuthUiProgressBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUIPROGRESSFORTITLEEXIST: {
          if ("layout/stove_auth_ui_progress_for_title_exist_0".equals(tag)) {
            return new StoveAuthUiProgressForTitleExistBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_progress_for_title_exist is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUISANCTION: {
          if ("layout-land/stove_auth_ui_sanction_0".equals(tag)) {
            return new StoveAuthUiSanctionBindingLandImpl(bindingComponent, sourceView);
          }
          if ("layout/stove_auth_ui_sanction_0".equals(tag)) {
            return new StoveAuthUiSanctionBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_sanction is invalid. Received: " + tag);
        }
        // terms_of_service and its _small form are separate table entries, 37 and 38, with
        // separate single-variant classes, so each needs its own exact tag string.
        case  LAYOUT_STOVEAUTHUITERMSOFSERVICE: {
          if ("layout/stove_auth_ui_terms_of_service_0".equals(tag)) {
            return new StoveAuthUiTermsOfServiceBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_terms_of_service is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUITERMSOFSERVICESMALL: {
          if ("layout/stove_auth_ui_terms_of_service_small_0".equals(tag)) {
            return new StoveAuthUiTermsOfServiceSmallBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_terms_of_service_small is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUIVTCOWEBVIEW: {
          if ("layout/stove_auth_ui_vtco_web_view_0".equals(tag)) {
            return new StoveAuthUiVtcoWebViewBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_vtco_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEAUTHUIWITHDRAW: {
          if ("layout-land/stove_auth_ui_withdraw_0".equals(tag)) {
            return new StoveAuthUiWithdrawBindingLandImpl(bindingComponent, sourceView);
          }
          if ("layout/stove_auth_ui_withdraw_0".equals(tag)) {
            return new StoveAuthUiWithdrawBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_withdraw is invalid. Received: " + tag);
        }
        // Last case. Any new number added to the table also needs a case here. Without one, the
        // switch matches nothing and the call ends in return null even though the layout is in the
        // table and its tag is valid.
        case  LAYOUT_STOVEAUTHUIWITHDRAWCOMPLETED: {
          if ("layout-land/stove_auth_ui_withdraw_completed_0".equals(tag)) {
            return new StoveAuthUiWithdrawCompletedBindingLandImpl(bindingComponent, sourceView);
          }
          if ("layout/stove_auth_ui_withdraw_completed_0".equals(tag)) {
            return new StoveAuthUiWithdrawCompletedBindingImpl(bindingComponent, sourceView);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_withdraw_completed is invalid. Received: " + tag);
        }
      }
    }
    // Reached for a layout missing from the table, or for a table number with no case. Null tells
    // the caller that this mapper made no binding for the layout.
    return null;
  }

  /**
   * Maps a root view's tag string back to a layout resource id through LayoutIdMap.layoutIds. A
   * result of 0 means no layout is known for the tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    // The lookup yields an Integer, and the null check comes before unboxing because unboxing null
    // would throw NullPointerException. Example: an unknown tag gives null from the map and 0 from
    // this method.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for layouts whose root is several views. It uses the same table and reads the first
   * view's tag, but has no layout cases, so every input that does not throw gets null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] sourceViews,
      int layoutId) {
    // A null or empty array returns null before sourceViews[0] is read, a read that would
    // otherwise throw.
    if (sourceViews == null || sourceViews.length == 0) {
      return null;
    }
    // Same resource-id-to-local-number lookup as the single-view method. A result of 0 skips the
    // tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. For a known layout, an untagged first view throws,
      // while a tagged one falls through to return null.
      final Object tag = sourceViews[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this method that does not throw ends here.
    return null;
  }
}
