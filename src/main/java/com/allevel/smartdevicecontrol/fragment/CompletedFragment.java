/*
 * Fetches the completed work orders for the logged-in user over HTTP and shows them in a
 * RecyclerView, or shows an empty-state image and text when there are none. initData reads the
 * user id once. The first load and every pull-to-refresh both go through loadOrders. Either
 * response callback clears the refresh spinner. A tapped row hands the whole list and its index to
 * CompletedActivity.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.Intent;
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
import com.allevel.smartdevicecontrol.activity.CompletedActivity;
import com.allevel.smartdevicecontrol.adapter.CompletedWorkOrdersAdapter;
import com.allevel.smartdevicecontrol.model.WorkOrderCompleted;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.List;

/**
 * Second tab of the work orders: the completed orders. A row opens CompletedActivity with the list
 * and its position; pulling down reloads the list.
 */
public class CompletedFragment extends BaseFragment implements CompletedWorkOrdersAdapter.ItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * listWorkOrder state of finished orders; the first tab asks for "0".
     */
    private static final String STATE_COMPLETED = "1";

    /**
     * The list of orders. It is hidden when the response holds no orders.
     */
    private RecyclerView recyclerView;
    /**
     * Page background. It is set to white in the empty state.
     */
    private RelativeLayout relativeLayout;
    /**
     * Empty-state image. It is shown only when the list is empty.
     */
    private ImageView imageView;
    /**
     * Empty-state text. It is shown and hidden together with the image.
     */
    private TextView textNo;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Read once in initData and reused for each refresh.
     */
    private String userId;

    @Override
    protected int getFragmentRes() {
        // Uses the same layout as the in-progress tab.
        return R.layout.fragment_process;
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.relative_process);
        imageView = (ImageView) view.findViewById(R.id.image_icon);
        textNo = (TextView) view.findViewById(R.id.text_no);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.layout_swipe_refresh);
        swipeRefresh.setOnRefreshListener(this);
        // A vertical linear layout manager gives one order per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void initData() {
        super.initData();
        // Must run before loadOrders, because the request needs the user id.
        userId = getLoginInfo().getUserId();
        loadOrders();
    }

    private void loadOrders() {
        HttpClient.listWorkOrder(userId, STATE_COMPLETED, new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // The spinner is cleared before the isAdded check, so a pull always ends.
                swipeRefresh.setRefreshing(false);
                // An answer that comes after the tab has gone (the user went back, the pager
                // dropped it) is left: the rest needs the screen.
                if (!isAdded()) {
                    return;
                }
                // The body is decoded with the platform's default charset before parsing.
                List<WorkOrderCompleted> list = Util.parseOrderCompleted(new String(response));
                // With no orders the empty-state image and text replace the list.
                boolean empty = list.size() == 0;
                recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                imageView.setVisibility(empty ? View.VISIBLE : View.GONE);
                textNo.setVisibility(empty ? View.VISIBLE : View.GONE);
                if (empty) {
                    // Only the empty state sets the background. A later non-empty load does not
                    // change it back.
                    relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
                }
                // A new adapter is set on every load, even an empty one, so the previous rows are
                // replaced.
                recyclerView.setAdapter(new CompletedWorkOrdersAdapter(getActivity(), list, CompletedFragment.this));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure only the spinner stops. The rows already shown stay.
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onLinearClick(View view, int position, List<WorkOrderCompleted> list) {
        Intent intent = new Intent(getActivity(), CompletedActivity.class);
        // The whole list goes with the position, so the detail screen can show the tapped order
        // within the list.
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loadOrders();
    }
}
