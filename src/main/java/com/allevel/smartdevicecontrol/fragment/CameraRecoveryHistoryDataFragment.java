/*
 * Lists the user's cameras that have stored history and, when one is chosen, fetches its jpg
 * history and opens EventListActivity with up to the 100 newest entries. initData attaches the
 * adapter to mList and calls getCameraList, which refills mList from the "result" array of a
 * {code, result} answer whose code is "1". The adapter reports a choice through recovery. For
 * positions 1 and 2 that calls getCameraRecoveryData, which shows a progress dialog in onStart,
 * parses and sorts the answer on a PriorityExecutor pool, and steps the bar to 100 on the UI
 * thread before starting the next screen. The background task uses the mDialog, mProgressBar and
 * progressTv that showProgressDialog sets.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.EventListActivity;
import com.allevel.smartdevicecontrol.adapter.CameraHistoryDataAdapter;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;
import com.allevel.smartdevicecontrol.model.CameraHistoryListBean;
import com.allevel.smartdevicecontrol.model.CameraHistoryListItemBean;
import com.allevel.smartdevicecontrol.util.HttpClient;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraRecoveryHistoryDataFragment extends BaseFragment implements CameraHistoryDataAdapter.RecoveryListener {
    private ListView mListView;
    private CameraHistoryDataAdapter mCameraHistoryDataAdapter;
    /**
     * The same list object is held by the adapter, so it is cleared and refilled in place and then
     * notifyDataSetChanged is called, never reassigned.
     */
    private ArrayList<CameraHistoryListItemBean> mList;
    /**
     * Built by the background task and passed whole to EventListActivity; cleared at the start of
     * each history answer.
     */
    private ArrayList<CameraHistoryListBean> dataList;
    /**
     * Replaced on each showProgressDialog call; dismiss calls act on the most recent one.
     */
    private Dialog mDialog;
    private ProgressBar mProgressBar;
    private TextView progressTv;
    private TextView cancelTv;

    @Override
    protected void initView(View rootView) {
        mListView = rootView.findViewById(R.id.camera_recovery_history_data_list);
    }

    @Override
    protected void initData() {
        // Existing lists are kept if initData runs again, so the new adapter still shares the list
        // that getCameraList fills.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mCameraHistoryDataAdapter = new CameraHistoryDataAdapter(getContext(), mList, this);
        mListView.setAdapter(mCameraHistoryDataAdapter);
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        getCameraList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_camera_recovery_history_data;
    }

    @Override
    public void recovery(String id, String nickname, int position) {
        // position is the type value stored in each item; getCameraList gives every item 2. Values
        // 1 and 2 do the same thing, and any other value does nothing.
        if (position == 2) {
            getCameraRecoveryData(id, nickname);
        } else if (position == 1) {
            getCameraRecoveryData(id, nickname);
        }
    }

    public void showProgressDialog() {
        mDialog = new Dialog(getContext(), R.style.CustomDialogStyle);
        LayoutInflater inflater = mDialog.getLayoutInflater();
        View view = inflater.inflate(R.layout.getcamerahistorydatadialog, null);
        mDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Display d = window.getWindowManager().getDefaultDisplay();
        // Example: a display 1080 px wide gives a dialog 972 px wide.
        layoutParams.width = (int) (d.getWidth() * 0.9);
        window.setAttributes(layoutParams);
        progressTv = view.findViewById(R.id.camera_history_progress_tv);
        mProgressBar = view.findViewById(R.id.camera_history_progress);
        cancelTv = view.findViewById(R.id.camera_history_progress_cancel);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the request and any background parsing go on.
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    public void getCameraList() {
        // Reads BaseApplication.loginInfo directly, so login info must be present when initData
        // runs.
        HttpClient.getCameraHistoryList(BaseApplication.loginInfo.getUserName(), new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                // Clearing first means a code other than "1", or bad JSON, leaves the list empty
                // rather than stale.
                mList.clear();
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.optString("code");
                    if ("1".equals(code)) {
                        String result1 = object.optString("result");
                        // "result" holds the array as a string, so it is parsed a second time.
                        JSONArray array = new JSONArray(result1);
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject object1 = (JSONObject) array.get(i);
                            String nickname = object1.optString("dev_nickname");
                            String id = object1.optString("dev_uid");
                            // Every camera from this list is stored with type 2, which recovery
                            // accepts.
                            mList.add(new CameraHistoryListItemBean(nickname, id, 2));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse error, so the list view then shows the emptied list.
                mCameraHistoryDataAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                BaseApplication.showLongToast(R.string.get_camera_list_failed);
            }
        });
    }

    public void getCameraRecoveryData(final String id, final String nickname) {
        // Asks for history of the "jpg" type for the camera whose uid was chosen.
        HttpClient.getCameraHistoryData(id, "jpg", new MyAsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is created when the request starts, so mDialog and its views exist
                // before onSuccess hands work to the background task.
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Cleared on the callback thread before the background task adds to it.
                dataList.clear();
                final String data = new String(responseBody);
                // A new long pool is requested on each history answer.
                PriorityExecutor executor = PriorityExecutor.createLongPool();
                if (executor != null) {
                    executor.execute(new PriorityRunnable(Priority.NORMAL,
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONArray array = new JSONArray(data);
                                        int length = array.length();
                                        // An empty array ends here; the dialog is closed and
                                        // no screen opens.
                                        if (length == 0) {
                                            mDialog.dismiss();
                                            return;
                                        }
                                        ArrayList<CameraHistoryListBean> beanList = new ArrayList<>();
                                        for (int i = 0; i < length; i++) {
                                            JSONObject object = (JSONObject) array.get(i);
                                            String url = object.optString("url");
                                            String time = object.optString("time");
                                            beanList.add(new CameraHistoryListBean(url, time));
                                        }
                                        // Sorts newest first by comparing the time strings in
                                        // descending natural order.
                                        Collections.sort(beanList, new Comparator<CameraHistoryListBean>() {
                                            @Override
                                            public int compare(CameraHistoryListBean lhs, CameraHistoryListBean rhs) {
                                                //降序排列
                                                return rhs.getTime().compareTo(lhs.getTime());
                                            }
                                        });
                                        // Example: 150 entries keep the first 100 after sorting,
                                        // the newest 100; 40 entries are all kept.
                                        if (beanList.size() > 100) {
                                            //最多获取100条数据
                                            for (int i = 0; i < 100; i++) {
                                                dataList.add(beanList.get(i));
                                            }
                                        } else {
                                            dataList.addAll(beanList);
                                        }
                                        // j takes 0, 20, 40, 60, 80 and 100, which is six progress
                                        // updates about 50 ms apart. The progress is paced by this
                                        // loop, not by parsing, which is already done.
                                        for (int j = 0; j < 101; j += 20) {
                                            final int progressValue = j;
                                            final Activity activity = getActivity();
                                            // If the fragment is detached at any step, the dialog
                                            // is closed and no screen opens.
                                            if (activity == null) {
                                                mDialog.dismiss();
                                                return;
                                            }
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mProgressBar.setProgress(progressValue);
                                                    progressTv.setText(progressValue + "%");
                                                }
                                            });
                                            // At 100 the dismiss is posted to the UI thread, and
                                            // EventListActivity is started from this background
                                            // thread with the camera's uid, nickname and the
                                            // trimmed list.
                                            if (j == 100) {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mDialog.dismiss();
                                                    }
                                                });
                                                Intent intent = new Intent(activity, EventListActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putBoolean("RECOVERY_CAMERA_DATA", true);
                                                bundle.putString("dev_uid", id);
                                                bundle.putString("dev_nickname", nickname);
                                                // putParcelableArrayList needs the elements to be
                                                // Parcelable, so CameraHistoryListBean must stay
                                                // Parcelable for this to compile.
                                                bundle.putParcelableArrayList("cameraDataList", dataList);
                                                intent.putExtras(bundle);
                                                activity.startActivity(intent);
                                            }
                                            try {
                                                Thread.sleep(50);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } catch (JSONException e) {
                                        // Invalid JSON or a non-array answer only closes the
                                        // dialog; no message is shown.
                                        e.printStackTrace();
                                        mDialog.dismiss();
                                    }

                                }
                            }));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                // A failed request closes the dialog that onStart opened and shows a long error
                // toast.
                mDialog.dismiss();
                BaseApplication.showLongToast(R.string.request_error);
            }
        });
    }
}
