/*
 * Adapts a list of Wi-Fi scan results for a ListView, showing each network's SSID and a signal
 * level. getView inflates a row only when no recycled view is given. It caches the row's text
 * views in a ViewHolder stored as the view tag, so recycled rows skip the lookups.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;

import java.util.ArrayList;
import java.util.List;

public class OtherWifiAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The list of scan results shown by this adapter instance.
	 */
	private List<ScanResult> mList = new ArrayList<>();
	private LayoutInflater mInflater;

	public OtherWifiAdapter(Context context,List<ScanResult> list) {
		mContext = context;
		// The list passed in replaces the initial empty one and is used as is, without copying.
		mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Get view holder
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_item_other_wifi, parent, false);
			holder = new ViewHolder();

			holder.tvSsid = (TextView) convertView.findViewById(R.id.tv_wifi_ssid);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_wifi_status);
			holder.tvSignal = (TextView) convertView.findViewById(R.id.tv_wifi_signal);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Add text
		holder.tvSsid.setText(mList.get(position).SSID);
		// calculateSignalLevel maps the RSSI into 100 buckets, so the number shown runs from 0 to
		// 99, higher for a stronger signal.
		holder.tvSignal.setText(  WifiManager.calculateSignalLevel(mList.get(position).level, 100) +"" );

		return convertView;
	}

	class ViewHolder {
		TextView tvSsid;
		TextView tvStatus;
		TextView tvSignal;
	}
	/**
	 * Builds a string from the bytes before the first zero byte, casting each byte to a char. An
	 * array with no zero byte is read in full.
	 */
	private static String getString (byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; i ++) {
			if (b[i] == 0) break;
			sb.append((char)b[i]);
		}

		return sb.toString();
	}
}
