/*
 * Renders a list of cached event history entries, each row showing the event type and the entry's
 * start and stop times in the device's local time zone. The ListView field is filled by view
 * binding. The inner adapter reads rows straight from the activity's shared list, so a row appears
 * only once its entry is placed in that list. Layout, action bar, back button and title come from
 * the BaseActivity hook overrides.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.model.CachedHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class SearchEventActivity extends BaseActivity {
    protected static final String TAG = SearchEventActivity.class.getSimpleName();

    private static final int Build_VERSION_CODES_ICE_CREAM_SANDWICH = 14;

    @BindView(R.id.lstEventSearch)
    ListView lstEventSearch;

    private final static int SEARCH_WITHIN_AN_HOUR = 0;
    private final static int SEARCH_WITHIN_HALF_A_DAY = 1;
    private final static int SEARCH_WITHIN_A_DAY = 2;
    private final static int SEARCH_WITHIN_A_WEEK = 3;

    private int mSearchEventType;
    private String mDevUID;
    private Calendar mStartSearchCalendar;
    private Calendar mStopSearchCalendar;
    private SearchListAdapter adapter;
    /**
     * Synchronized wrapper, so each single size or get call made by the adapter is atomic against
     * writes from other threads.
     */
    private List<CachedHistory> list = Collections.synchronizedList(new ArrayList<>());

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_event;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_activity_search_event;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Adapter over the outer list. Item ids are simply row positions, so an id does not follow its
     * entry when entries move.
     */
    private class SearchListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public SearchListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            CachedHistory history = (CachedHistory) getItem(position);

            // Inflates a row and looks up its three text views only when no recycled view is
            // offered. The holder is stored as the view's tag so that recycled rows skip the
            // lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.search_event_history_item, null);
                holder = new ViewHolder();
                holder.txtType = (TextView) convertView
                        .findViewById(R.id.txtEventType);
                holder.txtStartTime = (TextView) convertView
                        .findViewById(R.id.txtStartTime);
                holder.txtStopTime = (TextView) convertView
                        .findViewById(R.id.txtStopTime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A null entry leaves the row's text as it was, which for a recycled view is the
            // previous row's content.
            if (history != null) {
                // StartTime and StopTime are treated as epoch milliseconds. The calendars' GMT
                // zone does not change the instant, and the local zone is applied only when
                // formatting below.
                Calendar calendarStart = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
                Calendar calendarEnd = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
                calendarStart.setTimeInMillis(history.StartTime);
                calendarEnd.setTimeInMillis(history.StopTime);
                // The no-argument constructor uses the default pattern and symbols of the default
                // locale.
                SimpleDateFormat sdf = new SimpleDateFormat();
                sdf.setTimeZone(TimeZone.getDefault());
                holder.txtType.setText(CameraListFragment.getEventType(SearchEventActivity.this, history.EventType, true));
                holder.txtStartTime.setText(sdf.format(calendarStart.getTime()));
                holder.txtStopTime.setText(sdf.format(calendarEnd.getTime()));
            }

            return convertView;
        }

        private final class ViewHolder {
            public TextView txtType;
            public TextView txtStartTime;
            public TextView txtStopTime;
        }
    }
}
