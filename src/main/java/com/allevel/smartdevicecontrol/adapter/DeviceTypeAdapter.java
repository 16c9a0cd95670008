/*
 * Backs a sectioned device-type list whose section header stays pinned at the top while scrolling.
 * getCount takes its size from the flat list, but each row is looked up through the map of
 * per-section lists, keyed by section title. getSectionForPosition and getPositionForSection
 * convert between a flat position and its section, and getItem, getView and the pinned-header
 * callbacks all rely on them. mPositions must be sorted ascending and line up index-for-index with
 * mSections, because the lookup uses a binary search. onScroll hands the first visible position to
 * PinnedHeaderListView so it can move and retitle its header.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.DeviceType;
import com.allevel.smartdevicecontrol.view.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 设备类型适配器
 */
public class DeviceTypeAdapter extends BaseAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    private LayoutInflater inflater;
    private List<DeviceType> mCities;
    private Map<String, List<DeviceType>> mMap;
    private List<String> mSections;
    private int language;
    /**
     * Flat index where each section starts, in the same order as mSections; getSectionForPosition
     * binary-searches it, so it must be ascending.
     */
    private List<Integer> mPositions;

    public DeviceTypeAdapter(Context context, List<DeviceType> cities, Map<String, List<DeviceType>> map, List<String> sections, List<Integer> positions, int language) {
        this.inflater = LayoutInflater.from(context);
        this.mCities = cities;
        this.mMap = map;
        this.mSections = sections;
        this.mPositions = positions;
        this.language = language;
    }

    //总共条目
    public int getCount() {
        return mCities.size();
    }

    //获取某个位置的条目
    public DeviceType getItem(int position) {
        int section = getSectionForPosition(position);
        // Offset inside the section's own list is the flat position minus the section's start;
        // with starts [0,3,7], position 5 falls in section 1 and reads element 2 of that list.
        return mMap.get(mSections.get(section)).get(position - getPositionForSection(section));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //返回某个位置所在分区的分区标题或子条目的完整视图
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_city_item, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.group_title);
        TextView content = (TextView) convertView.findViewById(R.id.column_title);
        // Only the first row of a section shows the section title above its content; recycled
        // views must have it hidden again in the else branch.
        if (getPositionForSection(section) == position) {
            title.setVisibility(View.VISIBLE);
            title.setText(mSections.get(section));
        } else {
            title.setVisibility(View.GONE);
        }
        DeviceType city = mMap.get(mSections.get(section)).get(position - getPositionForSection(section));
        // Every branch sets the brand, so the language value does not change the text shown.
        if (language == 3 || language == 0) {
            if (Locale.getDefault().getLanguage().equals("zh")) {
                content.setText(city.getBrand());
            } else {
                content.setText(city.getBrand());
            }
        } else if (language == 1) {
            content.setText(city.getBrand());
        } else {
            content.setText(city.getBrand());
        }
        return convertView;
    }

    //滚动时调用，由于需要将分区标题固定在顶部，我们需要 在滚动时更新标题内容
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView has a header to reposition; other list types ignore
        // scrolling.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    // 0: 隐藏, 1: 显示, 2: 被下一个分区标题推上去
    @Override
    public int getPinnedHeaderState(int position) {
        // Out-of-range positions return 0 so the header is hidden.
        if (position < 0 || position >= getCount())
            return 0;
        int section = getSectionForPosition(position);
        int next = getPositionForSection(section + 1);
        // The last row before the next section returns 2 so the header is pushed up; with starts
        // [0,3,7], position 6 gives next 7 and state 2. The last section has no next start (-1),
        // so it always stays at 1.
        if (next != -1 && position == next - 1) {
            return 2;
        }
        return 1;
    }

    //设置标题
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int section = getSectionForPosition(position);
        // Position must be in range: getSectionForPosition returns -1 otherwise, and index -1
        // throws here.
        String title = (String) getSections()[section];
        TextView textView = (TextView) header.findViewById(R.id.group_title);
        textView.setText(title);
    }

    //获取分区
    @Override
    public Object[] getSections() {
        return mSections.toArray();
    }

    //通过分区获取位置
    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= mPositions.size()) {
            return -1;
        }

        return mPositions.get(section);
    }

    //通过位置获取所在的分区的位置
    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        // An exact match means the position starts a section; otherwise binarySearch returns
        // -(insertionPoint)-1, and -index-2 gives insertionPoint-1, the section starting before
        // it. With starts [0,3,7] and position 5: insertion point 2, result -3, section 1.
        int index = Arrays.binarySearch(mPositions.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

}
