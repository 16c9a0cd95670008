package com.allevel.smartdevicecontrol.view.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter for StickyGridHeadersGridView: neighbouring items with the same header id form one
 * section under one header.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
    long getHeaderId(int position);

    /**
     * The header of the section whose first item is at position.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);
}
