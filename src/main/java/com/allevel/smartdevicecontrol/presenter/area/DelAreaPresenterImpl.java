/*
 * Deletes a room for the view, but first checks the local database: if any device is stored for
 * the area under the current Global.sncode, an error is shown and no request is sent. Otherwise
 * DelAreaBiz receives the area id and the logged-in user name, and its callback reports success or
 * failure to the view.
 */
package com.allevel.smartdevicecontrol.presenter.area;

import android.content.Context;

import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.custombiz.area.DelAreaBiz;
import com.allevel.smartdevicecontrol.contract.area.DelAreaContract;

// 协调 删除房间时的数据交互
public class DelAreaPresenterImpl implements DelAreaContract.DelAreaPresenter
{
  private DelAreaContract.DelAreaView delAreaView;
  private Context                     context;

  public <T extends DelAreaContract.DelAreaView> DelAreaPresenterImpl(Context context,
      T delAreaView)
  {
    delAreaView.setPresenter(this);
    this.delAreaView = delAreaView;
    this.context = context;
  }

  @Override
  public void delArea(final String areaId)
  {
    // A single matching device is enough to block the delete.
    if (BaseApplication.getApplication().getDBHelper().getDeviceByAreaId(areaId, Global.sncode).size() > 0)
    {
      delAreaView.showErrorMsg(context.getString(R.string.room_has_device));
      return;
    }

    BaseBiz.BizCallback bizCallback = new BaseBiz.BizCallback()
    {
      @Override
      public <T> void success(T... values)
      {
        delAreaView.showSuccessMsg(
            context.getString(R.string.warning_delete_sucess));
        // The view gets the deleted area id right after the success message.
        delAreaView.showDelData(areaId);
      }

      @Override
      public void failed(String errorMsg)
      {
        delAreaView.showErrorMsg(context.getString(R.string.delete_group_failed));
      }
    };
    BaseBiz delAreaBiz = new DelAreaBiz(bizCallback);
    ((DelAreaBiz) delAreaBiz).delAreaBiz(areaId, BaseApplication.loginInfo.getUserName());
  }
}
