/*
 * Backs a keypad grid of string keys, where the entries "-1" and "-2" are drawn as cancel and OK
 * keys and all others show their own text. Each cell's text size and background are captured when
 * it is first inflated. They are restored for ordinary keys, so a recycled cell that last showed
 * cancel or OK does not keep that look.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;

import java.util.ArrayList;

public class KeyboardGridViewAdapter extends BaseAdapter {
    private Context mContext;

    private ArrayList<String> list = new ArrayList<>();
    private int mTheme;


    public KeyboardGridViewAdapter(Context context, ArrayList<String> data) {
        this.mContext = context;
        this.list = data;
        mTheme = BaseApplication.getApplication().getInt("app_theme");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the position itself, not the string at it, so callers wanting the key text must
     * index the data list.
     */
    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.keyboard_grid_item,parent,false);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.tv_item);
            // Captured in pixels, which is why the restore below passes COMPLEX_UNIT_PX, while
            // setTextSize(16) in the sentinel branches uses scaled pixels.
            holder.defaultTextSize = holder.textView.getTextSize();
            holder.defaultBackground = holder.textView.getBackground();
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }


        String obj = list.get(position);
        // The raw string is set first; the two sentinel branches then overwrite it with the
        // localized cancel or OK label, so "-1" or "-2" never shows as text.
        holder.textView.setText(obj);
        if(obj.equals("-1")){
            holder.textView.setText(mContext.getString(R.string.cancel));
            holder.textView.setTextSize(16);
            holder.textView.setBackground(mContext.getResources().getDrawable(R.drawable.circle_transparent));

        }else if(obj.equals("-2")){
            holder.textView.setText(mContext.getString(R.string.ok));
            holder.textView.setTextSize(16);
            holder.textView.setBackground(mContext.getResources().getDrawable(R.drawable.circle_transparent));

        }else{
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
            holder.textView.setBackground(holder.defaultBackground);
        }
        return convertView;
    }

    class ViewHolder{
        TextView textView;
        float defaultTextSize;
        Drawable defaultBackground;
    }
}
