/*
 * Copies views from a fragment layout into ten GroupFragment fields and later clears them again.
 * The constructor looks each view up by id under the given root view and stores it on the target.
 * unbind sets the same ten fields back to null. An instance must be constructed before unbind is
 * called, and unbind may run only once.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;
import com.allevel.smartdevicecontrol.view.swipemenulistview.SwipeMenuListView;

public class GroupFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind. It is null afterwards, which marks the bindings as
   * cleared.
   */
  private GroupFragment target;

  public GroupFragment_ViewBinding(GroupFragment target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. The quoted
    // text names the field in the error ButterKnife raises when the view is missing or has another
    // type.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_groupname, "field 'mEditText'", EditText.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mButton'", Button.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
    target.layoutMemberInfo = Utils.findRequiredViewAsType(source, R.id.layout_member_info, "field 'layoutMemberInfo'", RelativeLayout.class);
    target.layoutQrCode = Utils.findRequiredViewAsType(source, R.id.layout_qr_code, "field 'layoutQrCode'", LinearLayout.class);
    target.mQrCodeTxt = Utils.findRequiredViewAsType(source, R.id.qr_code_txt, "field 'mQrCodeTxt'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.swipemenu_listview, "field 'mListView'", SwipeMenuListView.class);
    target.mPtrListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mPtrListView'", PullToRefreshListView.class);
    target.imageViewRefresh = Utils.findRequiredViewAsType(source, R.id.image_refresh, "field 'imageViewRefresh'", ImageView.class);
    target.imageViewModifyName = Utils.findRequiredViewAsType(source, R.id.imageview_next, "field 'imageViewModifyName'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupFragment target = this.target;
    // A second unbind call fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer refers to the fragment, whatever happens to the
    // fields below.
    this.target = null;

    // Nulling each field means the fragment no longer holds views from the old layout.
    target.mEditText = null;
    target.mButton = null;
    target.mBtnSave = null;
    target.layoutMemberInfo = null;
    target.layoutQrCode = null;
    target.mQrCodeTxt = null;
    target.mListView = null;
    target.mPtrListView = null;
    target.imageViewRefresh = null;
    target.imageViewModifyName = null;
  }
}
