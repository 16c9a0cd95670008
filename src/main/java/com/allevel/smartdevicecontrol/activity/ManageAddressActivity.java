/*
 * Shows the logged-in user's saved addresses in a list loaded from the server, and lets the user
 * pick, add, edit or delete one. initData asks HttpClient for the addresses through the shared
 * handler, whose success path parses the JSON and installs a fresh adapter. The same handler is
 * reused after an add, an edit or a delete, so every refresh rebuilds the whole list. Picking an
 * address hands the full list and the chosen index back to the caller with result code 100 and
 * closes this screen. Adding and editing run AddAddressActivity under request codes 200 and 300,
 * and the matching result code triggers a reload.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.ManageAddressAdapter;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.WorkOrderaddress;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.List;

public class ManageAddressActivity extends BaseActivity implements View.OnClickListener,
        ManageAddressAdapter.ItemClickListener {

    private RecyclerView recyclerView;
    private ManageAddressAdapter adapter;
    /**
     * Replaced on every successful load and handed to the new adapter, so it always matches what
     * the adapter shows.
     */
    private List<WorkOrderaddress> list;
    private String result;
    private String userId;
    /**
     * Kept in a field so the dialog's own button listeners can reach it and dismiss it.
     */
    private AlertDialog dialog;
    private LinearLayout linearAddAddress;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manage_address;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.manage_address;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initView() {

        linearAddAddress = (LinearLayout) findViewById(R.id.area_add_address);
        linearAddAddress.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyc_address);
    }

    @Override
    protected void initData() {
        // The user id is stored so later reloads after add, edit and delete can query the same
        // account.
        userId = getLoginInfo().getUserId();

        HttpClient.getAddress(userId, handler);

    }

    /**
     * As a field initializer this runs when the activity is constructed, so the handler already
     * exists when initData and the reloads pass it to HttpClient.
     */
    private MyAsyncHttpResponseHandler handler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                result = new String(responseBody);
                // Any exception here, including a parse error, goes to onFailure, so the previous
                // adapter stays on screen and a message is shown.
                list = Util.parseWorkOrderAddressJsonArray(result);
                // A new adapter is built on each load instead of updating the old one. The layout
                // manager and animator are set again each time along with it.
                adapter = new ManageAddressAdapter(ManageAddressActivity.this, list, ManageAddressActivity.this);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(ManageAddressActivity.this));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            } catch (Exception e) {
                e.printStackTrace();
                // Failure handling is reused here so a bad body shows the same toast as a failed
                // request.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Toast.makeText(ManageAddressActivity.this, R.string.request_get_data_error, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area_add_address:
                Intent intent = new Intent(this, AddAddressActivity.class);
                // Request code 200 is matched in onActivityResult, together with result code 1, to
                // reload after an add.
                startActivityForResult(intent, 200);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The reload is asynchronous, so notifyDataSetChanged here redraws the old adapter. The
        // new data appears later, when the handler swaps in a fresh adapter.
        if (requestCode == 200 && resultCode == 1) {
            HttpClient.getAddress(userId, handler);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // Request 300 is the edit started from onUpdateClick, and result code 2 marks a completed
        // edit.
        if (requestCode == 300 && resultCode == 2) {

            HttpClient.getAddress(userId, handler);
            if (adapter != null) {
                adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onLinearClick(View view, int position, List<WorkOrderaddress> list, CheckBox checkBox) {
        // The box is flipped just before the activity finishes, so the change is only visible for
        // that moment.
        if (!checkBox.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        Intent data = new Intent(this, InstallServiceActivity.class);
        // The cast to Serializable throws ClassCastException if the adapter's list type is not
        // serializable.
        data.putExtra("addressList", (Serializable) list);
        data.putExtra("i", position);
        // The caller receives the whole list under "addressList" and the chosen index under "i",
        // with result code 100.
        setResult(100, (data));
        finish();
    }

    @Override
    public void onUpdateClick(View view, List<WorkOrderaddress> list, int position, String addressId) {
        // The edit reuses the add screen, passing the list, the address id, its position and
        // updateAddress = 1.
        Intent data = new Intent(this, AddAddressActivity.class);
        data.putExtra("addressList", (Serializable) list);
        data.putExtra("addressId", addressId);
        data.putExtra("position", position);
        data.putExtra("updateAddress", 1);
        startActivityForResult(data, 300);
    }

    @Override
    public void onLongRelativeClick(View view, List<WorkOrderaddress> list, int position, final String addressId) {

        // Because cancelable is false, only the two buttons can close the dialog.
        dialog = new AlertDialog(ManageAddressActivity.this).builder().setCancelable(false)
                .setMsg(getResources().getString(R.string.delete_address))
                .setNegativeButton(getResources().getString(R.string.dlgDeleteVideoNo), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismmis();
                    }
                }).setPositiveButton(getResources().getString(R.string.dlgDeleteVideoYes), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismmis();
                        /**
                         * 删除地址
                         */
                        HttpClient.deleteAddress(addressId, new MyAsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                try {
                                    String result = new String(responseBody);
                                    String code = Util.parseCode(result);
                                    // Only a code of "1" counts as deleted. A null code throws
                                    // inside the try and reaches onFailure, which shows the
                                    // failure toast.
                                    if (code.equals("1")) {

                                        Toast.makeText(ManageAddressActivity.this, R.string.delete_success, Toast.LENGTH_SHORT).show();
                                        HttpClient.getAddress(userId, handler);
                                    } else {
                                        Toast.makeText(ManageAddressActivity.this, R.string.delete_group_failed, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    // Parse errors are routed through onFailure so they show the
                                    // same failure toast.
                                    onFailure(statusCode, headers, responseBody, e);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                Toast.makeText(ManageAddressActivity.this, R.string.delete_group_failed, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
        dialog.show();
    }


}
