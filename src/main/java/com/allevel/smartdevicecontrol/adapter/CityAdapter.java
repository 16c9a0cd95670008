/*
 * Backs a sectioned list in which the first row of each section shows the section title and a
 * floating header tracks the topmost section. The caller supplies parallel structures: mSections
 * holds the titles, mPositions the flat row where each section starts, and mMap the cities under
 * each title, while getCount comes from mCities. Each row lookup goes through
 * getSectionForPosition, which binary-searches mPositions, and then indexes that section's city
 * list by the row's offset from the section start. When registered as the list's scroll listener,
 * onScroll asks PinnedHeaderListView to reposition its header, and that header is then driven by
 * getPinnedHeaderState and configurePinnedHeader.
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
import com.allevel.smartdevicecontrol.model.City;
import com.allevel.smartdevicecontrol.view.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CityAdapter extends BaseAdapter implements SectionIndexer,
        PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    private LayoutInflater inflater;
    /**
     * Used only for its size, so its length must equal the total of all city lists in mMap; a
     * larger value lets getItem and getView index past the end of the last section's list.
     */
    private List<City> mCities;
    private Map<String, List<City>> mMap;
    private List<String> mSections;
    /**
     * Ascending start rows, one per entry in mSections, e.g. [0, 3, 7] when the first two sections
     * hold 3 and 4 cities.
     */
    private List<Integer> mPositions;
    private int language;
 
    public CityAdapter(Context context,List<City> mCities, Map<String, List<City>> mMap,
    		List<String> mSections,List<Integer> mPositions,int language) {
        this.inflater = LayoutInflater.from(context);
        this.mCities = mCities;
        this.mMap = mMap;
        this.mSections = mSections;
        this.mPositions = mPositions;
        this.language = language;
    }
    

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public City getItem(int position) {
        int section = getSectionForPosition(position);
        // Example with mPositions [0, 3, 7]: position 5 falls in section 1, whose start is 3, so
        // the city is entry 2 of that section's list.
        return mMap.get(mSections.get(section)).get(position - getPositionForSection(section));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int section = getSectionForPosition(position);
        if(convertView == null){
            convertView = inflater.inflate(R.layout.select_city_item, null);
        }
        TextView tvtag = (TextView) convertView.findViewById(R.id.group_title);
        TextView tvname = (TextView) convertView.findViewById(R.id.column_title);
        if (getPositionForSection(section) == position) {
        	tvtag.setVisibility(View.VISIBLE);
        	tvtag.setText(mSections.get(section));
        } else {
        	tvtag.setVisibility(View.GONE);
        }

        City city = mMap.get(mSections.get(section)).get(position - getPositionForSection(section));
        // Codes 0 and 3 follow the device language, showing getCountry for Chinese and getYingwen
        // otherwise; code 1 always shows getCountry and any other code getYingwen.
        if(language == 3 || language == 0){
        	String localcountry=Locale.getDefault().getLanguage();
        	if(localcountry.equals("zh")){
        		tvname.setText(city.getCountry());
        	}else{
        		tvname.setText(city.getYingwen());
        	}
    	}else if(language == 1){
    		tvname.setText(city.getCountry());
    	}else {
    		tvname.setText(city.getYingwen());
		}
        return convertView;
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int section = getSectionForPosition(position);
		String title = (String) getSections()[section];
        ((TextView) header.findViewById(R.id.group_title)).setText(title);
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// Out of range: no header
        if (position < 0 || position >= getCount()) {
            return 0;
        }

        // Last item of its section: the header is pushed up by the next one
        int section = this.getSectionForPosition(position);
        int nextSectionPosition = this.getPositionForSection(section + 1);
        // The last section has no next start, so its final row stays in state 1 rather than 2.
        if (nextSectionPosition != -1
                && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
	}

	@Override
	public Object[] getSections() {
		return mSections.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= mPositions.size()) {
            return -1;
        }
        return mPositions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= getCount()) {
            return -1;
        }
        int index = Arrays.binarySearch(mPositions.toArray(), position);
        // A miss returns -(insertion point) - 1, so -index - 2 is the section before the insertion
        // point: with [0, 3, 7], position 5 gives -3 and then section 1.
        return index >= 0 ? index : -index - 2;
	}
	
}
