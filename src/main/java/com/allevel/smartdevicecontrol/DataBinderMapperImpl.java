/*
 * Maps the app's data-binding layouts to their binding classes, so an inflated view can be wrapped
 * in the binding object written for its layout. A resource layout id is first turned into a dense
 * local number from 1 to 40 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder switches on that
 * number, checks the root view's tag, and builds the matching binding. getLayoutId goes the other
 * way, from a root tag string to the resource id. convertBrIdToString names binding variables, and
 * collectDependencies supplies the mappers of other modules. All lookup tables are static, filled
 * once during class initialization and only read afterwards.
 */
package com.allevel.smartdevicecontrol;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allevel.smartdevicecontrol.databinding.ActivityAddNbLockBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivityAddShareUserBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivityAntiHijackingSettingBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivityBaseDataBindingBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivityBleLockOtaBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivityDeviceDetailNbLockBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivityDoorLockInformationNbBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivityLoginBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivityMainBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivityMemberInfoBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivityNbLockSettingBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivityOpenDoorAlertRecordBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivityOpenDoorRecordBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivityS1BleOtaBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivitySendNbOfflinePasswordBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivitySettingBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivityShareDeviceUserListBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivitySmartLockTypeMenuBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivitySplashBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ActivityTempPasswordRecordBindingImpl;
import com.allevel.smartdevicecontrol.databinding.AppStartBindingImpl;
import com.allevel.smartdevicecontrol.databinding.DialogUpdateRecordCreaterBindingImpl;
import com.allevel.smartdevicecontrol.databinding.FragmentDialogOpenRecordFilterBindingImpl;
import com.allevel.smartdevicecontrol.databinding.FragmentUpdateGatewayBindingImpl;
import com.allevel.smartdevicecontrol.databinding.FragmentUsercenterBindingImpl;
import com.allevel.smartdevicecontrol.databinding.LayoutBaseConfirmPopupDialogBindingImpl;
import com.allevel.smartdevicecontrol.databinding.LayoutCustomAddressPickerBindingImpl;
import com.allevel.smartdevicecontrol.databinding.LayoutDateAndTimePickerBindingImpl;
import com.allevel.smartdevicecontrol.databinding.LayoutPickNbLockTypeDialog1BindingImpl;
import com.allevel.smartdevicecontrol.databinding.ListItemAntiFingerListBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ListItemChangeMemberPasswordKeyBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ListItemNbLockInfoBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ListItemNbLockOfflinePasswordBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ListItemNbLockSettingBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ListItemOpenDoorAlertRecordBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ListItemOpenDoorRecordBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ListItemShareDeviceBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ListItemSmartLockTypeMenuBindingImpl;
import com.allevel.smartdevicecontrol.databinding.ListItemTempPasswordRecordBindingImpl;
import com.allevel.smartdevicecontrol.databinding.UserRecordItemNbBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so separate instances behave the same. Adding a layout takes four
 * matching edits: a new local constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case with its
 * tag string, and an InnerLayoutIdLookup entry. A missing edit shows up either as a null binding
 * or as a tag that cannot be resolved.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing
   * key. The "localizedLayoutId > 0" tests in both getDataBinder overloads depend on 0 never being
   * a real number here.
   */
  private static final int LAYOUT_ACTIVITYADDNBLOCK = 1;

  private static final int LAYOUT_ACTIVITYADDSHAREUSER = 2;

  private static final int LAYOUT_ACTIVITYANTIHIJACKINGSETTING = 3;

  private static final int LAYOUT_ACTIVITYBASEDATABINDING = 4;

  private static final int LAYOUT_ACTIVITYBLELOCKOTA = 5;

  private static final int LAYOUT_ACTIVITYDEVICEDETAILNBLOCK = 6;

  private static final int LAYOUT_ACTIVITYDOORLOCKINFORMATIONNB = 7;

  private static final int LAYOUT_ACTIVITYLOGIN = 8;

  private static final int LAYOUT_ACTIVITYMAIN = 9;

  private static final int LAYOUT_ACTIVITYMEMBERINFO = 10;

  private static final int LAYOUT_ACTIVITYNBLOCKSETTING = 11;

  private static final int LAYOUT_ACTIVITYOPENDOORALERTRECORD = 12;

  private static final int LAYOUT_ACTIVITYOPENDOORRECORD = 13;

  private static final int LAYOUT_ACTIVITYS1BLEOTA = 14;

  private static final int LAYOUT_ACTIVITYSENDNBOFFLINEPASSWORD = 15;

  private static final int LAYOUT_ACTIVITYSETTING = 16;

  private static final int LAYOUT_ACTIVITYSHAREDEVICEUSERLIST = 17;

  private static final int LAYOUT_ACTIVITYSMARTLOCKTYPEMENU = 18;

  private static final int LAYOUT_ACTIVITYSPLASH = 19;

  private static final int LAYOUT_ACTIVITYTEMPPASSWORDRECORD = 20;

  private static final int LAYOUT_APPSTART = 21;

  private static final int LAYOUT_DIALOGUPDATERECORDCREATER = 22;

  private static final int LAYOUT_FRAGMENTDIALOGOPENRECORDFILTER = 23;

  private static final int LAYOUT_FRAGMENTUPDATEGATEWAY = 24;

  private static final int LAYOUT_FRAGMENTUSERCENTER = 25;

  private static final int LAYOUT_LAYOUTBASECONFIRMPOPUPDIALOG = 26;

  private static final int LAYOUT_LAYOUTCUSTOMADDRESSPICKER = 27;

  private static final int LAYOUT_LAYOUTDATEANDTIMEPICKER = 28;

  private static final int LAYOUT_LAYOUTPICKNBLOCKTYPEDIALOG1 = 29;

  private static final int LAYOUT_LISTITEMANTIFINGERLIST = 30;

  private static final int LAYOUT_LISTITEMCHANGEMEMBERPASSWORDKEY = 31;

  private static final int LAYOUT_LISTITEMNBLOCKINFO = 32;

  private static final int LAYOUT_LISTITEMNBLOCKOFFLINEPASSWORD = 33;

  private static final int LAYOUT_LISTITEMNBLOCKSETTING = 34;

  private static final int LAYOUT_LISTITEMOPENDOORALERTRECORD = 35;

  private static final int LAYOUT_LISTITEMOPENDOORRECORD = 36;

  private static final int LAYOUT_LISTITEMSHAREDEVICE = 37;

  private static final int LAYOUT_LISTITEMSMARTLOCKTYPEMENU = 38;

  private static final int LAYOUT_LISTITEMTEMPPASSWORDRECORD = 39;

  /**
   * The highest local number, 40, equals the layout count and the initial capacity given to both
   * lookup tables. The numbers only need to be positive and distinct, since they serve purely as
   * switch labels.
   */
  private static final int LAYOUT_USERRECORDITEMNB = 40;

  /**
   * Turns resource layout ids, which are large and sparse, into the small numbers 1 to 40 used by
   * the switch in getDataBinder. Any id not put here reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

  static {
    // Runs once when the class is initialized, before any method can read the table. JVM class
    // initialization guarantees that a reader on another thread sees the table fully filled.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_nb_lock, LAYOUT_ACTIVITYADDNBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_share_user, LAYOUT_ACTIVITYADDSHAREUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_anti_hijacking_setting, LAYOUT_ACTIVITYANTIHIJACKINGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_data_binding, LAYOUT_ACTIVITYBASEDATABINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_lock_ota, LAYOUT_ACTIVITYBLELOCKOTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_detail_nb_lock, LAYOUT_ACTIVITYDEVICEDETAILNBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_door_lock_information_nb, LAYOUT_ACTIVITYDOORLOCKINFORMATIONNB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_info, LAYOUT_ACTIVITYMEMBERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nb_lock_setting, LAYOUT_ACTIVITYNBLOCKSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_door_alert_record, LAYOUT_ACTIVITYOPENDOORALERTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_door_record, LAYOUT_ACTIVITYOPENDOORRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_s1_ble_ota, LAYOUT_ACTIVITYS1BLEOTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_send_nb_offline_password, LAYOUT_ACTIVITYSENDNBOFFLINEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_device_user_list, LAYOUT_ACTIVITYSHAREDEVICEUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_lock_type_menu, LAYOUT_ACTIVITYSMARTLOCKTYPEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_temp_password_record, LAYOUT_ACTIVITYTEMPPASSWORDRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_start, LAYOUT_APPSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update_record_creater, LAYOUT_DIALOGUPDATERECORDCREATER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_open_record_filter, LAYOUT_FRAGMENTDIALOGOPENRECORDFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_gateway, LAYOUT_FRAGMENTUPDATEGATEWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_usercenter, LAYOUT_FRAGMENTUSERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_base_confirm_popup_dialog, LAYOUT_LAYOUTBASECONFIRMPOPUPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_custom_address_picker, LAYOUT_LAYOUTCUSTOMADDRESSPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_date_and_time_picker, LAYOUT_LAYOUTDATEANDTIMEPICKER);
    // The trailing "_1" belongs to the layout's own name. Its tag further down is therefore
    // "layout/layout_pick_nb_lock_type_dialog_1_0", with the usual "_0" suffix appended after it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pick_nb_lock_type_dialog_1, LAYOUT_LAYOUTPICKNBLOCKTYPEDIALOG1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_anti_finger_list, LAYOUT_LISTITEMANTIFINGERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_change_member_password_key, LAYOUT_LISTITEMCHANGEMEMBERPASSWORDKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_nb_lock_info, LAYOUT_LISTITEMNBLOCKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_nb_lock_offline_password, LAYOUT_LISTITEMNBLOCKOFFLINEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_nb_lock_setting, LAYOUT_LISTITEMNBLOCKSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_open_door_alert_record, LAYOUT_LISTITEMOPENDOORALERTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_open_door_record, LAYOUT_LISTITEMOPENDOORRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_share_device, LAYOUT_LISTITEMSHAREDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_smart_lock_type_menu, LAYOUT_LISTITEMSMARTLOCKTYPEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_temp_password_record, LAYOUT_LISTITEMTEMPPASSWORDRECORD);
    // The last entry; 40 put calls in all, one per constant above, each with a different local
    // number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_record_item_nb, LAYOUT_USERRECORDITEMNB);
  }

  /**
   * Builds the binding for a single-root layout. Example: layoutId R.layout.activity_login looks
   * up to 8, which selects LAYOUT_ACTIVITYLOGIN. If the view's tag equals
   * "layout/activity_login_0", the result is a new ActivityLoginBindingImpl for that component and
   * view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table yields 0, which skips the whole block and ends in the
    // null return at the bottom.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here. Views of unrelated layouts
      // may therefore have no tag at all without causing an exception.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error rather than a null result, because
      // its binding class expects a tagged root.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every number from 1 to 40 has a case, and each case either returns or throws. Execution
      // can only fall out of the switch for a number that is not listed, and the table never
      // produces one.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDNBLOCK: {
          // The tag must equal the exact string "layout/<name>_0". The call goes through the
          // string literal's equals, which works for a tag of any type: a non-String tag, or a
          // String with a different suffix, simply fails the test.
          if ("layout/activity_add_nb_lock_0".equals(tag)) {
            return new ActivityAddNbLockBindingImpl(component, view);
          }
          // A mismatched tag means the view was not inflated from this layout, so the exception
          // message reports the tag actually received to show which layout it came from.
          throw new IllegalArgumentException("The tag for activity_add_nb_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDSHAREUSER: {
          if ("layout/activity_add_share_user_0".equals(tag)) {
            return new ActivityAddShareUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_share_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYANTIHIJACKINGSETTING: {
          if ("layout/activity_anti_hijacking_setting_0".equals(tag)) {
            return new ActivityAntiHijackingSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_anti_hijacking_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBASEDATABINDING: {
          if ("layout/activity_base_data_binding_0".equals(tag)) {
            return new ActivityBaseDataBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_data_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLELOCKOTA: {
          if ("layout/activity_ble_lock_ota_0".equals(tag)) {
            return new ActivityBleLockOtaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ble_lock_ota is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEDETAILNBLOCK: {
          if ("layout/activity_device_detail_nb_lock_0".equals(tag)) {
            return new ActivityDeviceDetailNbLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_detail_nb_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOORLOCKINFORMATIONNB: {
          if ("layout/activity_door_lock_information_nb_0".equals(tag)) {
            return new ActivityDoorLockInformationNbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_door_lock_information_nb is invalid. Received: " + tag);
        }
        // Every case below has the same shape: compare the tag against one literal, build one
        // binding class, or throw naming the layout. A new layout should copy this pattern
        // exactly.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEMBERINFO: {
          if ("layout/activity_member_info_0".equals(tag)) {
            return new ActivityMemberInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_member_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNBLOCKSETTING: {
          if ("layout/activity_nb_lock_setting_0".equals(tag)) {
            return new ActivityNbLockSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nb_lock_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPENDOORALERTRECORD: {
          if ("layout/activity_open_door_alert_record_0".equals(tag)) {
            return new ActivityOpenDoorAlertRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_door_alert_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPENDOORRECORD: {
          if ("layout/activity_open_door_record_0".equals(tag)) {
            return new ActivityOpenDoorRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_door_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYS1BLEOTA: {
          if ("layout/activity_s1_ble_ota_0".equals(tag)) {
            return new ActivityS1BleOtaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_s1_ble_ota is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENDNBOFFLINEPASSWORD: {
          if ("layout/activity_send_nb_offline_password_0".equals(tag)) {
            return new ActivitySendNbOfflinePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_send_nb_offline_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREDEVICEUSERLIST: {
          if ("layout/activity_share_device_user_list_0".equals(tag)) {
            return new ActivityShareDeviceUserListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_device_user_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSMARTLOCKTYPEMENU: {
          if ("layout/activity_smart_lock_type_menu_0".equals(tag)) {
            return new ActivitySmartLockTypeMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_smart_lock_type_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEMPPASSWORDRECORD: {
          if ("layout/activity_temp_password_record_0".equals(tag)) {
            return new ActivityTempPasswordRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_temp_password_record is invalid. Received: " + tag);
        }
        // The case label, the tag literal and the class name must all refer to the same layout.
        // Swapping any one of them either builds the wrong binding or rejects a valid view.
        case  LAYOUT_APPSTART: {
          if ("layout/app_start_0".equals(tag)) {
            return new AppStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_start is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATERECORDCREATER: {
          if ("layout/dialog_update_record_creater_0".equals(tag)) {
            return new DialogUpdateRecordCreaterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_record_creater is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGOPENRECORDFILTER: {
          if ("layout/fragment_dialog_open_record_filter_0".equals(tag)) {
            return new FragmentDialogOpenRecordFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_open_record_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPDATEGATEWAY: {
          if ("layout/fragment_update_gateway_0".equals(tag)) {
            return new FragmentUpdateGatewayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_gateway is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERCENTER: {
          if ("layout/fragment_usercenter_0".equals(tag)) {
            return new FragmentUsercenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_usercenter is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASECONFIRMPOPUPDIALOG: {
          if ("layout/layout_base_confirm_popup_dialog_0".equals(tag)) {
            return new LayoutBaseConfirmPopupDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_confirm_popup_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCUSTOMADDRESSPICKER: {
          if ("layout/layout_custom_address_picker_0".equals(tag)) {
            return new LayoutCustomAddressPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_custom_address_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDATEANDTIMEPICKER: {
          if ("layout/layout_date_and_time_picker_0".equals(tag)) {
            return new LayoutDateAndTimePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_date_and_time_picker is invalid. Received: " + tag);
        }
        // Here the tag literal keeps the layout's own "_1" and then adds "_0". Example:
        // "layout/layout_pick_nb_lock_type_dialog_1_0" is accepted, while
        // "layout/layout_pick_nb_lock_type_dialog_1" is rejected.
        case  LAYOUT_LAYOUTPICKNBLOCKTYPEDIALOG1: {
          if ("layout/layout_pick_nb_lock_type_dialog_1_0".equals(tag)) {
            return new LayoutPickNbLockTypeDialog1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pick_nb_lock_type_dialog_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMANTIFINGERLIST: {
          if ("layout/list_item_anti_finger_list_0".equals(tag)) {
            return new ListItemAntiFingerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_anti_finger_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHANGEMEMBERPASSWORDKEY: {
          if ("layout/list_item_change_member_password_key_0".equals(tag)) {
            return new ListItemChangeMemberPasswordKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_change_member_password_key is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMNBLOCKINFO: {
          if ("layout/list_item_nb_lock_info_0".equals(tag)) {
            return new ListItemNbLockInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_nb_lock_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMNBLOCKOFFLINEPASSWORD: {
          if ("layout/list_item_nb_lock_offline_password_0".equals(tag)) {
            return new ListItemNbLockOfflinePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_nb_lock_offline_password is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMNBLOCKSETTING: {
          if ("layout/list_item_nb_lock_setting_0".equals(tag)) {
            return new ListItemNbLockSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_nb_lock_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMOPENDOORALERTRECORD: {
          if ("layout/list_item_open_door_alert_record_0".equals(tag)) {
            return new ListItemOpenDoorAlertRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_open_door_alert_record is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMOPENDOORRECORD: {
          if ("layout/list_item_open_door_record_0".equals(tag)) {
            return new ListItemOpenDoorRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_open_door_record is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSHAREDEVICE: {
          if ("layout/list_item_share_device_0".equals(tag)) {
            return new ListItemShareDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_share_device is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSMARTLOCKTYPEMENU: {
          if ("layout/list_item_smart_lock_type_menu_0".equals(tag)) {
            return new ListItemSmartLockTypeMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_smart_lock_type_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTEMPPASSWORDRECORD: {
          if ("layout/list_item_temp_password_record_0".equals(tag)) {
            return new ListItemTempPasswordRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_temp_password_record is invalid. Received: " + tag);
        }
        // The final case, for local number 40; no layout has a larger number.
        case  LAYOUT_USERRECORDITEMNB: {
          if ("layout/user_record_item_nb_0".equals(tag)) {
            return new UserRecordItemNbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_record_item_nb is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP. Null tells the caller
    // that this mapper has no binding for the layout.
    return null;
  }

  /**
   * The overload for a layout inflated as several root views. No layout here gets a multi-root
   * binding: each path ends in null or, for a known layout whose first view lacks a tag, in an
   * exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so an empty array cannot raise
    // an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so an unknown layout id reads 0 and returns
    // null without touching the views.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked; the tags of the other views in the array are
      // never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Even a known layout with a tagged first view ends here. Callers that pass an array for any
    // of these layouts get null back.
    return null;
  }

  /**
   * Maps a root view's tag string back to its resource layout id, using 0 as the "not found"
   * value. Example: "layout/activity_main_0" yields R.layout.activity_main, while
   * "layout/activity_main_1" or "activity_main_0" yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the lookup. The map call itself would not fail on null,
    // but the early return keeps the result the same as for any unknown tag.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys causes the JVM to initialize that nested class,
    // so its 40-entry map is built on the first call rather than when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An explicit null check is needed because unboxing a missing entry would throw
    // NullPointerException. Unknown tags become 0, matching the "no layout" convention used by
    // getDataBinder.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable's numeric id into its name. Example: 1 gives "handler" and 8 gives
   * "userName". Any id outside 0 to 8 gives null, because SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Reading InnerBrLookup.sKeys initializes that holder class on first use, the same way
    // InnerLayoutIdLookup is loaded by getLayoutId.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of other modules whose layouts this mapper does not cover. Each call builds
   * a new list holding two new mapper instances; nothing is cached between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the exact number of entries added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The mapper from the data-binding base adapters library comes first in the list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The mapper of the other module is added second. It is named by its fully qualified class
    // name because its simple name, DataBinderMapperImpl, is the same as this class's.
    result.add(new com.allevel.s1locksdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * A holder class for the variable-name table. It stays uninitialized, and its table unbuilt,
   * until convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * Nine entries, keyed by ids 0 to 8. The capacity of 10 is only an initial size and does not
     * change which ids resolve.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 is named "_all"; the remaining ids each name one variable used in the layouts'
      // bindings.
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
      sKeys.put(2, "data");
      sKeys.put(3, "latestFirmeareRevision");
      sKeys.put(4, "currentFirmwareRevision");
      sKeys.put(5, "nickName");
      sKeys.put(6, "listener");
      sKeys.put(7, "phoneNum");
      sKeys.put(8, "userName");
    }
  }

  /**
   * A holder class for the tag-to-layout table, initialized on the first getLayoutId call that
   * gets past the null check.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Forty entries, one per layout constant. Each key is the same literal that the matching
     * switch case in getDataBinder accepts, so that getLayoutId(tag) followed by getDataBinder on
     * that view and id succeeds for every layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Keys are written as "layout/<name>_0" and values are the resource ids. This is the reverse
      // of the tag check in the single-view getDataBinder.
      sKeys.put("layout/activity_add_nb_lock_0", R.layout.activity_add_nb_lock);
      sKeys.put("layout/activity_add_share_user_0", R.layout.activity_add_share_user);
      sKeys.put("layout/activity_anti_hijacking_setting_0", R.layout.activity_anti_hijacking_setting);
      sKeys.put("layout/activity_base_data_binding_0", R.layout.activity_base_data_binding);
      sKeys.put("layout/activity_ble_lock_ota_0", R.layout.activity_ble_lock_ota);
      sKeys.put("layout/activity_device_detail_nb_lock_0", R.layout.activity_device_detail_nb_lock);
      sKeys.put("layout/activity_door_lock_information_nb_0", R.layout.activity_door_lock_information_nb);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_member_info_0", R.layout.activity_member_info);
      sKeys.put("layout/activity_nb_lock_setting_0", R.layout.activity_nb_lock_setting);
      sKeys.put("layout/activity_open_door_alert_record_0", R.layout.activity_open_door_alert_record);
      sKeys.put("layout/activity_open_door_record_0", R.layout.activity_open_door_record);
      sKeys.put("layout/activity_s1_ble_ota_0", R.layout.activity_s1_ble_ota);
      sKeys.put("layout/activity_send_nb_offline_password_0", R.layout.activity_send_nb_offline_password);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_share_device_user_list_0", R.layout.activity_share_device_user_list);
      sKeys.put("layout/activity_smart_lock_type_menu_0", R.layout.activity_smart_lock_type_menu);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_temp_password_record_0", R.layout.activity_temp_password_record);
      sKeys.put("layout/app_start_0", R.layout.app_start);
      sKeys.put("layout/dialog_update_record_creater_0", R.layout.dialog_update_record_creater);
      sKeys.put("layout/fragment_dialog_open_record_filter_0", R.layout.fragment_dialog_open_record_filter);
      sKeys.put("layout/fragment_update_gateway_0", R.layout.fragment_update_gateway);
      sKeys.put("layout/fragment_usercenter_0", R.layout.fragment_usercenter);
      sKeys.put("layout/layout_base_confirm_popup_dialog_0", R.layout.layout_base_confirm_popup_dialog);
      sKeys.put("layout/layout_custom_address_picker_0", R.layout.layout_custom_address_picker);
      sKeys.put("layout/layout_date_and_time_picker_0", R.layout.layout_date_and_time_picker);
      // As with the switch case, "_1" is part of the layout's name, and "_0" is the suffix
      // appended to every key in this table.
      sKeys.put("layout/layout_pick_nb_lock_type_dialog_1_0", R.layout.layout_pick_nb_lock_type_dialog_1);
      sKeys.put("layout/list_item_anti_finger_list_0", R.layout.list_item_anti_finger_list);
      sKeys.put("layout/list_item_change_member_password_key_0", R.layout.list_item_change_member_password_key);
      sKeys.put("layout/list_item_nb_lock_info_0", R.layout.list_item_nb_lock_info);
      sKeys.put("layout/list_item_nb_lock_offline_password_0", R.layout.list_item_nb_lock_offline_password);
      sKeys.put("layout/list_item_nb_lock_setting_0", R.layout.list_item_nb_lock_setting);
      sKeys.put("layout/list_item_open_door_alert_record_0", R.layout.list_item_open_door_alert_record);
      sKeys.put("layout/list_item_open_door_record_0", R.layout.list_item_open_door_record);
      sKeys.put("layout/list_item_share_device_0", R.layout.list_item_share_device);
      sKeys.put("layout/list_item_smart_lock_type_menu_0", R.layout.list_item_smart_lock_type_menu);
      sKeys.put("layout/list_item_temp_password_record_0", R.layout.list_item_temp_password_record);
      // The last of the 40 entries. A tag that is not in this table makes getLayoutId return 0.
      sKeys.put("layout/user_record_item_nb_0", R.layout.user_record_item_nb);
    }
  }
}
