/*
 * Renames, deletes and unbinds devices and renames areas for a DeviceOperateView. A single rename
 * is rejected when the name is empty or over 16 characters, before ModifyDeviceBiz is called. A
 * batch rename sends one request per AddDeviceBean and counts successes in the shared count field,
 * reporting once every request has succeeded. Deletion is chosen by uType: "P" and "R" go to the
 * server only, while "T" is first deleted from the gateway and, on result code 0 or 1, then from
 * the server via mHandler. Device types "109" and "110" use multi-way paths keyed by the ieee part
 * of deviceno.
 */
package com.allevel.smartdevicecontrol.presenter.area;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.valletix.n_life.info.DeviceInfo;
import com.google.gson.Gson;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.custombiz.area.UpdateAreaNameBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.DelDeviceBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.ModifyDeviceBiz;
import com.allevel.smartdevicecontrol.contract.area.DeviceOperateContract;
import com.allevel.smartdevicecontrol.model.AddDeviceBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceOperatePresenterImpl implements DeviceOperateContract.DeviceOperatePresenter
{
  private DeviceOperateContract.DeviceOperateView deviceOperateView;
  private Context                                 context;
  /**
   * Number of successes in the current batch rename; it is reset to 0 at the start of each batch
   * and compared with the batch size.
   */
  private int                                     count;
  /**
   * Bound to the looper of the constructing thread; it runs the server delete after a gateway
   * success.
   */
  private Handler                                 mHandler;

  public <T extends DeviceOperateContract.DeviceOperateView> DeviceOperatePresenterImpl(
      Context context, T deviceOperateView)
  {
    deviceOperateView.setPresenter(this);
    this.deviceOperateView = deviceOperateView;
    this.context = context;
    mHandler = new Handler();
  }

  /**
   * 单个设备更改名称
   * @param device
   * @param areaId
   * @param deviceName
   * @param sn
   * @param deviceId
   */
  @Override
  public void updateDeviceName(Device device, String areaId, final String deviceName, String sn,
      String deviceId, String type)
  {

    // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the server.
    if (TextUtils.isEmpty(deviceName))
    {
      deviceOperateView.showErrorMsg(
          context.getString(R.string.main_area_info_room_add_not_null_tips));
      return;
    }

    // Length counts Java chars: a 16-char name passes and a 17-char one is rejected.
    if (deviceName.length() > 16)
    {
      deviceOperateView.showErrorMsg(
          context.getString(R.string.text_room_name_length_too_long));
      return;
    }

    ModifyDeviceBiz modifydevice = new ModifyDeviceBiz(new BaseBiz.BizCallback()
    {
      @Override
      public <T> void success(T... values)
      {
        deviceOperateView.showSuccessMsg(context.getString(R.string.modify_name_sucess));
        // The view receives the new name only after the server confirms.
        deviceOperateView.showModifyData(deviceName);
      }

      @Override
      public void failed(String errorMsg)
      {
        deviceOperateView.showErrorMsg(
            context.getString(R.string.modify_name_failed));
      }
    });
    modifydevice.updateDeviceName(device, sn, deviceName, areaId, deviceId, type);
  }

  @Override
  public void updateDeviceName(final List<AddDeviceBean> list, List<Device> devices)
  {
    int size = list.size();
    // Resetting here lets a new batch count from zero.
    count = 0;
    for (int i = 0; i < size; i++)
    {
      AddDeviceBean addDeviceBean = list.get(i);
      // An empty name stops the loop at that item; requests for earlier items have already been
      // sent and still report back.
      if (TextUtils.isEmpty(addDeviceBean.getDeviceName()))
      {
        deviceOperateView.showErrorMsg(
            context.getString(R.string.main_area_info_room_add_not_null_tips));
        return;
      }
      Device device = null;
      // devices is read at the same index as list, so when given it must hold at least as many
      // entries; when it is null, every request gets a null Device.
      if (devices != null)
        device = devices.get(i);
      // Copy of size that the anonymous callback can capture.
      final int finalSize = size;
      ModifyDeviceBiz modifydevice = new ModifyDeviceBiz(new BaseBiz.BizCallback()
      {

        @Override
        public <T> void success(T... values)
        {
          // With three items the success message appears on the third success; a single failure
          // shows an error and keeps count below size, so no success message follows.
          count++;
          if (count == finalSize)
          {
            deviceOperateView.showSuccessMsg(context.getString(R.string.modify_name_sucess));
            // The batch passes an empty string instead of a single name.
            deviceOperateView.showModifyData("");
          }
        }

        @Override
        public void failed(String errorMsg)
        {
          deviceOperateView.showErrorMsg(
              context.getString(R.string.modify_name_failed));
        }
      });
      // The item's rcid fills the area id position used by the single rename.
      modifydevice.updateDeviceName(device, addDeviceBean.getSn(), addDeviceBean.getDeviceName(),
          addDeviceBean.getRcid(), addDeviceBean.getDeviceId(), addDeviceBean.getuType());
    }
  }

  /**
   * 删除设备，T 类型先从网关删除，删除成功后再删除服务端的数据
   * @param deviceBean
   * @param deviceInfo
   */
  @Override
  public void delDev(final DeviceBean deviceBean, DeviceInfo deviceInfo)
  {
    // A uType outside P, R and T matches no case and nothing is sent.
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

  @Override
  public void delSingleDevFromServer(final DeviceBean deviceBean)
  {
    DelDeviceBiz delFromServerBiz = new DelDeviceBiz(new BaseBiz.BizCallback()
    {
      @Override
      public <T> void success(T... values)
      {
        // Local removal waits for the server's confirmation.
        BaseApplication.getApplication().getDBHelper().deleteDevice(deviceBean);
        deviceOperateView.showDelData(deviceBean);
      }

      @Override
      public void failed(String errorMsg)
      {
        deviceOperateView.showErrorMsg(context.getString(R.string.delete_group_failed));
      }
    });
    // Keyed by the bean's getDevicceSubId value.
    delFromServerBiz.delDevice(deviceBean.getDevicceSubId());
  }

  @Override
  public void delDevFromServer(final DeviceBean deviceBean)
  {

    // Skips the gateway and applies the 109/110 multi-way split directly to the server.
    if (deviceBean.getDeviceType().equals("109") || deviceBean.getDeviceType().equals("110"))//删除多路设备
    {
      delMultiDevFromServer(deviceBean);
    } else
    {
      delSingleDevFromServer(deviceBean);
    }
  }

  @Override
  public void updateAreaName(String areaId, String areaName)
  {
    // isExecution is always "1"; the request body is a one-element JSON array of this space.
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
   * 解绑真实设备数据, 不删除
   * @param deviceBean
   */
  @Override
  public void unbindDevice(final DeviceBean deviceBean)
  {
    DelDeviceBiz delDeviceBiz = new DelDeviceBiz(new BaseBiz.BizCallback()
    {
      @Override
      public <T> void success(T... values)
      {
        // Unbinding only tells the view; no local row is removed.
        deviceOperateView.showDelData(deviceBean);
      }

      @Override
      public void failed(String errorMsg)
      {
        deviceOperateView.showErrorMsg(context.getString(R.string.delete_group_failed));
      }
    });
    // The server is given the serial number and uType.
    delDeviceBiz.unBindDevice(deviceBean.getSn(), deviceBean.getuType());
  }

  private void delDevFromGa(DeviceInfo deviceInfo, final DeviceBean deviceBean)
  {
    // Exactly "109" or "110" takes the multi-way path; anything else is handled as one device.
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
        // The first callback value is cast to Integer; codes 0 and 1 both mean the gateway
        // accepted, so code 2 shows an error and skips the server.
        int code = (Integer) values[0];
        if (code == 0 || code == 1)
        {
          // Posting runs the server delete through mHandler instead of inside the gateway
          // callback.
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
          deviceOperateView.showErrorMsg(
              context.getString(R.string.delete_group_failed));
        }
      }

      @Override
      public void failed(String errorMsg)
      {
        // A failed gateway request stops before the server is contacted.
        deviceOperateView.showErrorMsg(context.getString(R.string.delete_group_failed));
      }
    });
    delFromGaBiz.delDeviceZigbee(deviceInfo);
  }

  private void delMultiDevFromGa(DeviceInfo deviceInfo, final DeviceBean deviceBean)
  {
    // Keeps the first two bytes of the uId and sets the third to 0x00, e.g. {0x0A, 0x0B, 0x03}
    // becomes {0x0A, 0x0B, 0x00}; getuId must return at least two bytes.
    byte[] uId = new byte[3];
    for (int i = 0; i < 2; i++)
    {
      uId[i] = deviceInfo.getuId()[i];
    }
    uId[2] = 0x00;

    // This overwrites the uId of the DeviceInfo the caller passed in.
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
          deviceOperateView.showErrorMsg(
              context.getString(R.string.delete_group_failed));
        }
      }

      @Override
      public void failed(String errorMsg)
      {
        deviceOperateView.showErrorMsg(context.getString(R.string.delete_group_failed));
      }
    });
    delFromGaBiz.delDeviceZigbee(deviceInfo);
  }

  private void delMultiDevFromServer(final DeviceBean deviceBean)
  {
    // Text before the first comma of deviceno, e.g. "C7,1" gives "C7".
    final String ieee = deviceBean.getDeviceno().split(",")[0];
    List<DeviceBean> devices = BaseApplication.getApplication().getDBHelper().getScenePanelDevice(
        ieee);

    List<MutilDevInfo> devInfos = new ArrayList<>();
    // One entry per row returned for ieee, carrying that row's sn and deviceno.
    for (DeviceBean temp : devices)
    {
      MutilDevInfo deviceInfo = new MutilDevInfo(temp.getSn(), temp.getDeviceno());
      devInfos.add(deviceInfo);
    }

    //把已删除的设备从数据库删除掉，并把结果返回给界面
    DelDeviceBiz delFromServerBiz = new DelDeviceBiz(new BaseBiz.BizCallback()
    {
      @Override
      public <T> void success(T... values)
      {
        BaseApplication.getApplication().getDBHelper().deleteDevice(deviceBean);

        // After the bean's own row, every scene-panel row for ieee is removed too.
        BaseApplication.getApplication().getDBHelper().deleteScenePanel(ieee);

        deviceOperateView.showDelData(deviceBean);
      }

      @Override
      public void failed(String errorMsg)
      {
        deviceOperateView.showErrorMsg(context.getString(R.string.delete_group_failed));
      }
    });
    Gson gson = new Gson();
    // Gson writes the list as an array of objects with sn and uuId keys.
    delFromServerBiz.delMultiDevFromServer(gson.toJson(devInfos));

  }

  /**
   * Gson serializes its three fields as keys of the same names.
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
   * Gson serializes it with the keys sn and uuId.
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
