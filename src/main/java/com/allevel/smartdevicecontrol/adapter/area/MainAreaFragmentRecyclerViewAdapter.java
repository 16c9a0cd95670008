/*
 * Builds the home-screen area list for a RecyclerView from areaBeanList and deviceMap. For each
 * area it lays out a header row, up to three device rows, optional hidden devices, and a footer
 * row, all in the flat areaModelList. resetData rebuilds that list on the main-thread handler.
 * getItemViewType maps each entry to one of three holder types, and onBindViewHolder fills them.
 * The header holder folds and unfolds an area's hidden devices and saves the fold state through
 * the database helper. sorted handles a drag that lands on another row: it swaps device sequences
 * and hide flags, asks MoveAreaPresenterImpl to move devices between areas, and swaps the two
 * entries in areaModelList.
 */
package com.allevel.smartdevicecontrol.adapter.area;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.socks.library.KLog;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.area.AreaInfoActivity;
import com.allevel.smartdevicecontrol.activity.area.MainAreaOtherDeviceActivity;
import com.allevel.smartdevicecontrol.contract.area.MoveAreaContract;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.AreaModel;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.FootBean;
import com.allevel.smartdevicecontrol.presenter.area.MoveAreaPresenterImpl;
import com.allevel.smartdevicecontrol.util.DisplayUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.mainareafragmentview.devicecontrolpanel.ControlPanelFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分区列表适配器
 * 参数
 * .header  区名称
 * .hide 隐藏标记
 * .areaId 区id
 */

public class MainAreaFragmentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements MoveAreaContract.MoveAreaView {


    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder; every areaModelList entry maps to one of these three values.
     */
    public final static int HEADER = 0;
    public final static int CONTENT = 1;
    public final static int FOOTER = 2;

    private Context context;

    private LayoutInflater inflater;

    /**
     * 分区集合数据
     */
    private List<AreaModel> areaModelList;
    /**
     * 设备集合数据
     */
    private Map<String, List<DeviceBean>> deviceMap;
    /**
     * 区集合数据
     */
    private List<AreaBean> areaBeanList;

    /**
     * 点击事件接口对象
     */
    private ItemClickListener mListener;

    /**
     * 长点击事件接口对象
     */
    private ItemLongClickListener mLongClickListener;

    /**
     * 隐藏数据源集合
     */
    private Map<String, List<DeviceBean>> hideMap;

    /**
     * 更多设备数据源集合
     */
    private Map<String, List<DeviceBean>> otherMap;

    /**
     * 迁移presenter
     */
    private MoveAreaContract.MoveAreaPresenter presenter;

    /**
     * Pool created in the constructor; sorted makes its own local pool from the same factory for
     * its sequence update.
     */
    private PriorityExecutor priorityExecutor;

    private Handler mHandler;

    public void resetData() {
        // The rebuild runs on the handler's (main) thread, where the list lays its rows out from
        // the same data, and the refresh is issued right after it. Any other exception ends the loop early and
        // leaves the list partly filled, but the refresh is still issued. For each area it produces a header (AreaBean), at most
        // three visible devices, the hidden devices when the area is unfolded, and a footer
        // (FootBean). Example: 5 ordinary devices with flode 0 give 5 rows (header, 3, footer);
        // with flode 1 they give 7.
        mHandler.post(new Runnable() {
            // Fields read here (areaBeanList, deviceMap, hideMap, otherMap) are also read by the
            // holders' click handlers, so all three maps are cleared and refilled in one pass on
            // the same thread.
            @Override
            public void run() {
                try {
                    areaModelList.clear();
                    hideMap.clear();
                    otherMap.clear();
                    // Areas are processed in areaBeanList order, so the rows follow that order; an
                    // empty areaBeanList leaves an empty list and a refresh of zero rows.
                    int size = areaBeanList.size();
                    for (int i = 0; i < size; i++) {
                        AreaBean areaBean = areaBeanList.get(i);

                        String areaId = areaBean.getAreaId();
                        //添加到model
                        areaModelList.add(areaBean);

                        String areaName = areaBean.getAreaName();
                        // Every area gets an entry in both maps, even with no devices, so the
                        // footer and fold handlers find a list for any area id produced here.
                        List<DeviceBean> otherList = new ArrayList<>();
                        List<DeviceBean> hireList = new ArrayList<>();
                        hideMap.put(areaId, hireList);
                        otherMap.put(areaId, otherList);
                        List<DeviceBean> deviceList = deviceMap.get(areaId);
                        int s = 0;
                        if (deviceList != null) {
                            s = deviceList.size();
                        }
                        // flode 1 means the area is unfolded, and its hidden devices are added
                        // inline as well; any other value keeps them out of areaModelList but
                        // still in hideMap.
                        int flode = areaBean.getFlode();
                        //首页展示的设备数量  最多三个
                        int number = 0;
                        for (int j = 0; j < s; j++) {
                            DeviceBean deviceBean = deviceList.get(j);
                            deviceBean.setAreaName(areaName);
                            String deviceType = deviceBean.getDeviceType();
                            // If deviceType is not numeric, this device is skipped and the
                            // remaining devices and areas are still added.
                            int type;
                            try {
                                type = Integer.parseInt(deviceType);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                continue;
                            }
                            //其他子设备
                            if ("T".equals(deviceBean.getuType())) {
                                // A "T" device whose numeric type is 100 to 199 goes only to
                                // otherMap, which the footer passes to the "more" screen; it does
                                // not count toward the three shown devices. Example: type 150 goes
                                // to otherList, type 99 or 200 falls through to the normal path.
                                if (type > 99 && type < 200) {  //其他设备 >99
                                    otherList.add(deviceBean);
                                    continue;
                                }

                            }
                            // number counts devices already shown, so the fourth and later ones
                            // (number 3 and up) get hideType 0 and join hireList; the first three
                            // get hideType 1. sorted and moveArea rely on these two values.
                            if (number > 2) {   //大于三个就添加到一起
                                deviceBean.setHideType(0);
                                hireList.add(deviceBean);
                                if (flode == 1) {
                                    //添加到model
                                    areaModelList.add(deviceBean);
                                }

                            } else {
                                //添加到model
                                deviceBean.setHideType(1);
                                areaModelList.add(deviceBean);
                                number++;
                            }
                        }
                        //底部
                        FootBean footBean = new FootBean(areaId, areaName, areaBean.getIsDefault(),
                                areaBean.getSpaceSnId(), areaBean.getSpaceUserId());
                        // The footer is appended last for each area, so in the rebuilt list it
                        // sits just before the next area's header; sorted looks one row above a
                        // header for it.
                        areaModelList.add(footBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.e(e.toString());
                }
            }
        });
    }


    /**
     * 构造函数
     *
     * @param context
     * @param deviceMap
     * @param areaBeanList
     * @param listener
     * @param longClickListener
     */
    public MainAreaFragmentRecyclerViewAdapter(Context context,
                                               Map<String, List<DeviceBean>> deviceMap,
                                               List<AreaBean> areaBeanList,
                                               ItemClickListener listener, ItemLongClickListener longClickListener) {
        // The same deviceMap and areaBeanList objects are kept rather than copied, so changes the
        // caller makes to them show after the next resetData.
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.areaModelList = new ArrayList<>();
        this.deviceMap = deviceMap;
        this.areaBeanList = areaBeanList;
        this.mListener = listener;
        this.mLongClickListener = longClickListener;
        hideMap = new HashMap<>();
        otherMap = new HashMap<>();
        // The adapter is also the presenter's view, so it receives the move callbacks, which are
        // empty at the end of this class.
        this.presenter = new MoveAreaPresenterImpl(context, this);
        priorityExecutor = PriorityExecutor.createLongPool();
        // Handler() binds to the Looper of the constructing thread. The adapter must therefore be
        // built on the main thread so that resetData's posted rebuild and refresh run there.
        mHandler = new Handler();
    }

    /**
     * 初始化ViewHolder
     *
     * @param viewGroup 父控件
     * @param viewType  view的类型  可用来判断item视图的显示
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null only for a viewType outside HEADER, CONTENT and FOOTER, which getItemViewType
        // does not return.
        RecyclerView.ViewHolder holder = null;

        if (viewType == HEADER) {
            //创建RecyclerView的Item的View，并将该View作为参数构造ViewHolder
            ViewGroup viewItem = (ViewGroup) inflater.inflate(R.layout.main_area_fragment_item_title, viewGroup, false);
            holder = new HeadViewHolder(viewItem);

        } else if (viewType == CONTENT) {
            //创建RecyclerView的Item的View，并将该View作为参数构造ViewHolder
            ViewGroup viewItem = (ViewGroup) inflater.inflate(R.layout.main_area_fragment_item, viewGroup, false);
            holder = new AreaViewHolder(viewItem);

        } else if (viewType == FOOTER) {
            //创建RecyclerView的Item的View，并将该View作为参数构造ViewHolder
            ViewGroup viewItem2 = (ViewGroup) inflater.inflate(R.layout.main_area_fragment_item_footer, viewGroup, false);
            holder = new FooterHolder(viewItem2);
        }

        return holder;
    }

    /**
     * 此方法在运行状态下，用于更新ViewHolder中的数据
     *
     * @param viewHolder ViewHolder对象
     * @param position   item的索引
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        //获取相应的数据
        AreaModel areaModelObj = areaModelList.get(position);

        //从数据中判断数据的类型
        int viewType = getItemViewType(position);

        switch (viewType) {
            case HEADER: {// 区
                // The casts match getItemViewType, which returns HEADER for AreaBean entries,
                // CONTENT for DeviceBean and FOOTER for FootBean.
                AreaBean areaBean = (AreaBean) areaModelObj;

                HeadViewHolder holder = (HeadViewHolder) viewHolder;
                holder.setAreaName(areaBean.getAreaName());
                holder.setSpreadText();
                holder.setAreaId(areaBean.getAreaId());
                holder.setAreaBean(areaBean);
                if (areaBean.isEdit()) {
                    holder.editIv.setVisibility(View.VISIBLE);
                } else {
                    holder.editIv.setVisibility(View.GONE);
                }
                // The holder's fold state is taken from the bean on every bind, so a recycled
                // holder does not keep the state of the area it showed before.
                if (areaBean.getFlode() == 1) {
                    holder.setSpreadState(true);
                } else {
                    holder.setSpreadState(false);
                }
                holder.setSpreadText();
            }
            break;
            case CONTENT: {// 设备
                DeviceBean deviceBean = (DeviceBean) areaModelObj;

                AreaViewHolder holder = (AreaViewHolder) viewHolder;
                holder.setDeviceNameTv(deviceBean.getDeviceName());
                holder.setPosition(position);
                holder.setAreaId(deviceBean.getAreaId());
                holder.setSequenceId(deviceBean.getSequence());
                holder.setDeviceBean(deviceBean);

                // The control panel view is created again on each bind and replaces whatever panel
                // the recycled holder held.
                View view = ControlPanelFactory.createPanelView(context, deviceBean);
                holder.setControlPanel(view);

                // The icon is cleared first, so if the lookup below throws, the row shows no icon
                // instead of a previous device's icon.
                holder.deviceIconIv.setImageDrawable(null);
                try {

                    // A type of "-1" is looked up as "o1".
                    String deviceType = deviceBean.getDeviceType();
                    if (deviceType.equals("-1")) {
                        deviceType = "o1";
                    }
                    // The icon key is uType, an underscore and the device type, lowercased.
                    // Example: uType "T" with type "5" gives "t_5", and uType "R" with type "-1"
                    // gives "r_o1". Util.getIconRes resolves that key and may throw the two
                    // reflection exceptions caught below.
                    String dt = deviceBean.getuType() + "_" + deviceType;
                    dt = dt.toLowerCase();
                    int iconRes = Util.getIconRes(context, dt);
                    holder.setDeviceIconIv(iconRes);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
            break;
            case FOOTER: {// 更多
                FootBean footBean = (FootBean) areaModelObj;

                FooterHolder holder = (FooterHolder) viewHolder;
                holder.setFootBean(footBean);
                holder.setAreaId(footBean.getAreaId());
            }
            break;
        }
    }

    /**
     * 获取要展示数据列表大小
     */
    @Override
    public int getItemCount() {
        return areaModelList.size();
    }

    /**
     * 重写用来判断视图类型
     */
    @Override
    public int getItemViewType(int position) {

        int viewType;
        AreaModel areaModelObj = areaModelList.get(position);
        if (areaModelObj instanceof AreaBean) {
            viewType = HEADER;
        } else if (areaModelObj instanceof DeviceBean) {
            viewType = CONTENT;
        } else if (areaModelObj instanceof FootBean) {
            viewType = FOOTER;
        } else {
            // Any other AreaModel subtype is treated as a header.
            viewType = HEADER;
        }

        return viewType;
    }




    /**
     * 更新排序
     */
    public void sorted(AreaViewHolder a1, RecyclerView.ViewHolder a2) {

        // a1 is the dragged device row and a2 the row it was dropped on; the branch is chosen by
        // a2's holder type. Only the device-to-device case changes sequences and hide lists.
        if (a2 instanceof AreaViewHolder) {
            AreaViewHolder holder = (AreaViewHolder) a2;

            DeviceBean deviceBean1 = a1.getDeviceBean();
            DeviceBean deviceBean2 = holder.getDeviceBean();

            String areaId1 = deviceBean1.getAreaId();
            String areaId2 = deviceBean2.getAreaId();
            int id1 = deviceBean1.getId();
            int id2 = deviceBean2.getId();
            int sequenceId1 = deviceBean1.getSequence();
            int sequenceId2 = deviceBean2.getSequence();
            //      数据库操作（对调）
            deviceBean1.setSequence(sequenceId2);
            deviceBean2.setSequence(sequenceId1);

            // A new pool is created for each call; if the factory returns null, the database
            // update is skipped and the in-memory exchange still stands.
            PriorityExecutor priorityExecutor = PriorityExecutor.createLongPool();
            if (priorityExecutor != null) {
                priorityExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getApplication().getDBHelper()
                                .updateDeviceSequence(id1, sequenceId1, id2, sequenceId2);
                    }
                });
            }

            //判断区编号
            if (!areaId1.equals(areaId2)) {
                //区域转移
                Map<String, String> moveNoData = new HashMap<>();
                //不同区域的才需要移动
                moveNoData.put(deviceBean1.getSpaceDeviceId(), deviceBean1.getSn());
                // A device dropped on a device in another area is moved to that area: the
                // presenter gets a map of spaceDeviceId to sn, and moveArea updates the local bean
                // and hide lists.
                presenter.moveDevice(moveNoData, areaId2);
                moveArea(a1, holder, deviceBean1, deviceBean2, areaId1, areaId2, id1, priorityExecutor);
            } else {
                //同区域  交换数据
                if (a1.getDeviceBean().getHideType() == 0) {
                    // The dragged device is hidden. If the target is hidden too, both stay in the
                    // hidden list and only their order is swapped. If the target is shown, they
                    // trade roles: the dragged one becomes shown and leaves the list, and the
                    // target becomes hidden and is appended.
                    List<DeviceBean> deviceBeanList = hideMap.get(holder.areaId);
                    if (deviceBeanList != null) {
                        if (holder.getDeviceBean().getHideType() == 0) {
                            Collections.swap(deviceBeanList, deviceBeanList.indexOf(a1.getDeviceBean()), deviceBeanList.indexOf(holder.getDeviceBean()));//交换位置
                        } else {
                            deviceBean1.setHideType(1);
                            deviceBean2.setHideType(0);
                            deviceBeanList.remove(deviceBean1);
                            deviceBeanList.add(deviceBean2);
                        }
                    }
                } else {
                    // The dragged device is shown. Only a hidden target changes anything, and two
                    // shown devices in the same area keep their lists as they are.
                    if (holder.getDeviceBean().getHideType() == 0) {
                        List<DeviceBean> deviceBeanList = hideMap.get(holder.areaId);
                        if (deviceBeanList != null) {
                            deviceBean1.setHideType(0);
                            deviceBean2.setHideType(1);
                            // The target's index is read before it is removed, so the dragged
                            // device takes the same slot. Example: hidden list [D4, D5], drag D2
                            // onto D5: the index is 1, removing D5 leaves [D4], and inserting
                            // gives [D4, D2].
                            int index = deviceBeanList.indexOf(deviceBean2);
                            deviceBeanList.remove(deviceBean2);
                            deviceBeanList.add(index, deviceBean1);
                        }
                    }
                }
            }
        } else if (a2 instanceof HeadViewHolder) {  //区
            // A device dropped on an area header is moved to a neighbouring area. Which one
            // depends on whether it was dragged up or down, by adapter position.
            HeadViewHolder holder = (HeadViewHolder) a2;
            AreaBean areaBean = holder.getAreaBean();
            DeviceBean deviceBean = a1.getDeviceBean();
            int p1 = a1.getAdapterPosition();
            int p2 = holder.getAdapterPosition();
            //infraredId 非空且不为 "1" 的设备不允许搬移
            if (!TextUtils.isEmpty(deviceBean.getInfraredId()) && !deviceBean.getInfraredId().equals("1")) {
                    // A device with an infraredId that is not empty and not "1" is rejected before
                    // any move, and the list swap at the end is skipped as well.
                    return;
            }
            // Position 0 is the first area's header, and no device may be placed above it.
            if (p2 == 0) {  //移到第一个不能移动
                return;
            }
            // Dragging upward onto a header puts the device at the end of the area above it. That
            // area is found through its footer, expected at p2 - 1. If that row is not a footer,
            // nothing is sent, but the rows are still swapped below.
            if (p1 > p2) {
                if (areaModelList.get(p2 - 1) instanceof FootBean) {
                    FootBean fo = (FootBean) areaModelList.get(p2 - 1);
                    String newAreaId = fo.getAreaId();
                    // Remote devices (uType "R") go through RcMove, with the space user id as the
                    // target when the area is the default one ("1"). Other devices go to the
                    // presenter keyed by DevicceSubId, with the space sn id as the target for the
                    // default area. In both cases a non-default area uses its own area id.
                    if (deviceBean.getuType().equals("R")) {
                        RcMove(deviceBean.getSn(), fo.getIsDefault().equals("1") ? fo.getSpaceUserId() : newAreaId);
                    } else {
                        Map<String, String> moveNoData = new HashMap<>();
                        moveNoData.put(deviceBean.getDevicceSubId(), deviceBean.getSn());
                        presenter.moveDevice(moveNoData, fo.getIsDefault().equals("1") ? fo.getSpaceSnId() : newAreaId);
                    }
                }
            } else {
                // Dragging downward onto a header puts the device into that header's area, with
                // the same default-area rule for the target id.
                String newAreaId = areaBean.getAreaId();
                if (deviceBean.getuType().equals("R")) {
                    RcMove(deviceBean.getSn(), areaBean.getIsDefault().equals("1") ? areaBean.getSpaceUserId() : newAreaId);
                } else {
                    Map<String, String> moveNoData = new HashMap<>();
                    moveNoData.put(deviceBean.getDevicceSubId(), deviceBean.getSn());
                    presenter.moveDevice(moveNoData, areaBean.getIsDefault().equals("1") ? areaBean.getSpaceSnId() : newAreaId);
                }

            }

        } else if (a2 instanceof FooterHolder) { //更多
            // Only the infraredId rule applies for a drop on a footer; no move is requested, and
            // the rows are simply swapped.
            DeviceBean deviceBean = a1.getDeviceBean();
            //infraredId 非空且不为 "1" 的设备不允许搬移
            if (!TextUtils.isEmpty(deviceBean.getInfraredId()) && !deviceBean.getInfraredId().equals("1")) {
                    return;
            }

        }
        // Only the backing list is reordered, using both holders' current adapter positions; no
        // notify call is issued here.
        Collections.swap(areaModelList, a1.getAdapterPosition(), a2.getAdapterPosition());//交换位置
    }


    /**
     * Updates local state after a cross-area move: the dragged bean takes the target's area id,
     * and its hideType and hide-list membership are adjusted to the target's. The target bean and
     * its own list position are left as they are.
     */
    private void moveArea(AreaViewHolder a1, AreaViewHolder holder, DeviceBean deviceBean1,
                          DeviceBean deviceBean2, String areaId1, String areaId2, int id1, PriorityExecutor priorityExecutor) {
        // Set first, so later rebinds and drags see the device in its new area.
        deviceBean1.setAreaId(areaId2);
        if (a1.getDeviceBean().getHideType() == 0) {
            List<DeviceBean> deviceBeanList = hideMap.get(a1.areaId);
            //原位置 隐藏
            if (holder.getDeviceBean().getHideType() == 0) {
                // Hidden onto hidden: the device leaves its old area's hidden list and is appended
                // to the target area's hidden list.
                List<DeviceBean> deviceBeanList2 = hideMap.get(holder.areaId);
                deviceBeanList.remove(deviceBean1);
                deviceBeanList2.add(deviceBean1);
            } else {
                // Hidden onto shown: the device becomes shown and leaves the old hidden list; it
                // is not added to any list of the new area.
                deviceBean1.setHideType(1);
                deviceBeanList.remove(deviceBean1);
            }
        } else {
            // Shown onto hidden: the device becomes hidden and is inserted at the target's index
            // in the new area's hidden list, before the target. Shown onto shown changes only the
            // area id.
            if (holder.getDeviceBean().getHideType() == 0) {
                List<DeviceBean> deviceBeanList = hideMap.get(holder.areaId);
                deviceBean1.setHideType(0);

                // The target is not removed here, unlike the same-area case, so the new area's
                // hidden list grows by one.
                int index = deviceBeanList.indexOf(deviceBean2);
                deviceBeanList.add(index, deviceBean1);

            }
        }
    }


// -------------------------------------点击监听部分----------------------------------------

    /**
     * 点击接口
     */
    public interface ItemClickListener {
        /**
         * position is the adapter position recorded at the last bind, not read at click time.
         */
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position, DeviceBean deviceBean);
    }

    /**
     * 长点击接口
     */
    public interface ItemLongClickListener {
        /**
         * Receives the same bind-time position; the holder always returns false afterwards, so the
         * long press is not consumed.
         */
        void onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }


    // -------------- 第一个ViewHolder（保存显示区信息）--------------

    public class HeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView areaNameTv;
        private TextView spreadTv;
        private ImageView editIv;

        private View itemView;

        /**
         * Copied from the area's flode on bind and flipped by the fold control; it decides both
         * the label and whether a click unfolds or folds.
         */
        private boolean spreadState;
        private String areaId;
        private int sequence;

        private AreaBean areaBean;

        /**
         * Fetched from hideMap on each fold click, so it is the list rebuilt by the latest
         * resetData and changed by sorted.
         */
        private List<DeviceBean> hideList;


        HeadViewHolder(View view) {
            super(view);
            itemView = view;

            areaNameTv = view.findViewById(R.id.main_area_fragment_area_name_tv);

            editIv = view.findViewById(R.id.main_area_fragment_area_edit_action_iv);

            spreadTv = view.findViewById(R.id.main_area_fragment_area_action_spread_title_tv);
            spreadTv.setTag(false);

            editIv.setOnClickListener(this);
            spreadTv.setOnClickListener(this);
        }

        public void setAreaName(String name) {
            //分区名
            areaNameTv.setText(name);
        }


        public void setSpreadState(boolean spreadState) {
            this.spreadState = spreadState;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }


        public void setAreaBean(AreaBean areaBean) {
            this.areaBean = areaBean;
            itemView.setTag(areaBean.getAreaName());
        }


        public void callOnClick() {
            spreadTv.callOnClick();
        }

        public String getAreaId() {
            return areaId;
        }

        public int getSequenceId() {
            return sequence;
        }

        public AreaBean getAreaBean() {
            return areaBean;
        }


        /**
         * true shows the "folded" string resource, and false the default action string.
         */
        public void setSpreadText() {
            if (spreadState) {
                spreadTv.setText(context.getString(R.string.main_area_fragment_area_action_title_folded));
            } else {
                spreadTv.setText(context.getString(R.string.main_area_fragment_area_action_title));
            }
        }

        @Override
        public void onClick(View v) {
            // Two controls share this listener and are told apart by view id: the edit icon opens
            // AreaInfoActivity with the area bean as a Parcelable extra, and the spread text
            // toggles folding.
            int i = v.getId();
            if (i == R.id.main_area_fragment_area_edit_action_iv) {
                //进到区信息页面
                Intent intent = new Intent(context, AreaInfoActivity.class);
                intent.putExtra("area", (Parcelable) areaBean);
                context.startActivity(intent);
            } else if (i == R.id.main_area_fragment_area_action_spread_title_tv) {
                hideList = hideMap.get(areaId);
                // Unfolding inserts the hidden devices just before this area's footer. The loop
                // scans every footer and keeps the index of the one whose area id matches; with no
                // match, the header's own index is used.
                if (!spreadState) {

                    //展开显示
                    int position = areaModelList.indexOf(areaBean);
                    //找footer
                    for (AreaModel obj : areaModelList) {
                        if (obj instanceof FootBean) {
                            FootBean footBean = (FootBean) obj;
                            if (footBean.getAreaId().equals(areaId)) {
                                position = areaModelList.indexOf(footBean);
                            }
                        }
                    }
                    // The fold state is changed in memory, on the bean and in the database
                    // together, so a later resetData rebuilds the same layout.
                    if (position != -1) {
                        areaModelList.addAll(position, hideList);
                        spreadState = true;
                        areaBean.setFlode(1);
                        BaseApplication.getApplication().getDBHelper().updateAreaFlode(1, areaId);
                    }

                } else {
                    // Folding removes the exact hidden-list entries from the flat list. If hideMap
                    // has no entry for this area, nothing changes.
                    if (hideList != null) {
                        areaModelList.removeAll(hideList);
                        spreadState = false;
                        areaBean.setFlode(0);
                        BaseApplication.getApplication().getDBHelper().updateAreaFlode(0, areaId);
                    }
                }
                // A full refresh rebinds this header, and bind calls setSpreadText, which updates
                // the label; the setSpreadState call after it reapplies the value already set
                // above.
                notifyDataSetChanged();
                //设置展开字样
                setSpreadState(spreadState);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }

    }


    // -------------- 第二个ViewHolder（保存设备数据）--------------

    public class AreaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private ImageView deviceIconIv;
        private TextView deviceNameTv;
        private LinearLayout controlPanel;

        private String areaId;
        private int sequenceId;

        private View itemView;

        /**
         * Adapter position at bind time, passed to both listeners.
         */
        private int position;

        private DeviceBean deviceBean;

        AreaViewHolder(View view) {
            super(view);
            itemView = view;

            deviceIconIv = view.findViewById(R.id.main_area_fragment_area_device_icon_iv);
            deviceNameTv = view.findViewById(R.id.main_area_fragment_area_device_name_tv);
            controlPanel = (LinearLayout) view.findViewById(R.id.main_area_fragment_area_device_control_panel);

            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        private void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        private void setSequenceId(int sequenceId) {
            this.sequenceId = sequenceId;
        }

        public String getAreaId() {
            return areaId;
        }

        public int getSequenceId() {
            return sequenceId;
        }

        public void setDeviceBean(DeviceBean deviceBean) {
            this.deviceBean = deviceBean;
            itemView.setTag(deviceBean.getAreaName());
        }

        public DeviceBean getDeviceBean() {
            return deviceBean;
        }


        /**
         * A hidden row is collapsed to zero width and height and set GONE, so it takes no space. A
         * visible row gets a 75 dp height and full width.
         */
        public void setItemViewVisible(boolean isVisible) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisible) {
                params.height = DisplayUtil.dip2px(context, 75);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            }
            itemView.setLayoutParams(params);
        }


        public void setDeviceIconIv(int resourseId) {
            deviceIconIv.setImageResource(resourseId);
        }

        public void setDeviceNameTv(String deviceName) {
            deviceNameTv.setText(deviceName);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Old panels are always removed first; a null view leaves the panel empty.
         */
        public void setControlPanel(View view) {
            controlPanel.removeAllViews();
            if (view != null) {
                controlPanel.addView(view);
            }

        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The clicked view, this holder, its bind-time position and its device are passed
                // to the listener, if one was given.
                mListener.onItemClick(v, this, position, deviceBean);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mLongClickListener != null) {
                mLongClickListener.onItemLongClick(v, this, position);
            }
            return false;
        }

    }


    // -------------- 第三个ViewHolder（保存更多设备信息）--------------

    public class FooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FootBean footBean;
        private String areaId;
        private int sequenceId;
        private View itemView;


        public FooterHolder(View view) {
            super(view);
            itemView = view;
            view.setOnClickListener(this);
        }

        public FootBean getFootBean() {
            return footBean;
        }


        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public int getSequenceId() {
            return sequenceId;
        }

        public void setSequenceId(int sequenceId) {
            this.sequenceId = sequenceId;
        }

        public void setFootBean(FootBean footBean) {
            this.footBean = footBean;
            itemView.setTag(footBean.getAreaName());
        }

        @Override
        public void onClick(View v) {
            //跳转到更多页面
            Intent intent = new Intent(context, MainAreaOtherDeviceActivity.class);
            // The list came from otherMap, which resetData fills with ArrayList instances, and is
            // sent in a Bundle as "other_device" under the extra "device". If the area has no
            // entry, no screen is opened.
            ArrayList<DeviceBean> list = (ArrayList<DeviceBean>) otherMap.get(areaId);
            if (list != null) {
                Bundle myBundle = new Bundle();
                myBundle.putParcelableArrayList("other_device", list);
                intent.putExtra("device", myBundle);
                context.startActivity(intent);
            }

        }
    }


    //=================移动设备区域=======================

    @Override
    public void showMoveData(String result) {

    }

    /**
     * The move callbacks have empty bodies, so presenter results change nothing in this adapter.
     */
    @Override
    public void showSuccessMsg(String result) {

    }

    @Override
    public void showErrorMsg(String error) {

    }

    @Override
    public void setPresenter(MoveAreaContract.MoveAreaPresenter presenter) {

    }

    /**
     * 根据区对象 更新bean isEdit
     *
     * @param isEdit
     */
    public void showEdit(boolean isEdit) {
        // Sets the edit flag on every area and refreshes, so each header's bind shows or hides its
        // edit icon to match.
        for (AreaBean bean :
                areaBeanList) {
            bean.setEdit(isEdit);
        }
        notifyDataSetChanged();
    }


    /**
     * Scans the whole list and returns the index of the last header whose area id matches, or 0 if
     * there is none. That 0 is the same as the first row's index.
     */
    public int getAreaPosition(AreaBean areaBean) {
        int p = 0;
        for (int i = 0; i < getItemCount(); i++) { //找item 所在的位置
            AreaModel model = areaModelList.get(i);
            if (model instanceof AreaBean) {
                AreaBean bean = (AreaBean) model;
                if (bean.getAreaId().equals(areaBean.getAreaId())) {
                    p = i;
                }
            }
        }
        return p;
    }


    //=================遥控设备移动区域=======================
    private void RcMove(String rcSN, String newAreaId) {
        // A remote device is looked up by sn in the database helper, and the result is passed to
        // the presenter as the move data for the target area.
        presenter.moveDevice(BaseApplication.getApplication().getDBHelper().getSpaceDeviceIdBySn(rcSN), newAreaId);
    }

}
