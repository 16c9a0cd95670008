/*
 * Shows the devices of each area in a RecyclerView and opens the matching control screen when an
 * item is tapped. An AreaPresenter created in onCreate does the loading and answers through
 * showAreaData and setAreaTitle. Those two methods refill deviceMap and areaBeans in place,
 * because the adapter holds the same objects. Loads start on resume, on pull-to-refresh, and from
 * the refresh and updateDeviceFraList callbacks, and errors come back through showErrorMsg.
 * Door-lock taps go to the presenter's initLockData, and initLock opens a lock screen when it gets
 * a non-empty alarm status; a long press starts a manual drag that reorders rows through the
 * adapter.
 */
package com.allevel.smartdevicecontrol.fragment.area;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valletix.n_life.event.DeviceTypeEnum;
import com.valletix.n_life.event.IrDevTpyeEnum;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.DoorLockInformationActivity;
import com.allevel.smartdevicecontrol.activity.DoorLockInformationNbActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.RemoteControlActivity;
import com.allevel.smartdevicecontrol.activity.area.AreaAddDeviceActivity;
import com.allevel.smartdevicecontrol.activity.area.AreaManagerActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeMainInfoActivity;
import com.allevel.smartdevicecontrol.adapter.area.MainAreaFragmentRecyclerViewAdapter;
import com.allevel.smartdevicecontrol.contract.area.AreaContract;
import com.allevel.smartdevicecontrol.fragment.SceneAreaParentFragment;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.presenter.area.AreaPresenter;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.NetWorkUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.VibrateHelp;
import com.allevel.smartdevicecontrol.util.inteface.LocalInterface;
import com.allevel.smartdevicecontrol.view.mainareafragmentview.SelectorButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainAreaFragment extends SceneAreaParentFragment implements AreaContract.AreaView,
        SelectorButton.ShowSelectItemInterface, SwipeRefreshLayout.OnRefreshListener, MainAreaFragmentRecyclerViewAdapter.ItemClickListener, MainAreaFragmentRecyclerViewAdapter.ItemLongClickListener, LocalInterface.UpdateDeviceFraListListener {

  RecyclerView areaRecyclerView;

  /**
   * Copy of BaseApplication.mList taken in showAreaData. It stays null until the first
   * showAreaData call, yet the "T" branch of onItemClick iterates it.
   */
  private List<Device> mList;
  /**
   * The adapter receives this same map in initData, so it is only ever cleared and refilled, never
   * reassigned.
   */
  private Map<String, List<DeviceBean>> deviceMap;
  private TextView titleText;
  private SwipeRefreshLayout swipeRefreshLayout;
  ItemTouchHelper itemTouchHelper;

  /**
   * Assigned only in setPresenter; every loadAreaData and initLockData call below depends on it
   * being set before onResume runs.
   */
  AreaContract.AreaPresenter areaPresenter;

  MainAreaFragmentRecyclerViewAdapter adapter;
  /**
   * Shared with the adapter like deviceMap, so setAreaTitle changes its contents rather than
   * replacing it.
   */
  private List<AreaBean> areaBeans;

  /**
   * The last lock item tapped, kept so that initLock can put it into the
   * DoorLockInformationActivity bundle.
   */
  private DeviceBean deviceBean;
  /**
   * Alarm status per lock, keyed by the decimal uid. Entries build up across taps and are never
   * removed here.
   */
  private Map<String ,String >lockInfoMap = new HashMap<>();

  /**
   * Created in initData and used for the delayed title refresh in setActionBar; onDetach empties
   * its queue.
   */
  private Handler mHandler;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getActivity() != null) {
      // A presenter is created only while an activity is attached.
      new AreaPresenter(getActivity(), this);
    }
  }

  @Override
  protected int getFragmentRes() {
    return R.layout.fragment_main_area;
  }


  @Override
  public void onResume() {
    super.onResume();
    // The action bar view is inflated again on every resume, so its listeners and title are
    // rebuilt each time.
    setActionBar();
    // The spinner is shown only if the ping succeeds, but the load runs either way. It passes
    // false, while pull-to-refresh and refresh pass true.
    if (NetWorkUtil.ping()) {
      swipeRefreshLayout.setRefreshing(true);
    }
    areaPresenter.loadAreaData(false);
  }

  @Override
  protected void initView(View rootView) {
    areaRecyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_main_area_recyclerview);
    swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
    // Builds the "add" popup once; setActionBar later toggles it from the add button.
    setPopupwindow();
  }

  @Override
  protected void initData() {
    super.initData();

    deviceMap = new HashMap<>();
    areaBeans = new ArrayList<>();
    swipeRefreshLayout.setOnRefreshListener(this);
    // The adapter gets the same map and list that showAreaData and setAreaTitle later mutate.
    adapter = new MainAreaFragmentRecyclerViewAdapter(getActivity(), deviceMap, areaBeans, this, this);
    areaRecyclerView.setAdapter(adapter);
    areaRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mHandler = new Handler();

    //设置刷新监听接口
    LocalInterface.getInstance().setDeviceFraListListener(this);

    //设置item拖拽动作
    itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
      @Override
      public boolean isLongPressDragEnabled() {
        //不支持长按拖拽,自己写
        return false;
      }

      @Override
      public boolean isItemViewSwipeEnabled() {
        //不支持滑动
        return false;
      }

      // Drag is allowed up and down. Swipe directions are given too, but isItemViewSwipeEnabled
      // returns false, so they are never used.
      @Override
      public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //这里设置拖动的方向
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
      }

      // adapter.sorted reorders the data and notifyItemMoved animates the rows. Returning false
      // means ItemTouchHelper does not call onMoved, so the move is handled entirely here.
      @Override
      public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        //返回值代表是否处理了Item移动，如果再次重写了RecycleView.Adapter#onItemMove，则返回true
        adapter.sorted((MainAreaFragmentRecyclerViewAdapter.AreaViewHolder) viewHolder, target);
        adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return false;
      }

      @Override
      public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

      }

      @Override
      public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        //框架会在拖动或者滑动状态发生改变时候回调
        super.onSelectedChanged(viewHolder, actionState);
        // Vibrates for 50 ms on every state change, which includes the drop back to idle, so both
        // pick-up and release buzz.
        VibrateHelp.vSimple(getContext(), 50);
      }

      @Override
      public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //单个view被释放之后被调用
        super.clearView(recyclerView, viewHolder);
      }
    });
    //把ItemTouchHelper和RecyclerView绑定
    itemTouchHelper.attachToRecyclerView(areaRecyclerView);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // A null token removes every pending runnable, including the 1500 ms title refresh.
    mHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void showSuccessMsg(String msg) {

  }

  @Override
  public void setPresenter(AreaContract.AreaPresenter presenter) {
    areaPresenter = presenter;
  }

  @Override
  public void showErrorMsg(final String msg) {
    // This runs only while attached. The spinner is stopped even when the message is empty, and
    // only a non-empty message is toasted.
    if (getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          swipeRefreshLayout.setRefreshing(false);
          if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
          }
        }
      });
    }
  }

  @Override
  public void showAreaData(final Map<String, List<DeviceBean>> map, final boolean needRefresh) {
    mList = BaseApplication.mList;
    // Clearing and then refilling keeps the map the adapter holds; resetData runs after the new
    // entries are in. These steps run on the calling thread, and only the spinner change is posted
    // to the UI thread.
    deviceMap.clear();
    deviceMap.putAll(map);
    adapter.resetData();
    if (getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // needRefresh decides whether the spinner keeps running after the data is shown.
          swipeRefreshLayout.setRefreshing(needRefresh);
        }
      });
    }
  }

  @Override
  public void setAreaTitle(List<AreaBean> targetAreaBeans) {
    // A null list leaves the previous area titles in place.
    if (targetAreaBeans != null) {
      areaBeans.clear();
      areaBeans.addAll(targetAreaBeans);
    }
  }

  @Override
  public void initLock(String deviceno, String alrmStatus, Device device) {
    //为门锁的情况，打开activity
    if (!TextUtils.isEmpty(alrmStatus)) {
      // Locks with any of these six attribute ids open DoorLockInformationActivity with the bean
      // saved at tap time. Every other lock goes to CommonActivity's show-device task.
      if (device.getAtrrId() == Constants.K1 || device.getAtrrId() == Constants.SIXSIXEIGHT || device.getAtrrId() == Constants.S5||device.getAtrrId() == Constants.K13D||
              device.getAtrrId() == Constants.S53D||device.getAtrrId() == Constants._6683D) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_MODEL", device);
        bundle.putParcelable("deviceBean",deviceBean);
        com.allevel.smartdevicecontrol.util.Util.openActivity(getActivity(), DoorLockInformationActivity.class, bundle);
      } else {
        // Only the door-lock type gets the alarm map; the whole accumulated map goes into the
        // bundle, not just this device's entry.
        lockInfoMap.put(""+com.allevel.smartdevicecontrol.util.Util.uidByteToInt(device.getuId()), alrmStatus);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWDEVICETASK");
        bundle.putSerializable("BUNDLE_MODEL", device);
        if (device.getType() == DeviceTypeEnum.DOORLOCK.getVal())
          bundle.putSerializable("data", (Serializable) lockInfoMap);
        com.allevel.smartdevicecontrol.util.Util.openActivity(getActivity(), CommonActivity.class, bundle);
      }
    }
  }

  protected void setActionBar() {
    // Assumes the host is an AppCompatActivity with a support action bar.
    mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
    mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    int actionBarLayoutId = gerActionBarLayout();
    View mActionBarView = getActivity().getLayoutInflater().inflate(actionBarLayoutId, null);
    final ImageButton addImageView = mActionBarView.findViewById(R.id.btn_actionbar_add);
    addImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The add button toggles the popup: it opens under the button or closes if already
        // showing.
        if (!popupWindow.isShowing())
          popupWindow.showAsDropDown(addImageView);
        else
          popupWindow.dismiss();
      }
    });
    titleText = (TextView) mActionBarView.findViewById(R.id.device_textview);
    final ImageButton editImageView = (ImageButton) mActionBarView.findViewById(R.id.btn_actionbar_edit);

    if (editImageView != null) {
      editImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          // isShowEditBtn true means edit mode is off. A tap flips the flag, swaps the icon and
          // switches the adapter's edit mode to match.
          if (isShowEditBtn) {
            isShowEditBtn = false;
            editImageView.setImageResource(R.drawable.py_jc_qr_iocn);
            adapter.showEdit(true);
          } else {
            isShowEditBtn = true;
            editImageView.setImageResource(R.drawable.btn_edit_actionbar);
            adapter.showEdit(false);
          }

          // setMenuAction is empty in this class, so this call has no effect here.
          setMenuAction(INDEX, R.id.btn_actionbar_edit);
        }
      });
    }

    ImageView btnMainMenu = (ImageView) mActionBarView.findViewById(R.id.btn_show_menu);
    btnMainMenu.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
          mainActivity.showMenu();
        }
      }
    });
    // The title is filled at once from the login info and again by the delayed runnable below.
    setTitle(titleText);
    // Tapping the title opens CommonActivity with the gateway-change task and type 0.
    titleText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_CHANGEGATEWAY");
        com.allevel.smartdevicecontrol.util.Util.openActivity(getActivity(), CommonActivity.class, bundle);
      }
    });
    ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
    // Because & binds before |, any horizontal gravity bits are cleared first and
    // CENTER_HORIZONTAL is then added, while vertical bits are kept.
    params.gravity = params.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.CENTER_HORIZONTAL;
    mActionBar.setCustomView(mActionBarView, params);
    INDEX = 0;
    // The gateway name is read again after 1500 ms. onDetach removes this callback, but a log-out
    // clears the login before the old screen's fragment detaches, so it can still run with no login.
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        setTitle(titleText);
      }
    }, 1500);
  }

  /**
   * An empty gateway name, or no login (after a log-out), leaves whatever text is already shown.
   */
  private  static  void setTitle(TextView titleText) {
    if (BaseApplication.loginInfo == null)
      return;
    String titleTxt = BaseApplication.loginInfo.getCurrentGatewayName();
    if (!TextUtils.isEmpty(titleTxt))
      titleText.setText(titleTxt);
  }

  @Override
  public void setMenuAction(int index, int actionID) {

  }


  @Override
  public void showPosition(AreaBean areaBean) {
    // Scrolls to the adapter position that getAreaPosition gives for this area.
    areaRecyclerView.scrollToPosition(adapter.getAreaPosition(areaBean));
  }

  @Override
  public void refresh() {
    // Both refresh paths pass true, unlike the false used on resume and in updateDeviceFraList.
    areaPresenter.loadAreaData(true);
  }

  @Override
  public void onRefresh() {
    areaPresenter.loadAreaData(true);
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, DeviceBean deviceBean) {
    // "N" and "P" open their own screens and return. "T" looks up an existing Device and "R"
    // builds one; any other uType leaves device null and falls through to the device-type code
    // checks at the end.
    String uType = deviceBean.getuType();
    if ("N".equals(uType)) {
      DoorLockInformationNbActivity.launchNbActivity(getActivity(),deviceBean.getDeviceId(),deviceBean.getDevicceSubId(),deviceBean.getDeviceType(),
              deviceBean.getSn(),false);
      return;
    }
    //猫眼
    if ("P".equals(uType)) {
      Intent intent = new Intent(getActivity(), CatEyeMainInfoActivity.class);
      intent.putExtra("deviceBean", deviceBean);
      startActivity(intent);
      return;
    }
    Device device = null;
    if ("T".equals(uType)) {
      // The first entry whose converted uid matches wins, otherwise the first whose uuid equals
      // the deviceno. The matched object is the shared list instance and is changed in place. A
      // non-numeric sub id makes parseInt throw.
      for (Device targetDevice : mList) {
        if (deviceBean.getuId().equals(com.allevel.smartdevicecontrol.util.Util.getUid(targetDevice.getuId()))) {
          device = targetDevice;
          device.setAreaId(deviceBean.getAreaId());
          device.setDeviceSubId(Integer.parseInt(deviceBean.getDevicceSubId()));
          device.setSpaceDeviceId(deviceBean.getSpaceDeviceId());
          device.setParentId(deviceBean.getParentId());
          device.setUuid(deviceBean.getDeviceno());
          device.setBluetoothMac(deviceBean.getDeviceMac());
          break;
        } else if (deviceBean.getDeviceno().equals(targetDevice.getUuid())) {
          device = targetDevice;
          device.setAreaId(deviceBean.getAreaId());
          device.setDeviceSubId(Integer.parseInt(deviceBean.getDevicceSubId()));
          device.setSpaceDeviceId(deviceBean.getSpaceDeviceId());
          device.setUuid(deviceBean.getDeviceno());
          device.setParentId(deviceBean.getParentId());
          device.setBluetoothMac(deviceBean.getDeviceMac());
          break;
        }
      }
    } else if ("R".equals(uType)) {
      // 红外设备，转换成Device
      device = new Device();
      // The IR device takes its deviceType and irType from the same parsed string, and its remote
      // id comes from the infrared id.
      device.setType(DeviceTypeEnum.IR_REMOTE_CONTROL.getVal());
      device.setDeviceType(Integer.parseInt(deviceBean.getDeviceType()));
      device.setIrType(Integer.parseInt(deviceBean.getDeviceType()));
      device.setRemoteId(Integer.parseInt(deviceBean.getInfraredId()));
      device.setDeviceSnid(deviceBean.getSn());
      device.setDeviceName(deviceBean.getDeviceName());
      device.setProfileId(new byte[]{0x33, 0x33});
      device.setDeviceId(new byte[]{0x44, 0x44});
      device.setAreaId(deviceBean.getAreaId());
      device.setDeviceSubId(Integer.parseInt(deviceBean.getDevicceSubId()));
      device.setSpaceDeviceId(deviceBean.getSpaceDeviceId());
      // A uId longer than four characters is split on commas and its first three numbers are cut
      // to bytes. For example, "12,200,3" becomes {12, -56, 3}. Fewer than three parts throws, and
      // a shorter uId leaves irid unset.
      if (deviceBean.getuId().length() > 4) {
        byte[] mIrid = new byte[3];
        String[] strArray = deviceBean.getuId().split(",");
        mIrid[0] = (byte) Integer.parseInt(strArray[0]);
        mIrid[1] = (byte) Integer.parseInt(strArray[1]);
        mIrid[2] = (byte) Integer.parseInt(strArray[2]);
        device.setIrid(mIrid);
      }
    }
    if (device != null) {
      // deviceType is checked before type, so an IR light opens RemoteControlActivity directly
      // rather than going through toRemoteControl.
      if (device.getDeviceType() == IrDevTpyeEnum.LIGHT.getVal()) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_MODEL", device);
        bundle.putString("irsn", device.getDeviceSnid());
        bundle.putBoolean(Constants.IS_ADD_IRDEVICE, false);
        com.allevel.smartdevicecontrol.util.Util.openActivity(getActivity(), RemoteControlActivity.class, bundle);
      } else if (device.getType() == DeviceTypeEnum.IR_REMOTE_CONTROL.getVal()) {
        com.allevel.smartdevicecontrol.util.Util.toRemoteControl(device, getActivity());
      } else if (device.getType() == DeviceTypeEnum.DOORLOCK.getVal()){
        //如果为门锁,打开门锁界面
        this.deviceBean=deviceBean;
        // The sub id is passed as a decimal string; the bean was saved first for initLock's
        // bundle.
        areaPresenter.initLockData(device.getDeviceSubId() + "", device);
      } else {
        // Anything that is neither a light, IR nor door lock opens CommonActivity's show-device
        // task.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWDEVICETASK");
        bundle.putSerializable("BUNDLE_MODEL", device);
        com.allevel.smartdevicecontrol.util.Util.openActivity(getActivity(), CommonActivity.class, bundle);
      }
    } else {
      // 按设备类型设置属性ID
      if (deviceBean.getDeviceType().equals("209")) {
        // The codes are compared as strings, and each of the six maps to one lock attribute id.
        // This branch is also reached when the "T" search finds no match.
        initDoorLockInfo(deviceBean, Constants.K1);
      } else if (deviceBean.getDeviceType().equals("210")) {
        initDoorLockInfo(deviceBean, Constants.SIXSIXEIGHT);
      } else if (deviceBean.getDeviceType().equals("211")) {
        initDoorLockInfo(deviceBean, Constants.S5);
      }else if (deviceBean.getDeviceType().equals("212")) {
        initDoorLockInfo(deviceBean, Constants.K13D);
      }else if (deviceBean.getDeviceType().equals("213")) {
        initDoorLockInfo(deviceBean, Constants.S53D);
      }else if (deviceBean.getDeviceType().equals("215")) {
        initDoorLockInfo(deviceBean, Constants._6683D);
      }else {
        // Unknown codes only show a toast; nothing is opened.
        BaseApplication.showShortToast(R.string.no_device_tips);
      }
    }
  }

  /**
   * 初始化nb门锁信息
   * @param deviceBean
   */
  private void initDoorLockInfo(DeviceBean deviceBean, short attrId) {
    // The attribute id is one of the six that initLock tests, so if this Device comes back there
    // it opens DoorLockInformationActivity. Its type is never set here.
    this.deviceBean=deviceBean;
    Device mDevice=new Device();
    mDevice.setAtrrId(attrId);
    mDevice.setAreaId(deviceBean.getAreaId());
    mDevice.setDeviceSubId(Integer.parseInt(deviceBean.getDevicceSubId()));
    mDevice.setSpaceDeviceId(deviceBean.getSpaceDeviceId());
    mDevice.setParentId(deviceBean.getParentId());
    mDevice.setBluetoothMac(deviceBean.getDeviceMac());
    mDevice.setUuid(deviceBean.getDeviceno());
    areaPresenter.initLockData(mDevice.getDeviceSubId()+"",mDevice);
  }

  @Override
  public void onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
    // Long-press drag is turned off in the callback, so dragging starts only here and only for
    // AreaViewHolder rows.
    if (holder instanceof MainAreaFragmentRecyclerViewAdapter.AreaViewHolder) {
      itemTouchHelper.startDrag(holder);
    }
  }

  private PopupWindow popupWindow;

  private void setPopupwindow() {
    // Built on the first call only; later calls do nothing.
    if (popupWindow == null) {
      // The throwaway FrameLayout supplies layout params for inflation without attaching the view.
      View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_area_pop_menu, new FrameLayout(getActivity()), false);
      popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      TextView addDevice = (TextView) view.findViewById(R.id.main_area_pop_add_device);
      TextView manageRoom = (TextView) view.findViewById(R.id.main_area_pop_manage_room);
      // A transparent background plus outside-touchable and focusable lets a tap outside or Back
      // dismiss the popup.
      popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
      popupWindow.setOutsideTouchable(true);
      popupWindow.setFocusable(true);
      popupWindow.setAnimationStyle(R.style.popupwindow_animation);
      popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {

        }
      });
      addDevice.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The popup is dismissed before the new screen starts.
          popupWindow.dismiss();
          startActivity(new Intent(getContext(), AreaAddDeviceActivity.class));
        }
      });
      manageRoom.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          popupWindow.dismiss();
          startActivity(new Intent(getContext(), AreaManagerActivity.class));
        }
      });
    }
  }

  @Override
  public int gerActionBarLayout() {
    return R.layout.main_area_actionbar;
  }

  /**
   * 刷新界面数据
   */
  @Override
  public void updateDeviceFraList() {
    // Reached through the LocalInterface listener registered in initData; it reloads without
    // forcing, the same as onResume.
    areaPresenter.loadAreaData(false);
  }
}
