/*
 * Fetches the logged-in user's work orders and shows them as one list row per device, with an
 * empty-state image and text when there are no rows. initData() saves the user id and sends the
 * first request, and onRefresh() sends the same request again on a pull-to-refresh. So initData()
 * has to run before any refresh. Both success handlers flatten each order's device list into
 * AllWorkOrdersDevice rows, install a fresh adapter, and switch between the list and the empty
 * state. Adapter callbacks open the detail or comment screen and pass the whole flattened list
 * plus the tapped position.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommentActivity;
import com.allevel.smartdevicecontrol.activity.OrderDetailsActivity;
import com.allevel.smartdevicecontrol.adapter.AllWorkOrdersAdapter;
import com.allevel.smartdevicecontrol.model.AllWorkOrders;
import com.allevel.smartdevicecontrol.model.AllWorkOrdersDevice;
import com.allevel.smartdevicecontrol.model.WorkOrdersDevice;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as both the adapter's click callback and the swipe layout's refresh listener,
 * so every row click and pull gesture comes back to this fragment.
 */
public class ProcessFragment extends BaseFragment implements AllWorkOrdersAdapter.ItemClickListener,SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView recyclerView;
    private RelativeLayout relativeLayout;
    private ImageView imageView;
    private TextView textNo;
    private AllWorkOrdersAdapter adapter;
    /**
     * Set in initData() and read again by onRefresh(), so a refresh before initData() would send a
     * null id.
     */
    private String userId;
    /**
     * Replaced by each successful response; it holds the parsed orders, not the flattened rows the
     * adapter shows.
     */
    private List<AllWorkOrders> ordersList;
    private SwipeRefreshLayout swipeRefresh;

    private static final String TAG = "ProcessFragment";

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.relative_process);
        imageView = (ImageView) view.findViewById(R.id.image_icon);
        textNo = (TextView) view.findViewById(R.id.text_no);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.layout_swipe_refresh);
        // Without this registration the pull gesture would show the spinner but never call
        // onRefresh().
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_process;
    }

    @Override
    protected void initData() {
        super.initData();
        // The id comes from the login info the base class provides and is kept for later
        // refreshes.
        userId = getLoginInfo().getUserId();
        // Sends the same user id and "0" argument that onRefresh() sends, so the first load and a
        // refresh show the same data.
        HttpClient.listWorkOrder(userId, "0",new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // The response arrives asynchronously, and the fragment may be detached by then;
                // getResources() and getActivity() below need it attached.
                if (!isAdded()) {
                    return;
                }
                // Decoded with the platform default charset before being parsed into orders.
                String json = new String(response);
                ordersList = Util.parseWorkOrders(json);
                List<AllWorkOrdersDevice> list = new ArrayList<>();
                // Flattens orders into rows. For example, order A with two devices and order B
                // with one give three rows, and both A rows carry A's order fields.
                for (int i = 0; i < ordersList.size(); i++) {
                    AllWorkOrders order = new AllWorkOrders();;
                    AllWorkOrders allsWorkOrders = ordersList.get(i);
                    order.setDeviceList(allsWorkOrders.getDeviceList());
                    List<WorkOrdersDevice> workOrdersDeviceList = order.getDeviceList();
                    // An order whose device list is empty adds no rows, so it does not appear at
                    // all.
                    for (int j = 0; j < workOrdersDeviceList.size(); j++) {
                        AllWorkOrdersDevice item = new AllWorkOrdersDevice();
                        WorkOrdersDevice item2 = workOrdersDeviceList.get(j);
                        // Only the device name and type come from the device; every other field is
                        // copied from the parent order.
                        item.setDeviceName(item2.getDeviceName());
                        Log.d(TAG, "onSuccess:安装品类 "+item2.getDeviceName());
                        item.setType(item2.getType());
                        Log.d(TAG, "onSuccess:安装品类服务类型 " + item2.getType());
                        item.setWorkOrderId(allsWorkOrders.getWorkOrderId());
                        Log.d(TAG, "onSuccess:工单id "+allsWorkOrders.getWorkOrderId());
                        item.setCreateTime(allsWorkOrders.getCreateTime());
                        Log.d(TAG, "onSuccess:创建时间 " + allsWorkOrders.getCreateTime());
                        item.setOrderId(allsWorkOrders.getOrderId());
                        Log.d(TAG, "onSuccess:工单号 "+allsWorkOrders.getOrderId());
                        item.setState(allsWorkOrders.getState());
                        Log.d(TAG, "onSuccess:工单状态 "+allsWorkOrders.getState());
                        item.setMasterName(allsWorkOrders.getMasterName());
                        Log.d(TAG, "onSuccess:师傅名字 "+allsWorkOrders.getMasterName());
                        item.setMasterPhone(allsWorkOrders.getMasterPhone());
                        Log.d(TAG, "onSuccess:师傅电话 "+allsWorkOrders.getMasterPhone());
                        item.setInstallFinish(allsWorkOrders.getInstallFinish());
                        Log.d(TAG, "onSuccess:安装完成时间 "+allsWorkOrders.getInstallFinish());
                        item.setUserAddress(allsWorkOrders.getUserAddress());
                        item.setSheng(allsWorkOrders.getSheng());
                        item.setShi(allsWorkOrders.getShi());
                        item.setQu(allsWorkOrders.getQu());
                        item.setUserName(allsWorkOrders.getUserName());
                        item.setUserPhone(allsWorkOrders.getUserPhone());
                        item.setInstallDate(allsWorkOrders.getInstallDate());
                        list.add(item);
                    }
                }
                // An empty result hides the list, shows the placeholder image and text, and turns
                // the background white.
                if (list.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    imageView.setVisibility(View.VISIBLE);
                    textNo.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    textNo.setVisibility(View.GONE);
                }
                // A new adapter is built on every load with this fragment as listener, so clicks
                // go to onLinearClick and onBtnClick.
                adapter = new AllWorkOrdersAdapter(getActivity(), list, ProcessFragment.this);
                recyclerView.setAdapter(adapter);
                // The layout manager and animator are installed again on each load, together with
                // the new adapter.
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    @Override
    public void onLinearClick(View view, int position, List<AllWorkOrdersDevice> list) {
        Intent intent = new Intent(getActivity(),OrderDetailsActivity.class);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("position",position);
        startActivity(intent);
    }

    @Override
    public void onBtnClick(List<AllWorkOrdersDevice> list, int position) {
        Intent intent = new Intent(getActivity(), CommentActivity.class);
        intent.putExtra("list",(Serializable)list);
        intent.putExtra("position",position);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onRefresh() {
        HttpClient.listWorkOrder(userId, "0",new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (!isAdded()) {
                    return;
                }
                // The spinner is stopped before parsing, so the spinner still stops if the code
                // below throws.
                swipeRefresh.setRefreshing(false);
                String json = new String(response);
                ordersList = Util.parseWorkOrders(json);
                List<AllWorkOrdersDevice> list = new ArrayList<>();
                for (int i = 0; i < ordersList.size(); i++) {
                    AllWorkOrders order = new AllWorkOrders();;
                    AllWorkOrders allsWorkOrders = ordersList.get(i);
                    order.setDeviceList(allsWorkOrders.getDeviceList());
                    List<WorkOrdersDevice> workOrdersDeviceList = order.getDeviceList();
                    for (int j = 0; j < workOrdersDeviceList.size(); j++) {
                        AllWorkOrdersDevice item = new AllWorkOrdersDevice();
                        WorkOrdersDevice item2 = workOrdersDeviceList.get(j);
                        item.setDeviceName(item2.getDeviceName());
                        Log.d(TAG, "onSuccess:安装品类 "+item2.getDeviceName());
                        item.setType(item2.getType());
                        Log.d(TAG, "onSuccess:安装品类服务类型 " + item2.getType());
                        item.setWorkOrderId(allsWorkOrders.getWorkOrderId());
                        Log.d(TAG, "onSuccess:工单id "+allsWorkOrders.getWorkOrderId());
                        item.setCreateTime(allsWorkOrders.getCreateTime());
                        Log.d(TAG, "onSuccess:创建时间 " + allsWorkOrders.getCreateTime());
                        item.setOrderId(allsWorkOrders.getOrderId());
                        Log.d(TAG, "onSuccess:工单号 "+allsWorkOrders.getOrderId());
                        item.setState(allsWorkOrders.getState());
                        Log.d(TAG, "onSuccess:工单状态 "+allsWorkOrders.getState());
                        item.setMasterName(allsWorkOrders.getMasterName());
                        Log.d(TAG, "onSuccess:师傅名字 "+allsWorkOrders.getMasterName());
                        item.setMasterPhone(allsWorkOrders.getMasterPhone());
                        Log.d(TAG, "onSuccess:师傅电话 "+allsWorkOrders.getMasterPhone());
                        item.setInstallFinish(allsWorkOrders.getInstallFinish());
                        Log.d(TAG, "onSuccess:安装完成时间 "+allsWorkOrders.getInstallFinish());
                        item.setUserAddress(allsWorkOrders.getUserAddress());
                        item.setSheng(allsWorkOrders.getSheng());
                        item.setShi(allsWorkOrders.getShi());
                        item.setQu(allsWorkOrders.getQu());
                        item.setUserName(allsWorkOrders.getUserName());
                        item.setUserPhone(allsWorkOrders.getUserPhone());
                        item.setInstallDate(allsWorkOrders.getInstallDate());
                        list.add(item);
                    }
                }
                if (list.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    imageView.setVisibility(View.VISIBLE);
                    textNo.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    textNo.setVisibility(View.GONE);
                }
                adapter = new AllWorkOrdersAdapter(getActivity(), list, ProcessFragment.this);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed refresh only stops the spinner and leaves the rows already shown
                // unchanged.
                swipeRefresh.setRefreshing(false);
            }
        });
    }

}
