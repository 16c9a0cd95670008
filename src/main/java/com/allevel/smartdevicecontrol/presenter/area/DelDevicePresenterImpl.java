/*
 * Deletes, unbinds and renames on behalf of a DelDeviceView, choosing the route from the bean's
 * uType. "P" and "R" go straight to the server, while "T" is first deleted from the gateway over
 * Zigbee and only then from the server. Device types "109" and "110" take multi-way paths: the
 * gateway uId gets its third byte set to zero, and the server receives a JSON list of every
 * scene-panel row that shares one ieee. Gateway callbacks hand the server step to mHandler, and
 * server callbacks remove the local rows before calling showDelData.
 */
package com.allevel.smartdevicecontrol.presenter.area;

import android.content.Context;
import android.os.Handler;

import com.valletix.n_life.info.DeviceInfo;
import com.google.gson.Gson;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.custombiz.area.UpdateAreaNameBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.DelDeviceBiz;
import com.allevel.smartdevicecontrol.contract.area.DelDeviceContract;
import com.allevel.smartdevicecontrol.model.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DelDevicePresenterImpl implements DelDeviceContract.DelDevicePresenter
{
  private DelDeviceContract.DelDeviceView delDeviceView;
  private Context                         context;
  /**
   * Created with new Handler(), so it is bound to the looper of the thread that constructs the
   * presenter; gateway success callbacks post the server step to it.
   */
  private Handler                         mHandler;

  public <T extends DelDeviceContract.DelDeviceView> DelDevicePresenterImpl(Context context,
      T delDeviceView)
  {
    delDeviceView.setPresenter(this);
    this.delDeviceView = delDeviceView;
    this.context = context;
    mHandler = new Handler();
  }

  /**
   * @param deviceBean 要删除的设备
   * @param deviceInfo 设备信息，从网关删除时使用
   */
  @Override
  public void delDev(final DeviceBean deviceBean, DeviceInfo deviceInfo)
  {
    // Any other uType, for example "X", matches no case and nothing is sent.
    switch (deviceBean.getuType())
    {
      case "P":
      case "R":
        delSingleDevFromServer(deviceBean);
        break;
      case "T":
        delDevFromGa(deviceInfo, deviceBean);
        break;
    }
  }

  private void delDevFromGa(DeviceInfo deviceInfo, final DeviceBean deviceBean)
  {
    // Only the exact strings "109" and "110" pick the multi-way path; every other type is deleted
    // as a single device.
    if (deviceBean.getDeviceType().equals("109") || deviceBean.getDeviceType()
        .equals("110"))//删除多路设备
    {
      delMultiDevFromGa(deviceInfo, deviceBean);
    } else  //删除其他设备
    {
      deleteSingleDeviceFromGa(deviceInfo, deviceBean);
    }
  }

  //删除其他设备,从网关
  private void deleteSingleDeviceFromGa(DeviceInfo deviceInfo, final DeviceBean deviceBean)
  {
    DelDeviceBiz delFromGaBiz = new DelDeviceBiz(new BaseBiz.BizCallback()
    {
      @Override
      public <T> void success(T... values)
      {
        // The first callback value is cast to Integer as the gateway result code; 0 and 1 both
        // count as success, so code 2 ends the chain with an error.
        int code = (Integer) values[0];
        if (code == 0 || code == 1)
        {
          // The server delete runs from mHandler, not directly inside the gateway callback.
          mHandler.post(new Runnable()
          {
            @Override
            public void run()
            {
              delSingleDevFromServer(deviceBean);
            }
          });
        } else
        {
          delDeviceView.showErrorMsg(
              context.getString(R.string.delete_group_failed));
        }
      }

      @Override
      public void failed(String errorMsg)
      {
        mHandler.post(new Runnable()
        {
          @Override
          public void run()
          {
            delDeviceView.showErrorMsg(context.getString(R.string.delete_group_failed));
          }
        });
      }
    });
    // Only the gateway request is sent here; the server delete is started solely from the success
    // path above.
    delFromGaBiz.delDeviceZigbee(deviceInfo);
  }

  @Override
  public void delSingleDevFromServer(final DeviceBean deviceBean)
  {
    DelDeviceBiz delFromServerBiz = new DelDeviceBiz(new BaseBiz.BizCallback()
    {
      @Override
      public <T> void success(T... values)
      {
        // The local row is removed only after the server confirms, so a failed request leaves the
        // database untouched.
        BaseApplication.getApplication().getDBHelper().deleteDevice(deviceBean);

        delDeviceView.showDelData(deviceBean);
      }

      @Override
      public void failed(String errorMsg)
      {
        delDeviceView.showErrorMsg(context.getString(R.string.delete_group_failed));
      }
    });
    // The server delete is keyed by the bean's getDevicceSubId value.
    delFromServerBiz.delDevice(deviceBean.getDevicceSubId());
  }

  @Override
  public void delDevFromServer(final DeviceBean deviceBean)
  {

    // Same 109/110 split as the gateway path, but without any gateway request.
    if (deviceBean.getDeviceType().equals("109") || deviceBean.getDeviceType().equals("110"))//删除多路设备
    {
      delMultiDevFromServer( deviceBean);
    } else
    {
      delSingleDevFromServer( deviceBean);
    }
  }

  private void delMultiDevFromGa(DeviceInfo deviceInfo, final DeviceBean deviceBean)
  {
    // Builds a three-byte uId from the first two bytes of the current one plus a zero byte, e.g.
    // {0x12, 0x34, 0x05} becomes {0x12, 0x34, 0x00}; the current uId must have at least two bytes.
    byte[] uId = new byte[3];
    for (int i = 0; i < 2; i++)
    {
      uId[i] = deviceInfo.getuId()[i];
    }
    uId[2] = 0x00;

    // The caller's DeviceInfo is changed in place before the request is built.
    deviceInfo.setuId(uId);

    DelDeviceBiz delFromGaBiz = new DelDeviceBiz(new BaseBiz.BizCallback()
    {
      @Override
      public <T> void success(T... values)
      {
        int code = (Integer) values[0];
        if (code == 0 || code == 1)
        {
          mHandler.post(new Runnable()
          {
            @Override
            public void run()
            {
              delMultiDevFromServer(deviceBean);
            }
          });
        } else
        {
          delDeviceView.showErrorMsg(
              context.getString(R.string.delete_group_failed));
        }
      }

      @Override
      public void failed(String errorMsg)
      {
        mHandler.post(new Runnable()
        {
          @Override
          public void run()
          {
            delDeviceView.showErrorMsg(context.getString(R.string.delete_group_failed));
          }
        });
      }
    });
    delFromGaBiz.delDeviceZigbee(deviceInfo);
  }

  private void delMultiDevFromServer(final DeviceBean deviceBean)
  {
    // ieee is the part of deviceno before the first comma, e.g. "AB12,3" gives "AB12"; without a
    // comma the whole string is used.
    final String ieee = deviceBean.getDeviceno().split(",")[0];
    List<DeviceBean> devices = BaseApplication.getApplication().getDBHelper().getScenePanelDevice(
        ieee);

    List<MutilDevInfo> devInfos = new ArrayList<>();
    // Each row the database returns for that ieee becomes one entry, so an empty result sends the
    // empty JSON array [].
    for (DeviceBean temp : devices)
    {
      MutilDevInfo deviceInfo = new MutilDevInfo(temp.getSn(), temp.getDeviceno());
      devInfos.add(deviceInfo);
    }

    DelDeviceBiz delFromServerBiz = new DelDeviceBiz(new BaseBiz.BizCallback()
    {
      @Override
      public <T> void success(T... values)
      {
        // The bean's own row and then every scene-panel row for ieee are removed locally.
        BaseApplication.getApplication().getDBHelper().deleteDevice(deviceBean);

        BaseApplication.getApplication().getDBHelper().deleteScenePanel(ieee);

        delDeviceView.showDelData(deviceBean);
      }

      @Override
      public void failed(String errorMsg)
      {
        delDeviceView.showErrorMsg(context.getString(R.string.delete_group_failed));
      }
    });
    Gson gson = new Gson();
    // Gson writes each entry under its field names, giving a body like [{"sn":"…","uuId":"…"}].
    delFromServerBiz.delMultiDevFromServer(gson.toJson(devInfos));
  }

  /**
   * 解绑真实设备数据, 不删除
   * @param deviceBean
   */
  @Override
  public void unbindDevice(final DeviceBean deviceBean)
  {
    // Unlike the delete paths, success here leaves the local database alone and only tells the
    // view.
    DelDeviceBiz delDeviceBiz = new DelDeviceBiz(new BaseBiz.BizCallback()
    {
      @Override
      public <T> void success(T... values)
      {
        delDeviceView.showDelData(deviceBean);
      }

      @Override
      public void failed(String errorMsg)
      {
        delDeviceView.showErrorMsg(context.getString(R.string.delete_group_failed));
      }
    });
    // The server request is identified by serial number and uType.
    delDeviceBiz.unBindDevice(deviceBean.getSn(), deviceBean.getuType());
  }

  @Override
  public void updateAreaName(String areaId, String areaName)
  {
    // isExecution is always sent as "1", and the list holds just this one space.
    BsnSpace bsnSpace = new BsnSpace(areaName, "1", areaId);

    List<BsnSpace> bsnSpaceList = new ArrayList<>();
    bsnSpaceList.add(bsnSpace);
    Gson gson = new Gson();
    String params = gson.toJson(bsnSpaceList);

    BaseBiz updateAreaNameBiz = new UpdateAreaNameBiz(new BaseBiz.BizCallback()
    {
      @Override
      public <T> void success(T... values)
      {

      }

      @Override
      public void failed(String errorMsg)
      {

      }
    });
    ((UpdateAreaNameBiz) updateAreaNameBiz).updateSpaceName(params);
  }

  /**
   * Gson turns the three fields into JSON keys of the same names; the accessors are not needed for
   * that.
   */
  class BsnSpace
  {
    private String spaceName;
    private String isExecution;
    private String spaceId;

    public BsnSpace(String spaceName, String isExecution, String spaceId)
    {
      this.spaceName = spaceName;
      this.isExecution = isExecution;
      this.spaceId = spaceId;
    }

    public String getSpaceName()
    {
      return spaceName;
    }

    public void setSpaceName(String spaceName)
    {
      this.spaceName = spaceName;
    }

    public String getIsExecution()
    {
      return isExecution;
    }

    public void setIsExecution(String isExecution)
    {
      this.isExecution = isExecution;
    }

    public String getSpaceId()
    {
      return spaceId;
    }

    public void setSpaceId(String spaceId)
    {
      this.spaceId = spaceId;
    }
  }

  /**
   * Serialized by Gson with the keys sn and uuId; uuId is filled from each row's deviceno.
   */
  class MutilDevInfo
  {
    private String sn;
    private String uuId;

    public MutilDevInfo(String sn, String uuId)
    {
      this.sn = sn;
      this.uuId = uuId;
    }

    public String getSn()
    {
      return sn;
    }

    public void setSn(String sn)
    {
      this.sn = sn;
    }

    public String getUuId()
    {
      return uuId;
    }

    public void setUuId(String uuId)
    {
      this.uuId = uuId;
    }
  }
}
