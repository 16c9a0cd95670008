/*
 * Backs a single-choice list used either for the app language (type 0) or for the app theme (any
 * other type). Each row shows a text and a checkbox, and theme rows also show an image. The ticked
 * row is worked out on every bind from the value stored under "app_language" or "app_theme" in the
 * application context, not from taps. After the stored setting changes, the list must be redrawn
 * for the tick to move.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;

import java.util.List;

public class SimpleChoiceAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mList;
    /**
     * 0 selects the language layout and rule; any other value selects the theme ones.
     */
    private int mType;
    private int mLanguageId,mThemeId;

    public SimpleChoiceAdapter(Context context, List<String> list, int type) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
        this.mType = type;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_item_simple_choice, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = convertView.findViewById(R.id.checkBox);
            viewHolder.textView = convertView.findViewById(R.id.text_name);
            viewHolder.imageView = convertView.findViewById(R.id.image_color);
            if(mType==0){
                // Done only when a row is first inflated. mType never changes, so recycled rows
                // keep the image hidden.
                viewHolder.imageView.setVisibility(View.GONE);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String text = mList.get(position);
        if (mType == 0) {
            mLanguageId= BaseApplication.getAppContext().getInt("app_language");
            // Stored ids 0 and 3 both tick the third row (position 2). Any other id ticks the row
            // one before it, e.g. id 2 ticks position 1.
            if (mLanguageId == 0 || mLanguageId == 3){
                if (position == 2) {
                    viewHolder.checkBox.setChecked(true);
                } else {
                    viewHolder.checkBox.setChecked(false);
                }
            }else {
                if (mLanguageId == position+1) {
                    viewHolder.checkBox.setChecked(true);
                } else {
                    viewHolder.checkBox.setChecked(false);
                }
            }
        } else {
            // Theme ids map straight to positions, so id 1 ticks the second row; an id past the
            // last row ticks none.
            mThemeId= BaseApplication.getAppContext().getInt("app_theme");
            if (mThemeId==position) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            // Picks the row image by position; every position from 2 up gets the same drawable.
            if(position == 0){
                viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.zhut_idef_lvse));
            }else if (position == 1){
                viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.zhuti_def_fense));
            }else {
                viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.zhuti_def_lanse));
            }
        }
        viewHolder.textView.setText(text);
        return convertView;
    }

    class ViewHolder {
        CheckBox checkBox;
        TextView textView;
        ImageView imageView;
    }
}
