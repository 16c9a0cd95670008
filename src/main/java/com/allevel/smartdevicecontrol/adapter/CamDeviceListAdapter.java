/*
 * Feeds a ListView with camera rows built from two lists read at the same position. The device
 * list gives the count and everything shown in a row, while the camera list is read only to check
 * for null at that index. Each row shows a snapshot loaded by Glide unless the host Activity is
 * going away, along with the nickname, the status and an admin badge for entries whose flags equal
 * "1". Refreshes are dropped while either list is null.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;

import java.util.List;

public class CamDeviceListAdapter extends BaseAdapter {

    /**
     * The flag value for which the admin badge is shown.
     */
    private final static String MANAGER = "1";
    private CameraListFragment mFragment;
    private List<CameraDeviceInfoNet> mDeviceList;
    private List<MyCameraNet> mCameraList;
    private Context mContext;

    private LayoutInflater mInflater = null;

    /**
     * The fragment argument is not stored. mContext is later cast to Activity, so the context
     * passed here has to be one.
     */
    public CamDeviceListAdapter(Context context, CameraListFragment fragment, List<CameraDeviceInfoNet> deviceList,
                                List<MyCameraNet> cameraList) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mDeviceList = deviceList;
        this.mCameraList = cameraList;
    }

    @Override
    public int getCount() {
        return mDeviceList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDeviceList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        try {
            final CameraDeviceInfoNet item = mDeviceList.get(i);
            // The camera list must be at least as long as the device list. A shorter one makes get
            // throw, and the catch below absorbs the exception.
            final MyCameraNet cameraId = mCameraList.get(i);
            // A null entry in either list returns no view for this position.
            if (item == null || cameraId == null)
                return null;

            ViewHolder holder = null;
            // A row is inflated only when the ListView offers no view to reuse. The holder rides
            // in the view's tag for later calls.
            if (view == null) {
                view = mInflater.inflate(R.layout.listview_item_camera_device, null);

                holder = new ViewHolder();
                holder.img = (ImageView) view.findViewById(R.id.img);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.info = (TextView) view.findViewById(R.id.info);
                holder.status = (TextView) view.findViewById(R.id.status);
                holder.eventLayout = (RelativeLayout) view.findViewById(R.id.eventLayout);
                holder.imageViewAdmin = (ImageView) view.findViewById(R.id.admin_image);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (holder != null) {
                // The stored bitmap is shown first and then replaced, either by the fallback
                // drawable or by Glide's placeholder followed by the loaded image.
                holder.img.setImageBitmap(item.Snapshot);

                // Glide must not load into a destroyed Activity
                if ((Build.VERSION.SDK_INT > 17 && ((Activity) mContext).isDestroyed()) || (Build.VERSION.SDK_INT <= 17 && ((Activity) mContext).isFinishing())) {
                    holder.img.setImageResource(R.drawable.monitor_camera);

                } else {
                    Glide.with(mContext).load(item.getSnapshotLink()).apply(RequestOptions.placeholderOf(R.drawable.monitor_camera)).into(holder.img);
                }
                holder.title.setText(item.NickName);
                holder.status.setText(item.Status);

                // Calling equals on the constant handles a null flag, which hides the badge.
                if (MANAGER.equals(item.getFlags())) {
                    holder.imageViewAdmin.setVisibility(View.VISIBLE);
                } else {
                    holder.imageViewAdmin.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // An exception is only printed, and the method then returns the view as it stood,
            // which may be an unbound convertView or null.
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // getCount and getView dereference these lists, so no refresh is passed to the ListView
        // while either one is null.
        if (mDeviceList == null || mCameraList == null) {
            return;
        }
        super.notifyDataSetChanged();
    }

    public final class ViewHolder {
        public ImageView img;
        public TextView title;
        public TextView info;
        public TextView status;
        public RelativeLayout eventLayout;
        ImageView imageViewAdmin;
    }

}
