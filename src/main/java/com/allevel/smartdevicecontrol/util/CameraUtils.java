/*
 * Builds and shows a long-press context menu for one camera in a camera list and carries out the
 * chosen action: reconnecting the camera, packing device details into an intent, opening the
 * device's stored snapshots, or removing the camera after a confirm dialog. initContextMenu stores
 * the calling fragment in the static mCameraListFragment. The shared static mDelCameraHandler
 * later uses that fragment to close the wait dialog and report the server's answer, so
 * initContextMenu has to run before any delete response arrives. Removal updates the in-memory
 * camera and device lists and the adapter first, then asks the server to unbind the camera through
 * HttpClient.delCamera.
 */
package com.allevel.smartdevicecontrol.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CameraPhotosActivity;
import com.allevel.smartdevicecontrol.adapter.CamDeviceListAdapter;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.model.IconContextMenu;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.delCamera.ParseDelCameraJsonUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.List;

public class CameraUtils {
    /**
     * Id handed to IconContextMenu for the menu itself; onClick instead receives the item ids
     * declared below and switches on them.
     */
    private static final int CONTEXT_MENU_ID = 1;
    // 摄像机上下文菜单的item
    private final static int CTX_MENU_ITEM_RECONNECT = 1;

    private final static int CTX_MENU_ITEM_EDIT_CAM = 2;

    private final static int CTX_MENU_ITEM_VIEW_EVENT = 3;

    private final static int CTX_MENU_ITEM_VIEW_SNAPSHOT = 4;

    private final static int CTX_MENU_ITEM_REMOVE_CAM = 5;


    ///////////////////////////////摄像机编辑界面请求码/////////////////////////////////////////////
    // 摄像机编辑界面
    public final static int REQUEST_CODE_CAMERA_EDIT = 2;

    private final static int REQUEST_CODE_CAMERA_HISTORY = 3;

    /**
     * Fragment from the most recent initContextMenu call, read by mDelCameraHandler; it is null
     * until the first call and is replaced each time a menu is opened.
     */
    public static CameraListFragment mCameraListFragment;

    /**
     * context is cast to Activity for IconContextMenu, so it must be one. On removal,
     * selectedCamera and selectedDevice are taken out of mCameraList and mDeviceList, and then
     * notifyDataSetChanged is called on mAdapter.
     */
    public static void initContextMenu(final Context context, final CameraListFragment mFrament, final CameraDeviceInfoNet selectedDevice, final MyCameraNet selectedCamera, final List<CameraDeviceInfoNet> mDeviceList,
                                       final List<MyCameraNet> mCameraList, final CamDeviceListAdapter mAdapter) {

        mCameraListFragment = mFrament;
        Resources mResources = context.getResources();

        IconContextMenu cm1 = new IconContextMenu((Activity) context, CONTEXT_MENU_ID);

        // Clearing before adding leaves the menu with the remove entry as its single item.
        cm1.clearItems();
        cm1.addItem(mResources, context.getText(R.string.ctxRemoveCamera),
                R.drawable.ic_delete_camera, CTX_MENU_ITEM_REMOVE_CAM);

        cm1.setOnClickListener(new IconContextMenu.IconContextMenuOnClickListener() {

            public void onClick(int menuId) {
                // A new bundle and intent are made per click, so extras from an earlier selection
                // never carry over.
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                switch (menuId) {
                    case CTX_MENU_ITEM_RECONNECT:
                        // Disconnects before connecting so that connect and start begin a fresh
                        // session; every call in this branch uses channel 0.
                        selectedCamera.disconnect();

                        // 开启连接操作
                        selectedCamera.connect(selectedDevice.UID);

                        // 初始化视频客户端
                        selectedCamera.start(0, selectedDevice.View_Account, selectedDevice.View_Password);

                        // 设备信息请求
                        selectedCamera.sendIOCtrl(0, 816,
                                AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());

                        // 支持的码流请求
                        selectedCamera.sendIOCtrl(0, 808,
                                AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());

                        // 音频输出格式请求
                        selectedCamera.sendIOCtrl(0, 810,
                                AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                        break;

                    case CTX_MENU_ITEM_EDIT_CAM:
                        // Copies the device id, UUID, UID, view credentials, nickname and channel
                        // into the intent's extras.
                        bundle.putLong("db_id", selectedDevice.DBID);
                        bundle.putString("dev_uuid", selectedDevice.UUID);
                        bundle.putString("dev_uid", selectedDevice.UID);
                        bundle.putString("view_acc", selectedDevice.View_Account);
                        bundle.putString("view_pwd", selectedDevice.View_Password);
                        bundle.putString("dev_nickname", selectedDevice.NickName);
                        bundle.putInt("camera_channel", selectedDevice.ChannelIndex);
                        intent.putExtras(bundle);
                        break;

                    case CTX_MENU_ITEM_VIEW_EVENT:
                        bundle.putString("dev_uuid", selectedDevice.UUID);
                        bundle.putString("dev_uid", selectedDevice.UID);
                        bundle.putString("dev_nickname", selectedDevice.NickName);
                        bundle.putString("view_acc", selectedDevice.View_Account);
                        bundle.putString("view_pwd", selectedDevice.View_Password);
                        bundle.putInt("camera_channel", selectedDevice.ChannelIndex);
                        intent.putExtras(bundle);
                        break;

                    case CTX_MENU_ITEM_VIEW_SNAPSHOT:
                        // Snapshots are looked up in <external storage>/Snapshot/<UID>, one folder
                        // per device.
                        File mFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                + "/Snapshot/" + selectedDevice.UID);
                        // list() returns null when the folder is missing or is not a directory, so
                        // both null and an empty array lead to the no-snapshot toast.
                        String[] images = mFolder.list();

                        if (images == null || images.length <= 0) {
                            String cannot = context.getText(R.string.tips_no_snapshot_found)
                                    .toString();
                            Toast.makeText(context, cannot, Toast.LENGTH_SHORT).show();
                        } else {
                            String fileName = mFolder.getAbsolutePath() + "/" + images[images.length - 1];
                            // The photo screen receives the UID and the folder path rather than a
                            // single file.
                            Intent i = new Intent(context, CameraPhotosActivity.class);
                            i.putExtra("snap", selectedDevice.UID);
                            i.putExtra("images_path", mFolder.getAbsolutePath());
                            context.startActivity(i);
                        }

                        break;

                    case CTX_MENU_ITEM_REMOVE_CAM:

                        // Nothing is removed unless the user confirms; the cancel button only
                        // closes the dialog.
                        new AlertDialog.Builder(context)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle(context.getText(R.string.tips_warning))
                                .setMessage(context.getText(R.string.tips_remove_camera_confirm))
                                .setPositiveButton(context.getText(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // The camera stops channel 0, disconnects and
                                                // unregisters the fragment as its listener before it
                                                // leaves the list, so the fragment receives no
                                                // further callbacks from it.
                                                selectedCamera.stop(0);
                                                selectedCamera.disconnect();
                                                selectedCamera.unregisterIOTCListener(mFrament);
                                                // Both lists and the adapter are changed right away,
                                                // before the server answers; a failed request only
                                                // shows a toast and does not put the camera back.
                                                mCameraList.remove(selectedCamera);

                                                mDeviceList.remove(selectedDevice);
                                                mAdapter.notifyDataSetChanged();

                                                // The wait dialog shown here is closed by
                                                // mDelCameraHandler through the static
                                                // mCameraListFragment.
                                                mFrament.showWaitDialog("正在删除摄像机，请稍后...");
                                                // Sends the logged-in user name, the camera UID and
                                                // 0; the response goes to the single shared static
                                                // handler.
                                                HttpClient.delCamera(BaseApplication.loginInfo
                                                                .getUserName(), selectedDevice.UID, 0, mDelCameraHandler);
                                                mCameraList.size();

                                            }
                                        })
                                .setNegativeButton(context.getText(R.string.cancel),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // cancel
                                            }
                                        }).show();

                        break;
                }
            }
        });
        cm1.createMenu("").show();

    }

    /**
     * One handler is shared by every delete request, and it acts on mCameraListFragment as set by
     * the last initContextMenu call.
     */
    private static final MyAsyncHttpResponseHandler mDelCameraHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            mCameraListFragment.dismissWaitDialog();
            try {
                // new String(byte[]) decodes with the platform default charset before the JSON is
                // parsed.
                String jsonStr = new String(responseBody);
                LogUtil.d("CameraListFragment", "解绑删除摄像机返回结果" + jsonStr);

                ParseDelCameraJsonUtil parse = new ParseDelCameraJsonUtil(
                        mCameraListFragment.getActivity());

                // The success toast appears only when the parsed result reports ok; any other
                // result, or an exception while parsing, shows the failure toast.
                if (parse.parseJsonStr(jsonStr).isOk()) {
                    BaseApplication.showShortToast(R.string.del_camera_success);
                } else {
                    BaseApplication.showShortToast(R.string.del_camera_failed);
                }


            } catch (Exception e) {
                e.printStackTrace();
                mCameraListFragment.dismissWaitDialog();
                BaseApplication.showShortToast(R.string.del_camera_failed);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
            // On a network or HTTP failure the wait dialog closes and the failure toast shows; the
            // camera stays out of the local lists.
            mCameraListFragment.dismissWaitDialog();
            BaseApplication.showShortToast(R.string.del_camera_failed);
        }
    };

}
