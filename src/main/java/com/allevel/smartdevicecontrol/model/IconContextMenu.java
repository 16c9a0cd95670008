/*
 * Keeps menu rows in one list that the dialog's adapter reads each time it draws a row or handles
 * a tap. Add items before calling createMenu. The adapter is never notified of changes, so an open
 * dialog reflects clearItems or addItem only when it next asks the adapter. The listener is read
 * when the tap happens, so it can be set before or after createMenu.
 */
package com.allevel.smartdevicecontrol.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A context menu whose rows carry an icon and a title. createMenu builds the dialog; a tap hands
 * the row's action id to the listener. The menu id of the constructor only names the menu.
 */
public class IconContextMenu {

    public interface IconContextMenuOnClickListener {
        void onClick(int menuId);
    }

    private final Activity parentActivity;
    private final List<MenuItem> items = new ArrayList<>();
    private IconContextMenuOnClickListener clickHandler;

    /**
     * The id argument is not stored. Only the activity is kept, for building the dialog and its
     * row views.
     */
    public IconContextMenu(Activity parent, int id) {
        this.parentActivity = parent;
    }

    public void addItem(Resources res, CharSequence title, int imageResourceId, int actionTag) {
        // Loads the drawable when the item is added, so a bad resource id fails here, not when the
        // menu is shown.
        items.add(new MenuItem(res.getDrawable(imageResourceId), title, actionTag));
    }

    public void clearItems() {
        items.clear();
    }

    public void setOnClickListener(IconContextMenuOnClickListener listener) {
        clickHandler = listener;
    }

    public AlertDialog createMenu(String menuItitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
        builder.setTitle(menuItitle);
        // which is the tapped row's position. Its actionTag is looked up from the shared list, so
        // rows are reported by tag, not by index.
        builder.setAdapter(new MenuAdapter(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no listener set, the tap is ignored. The dialog still closes, as
                // AlertDialog does for adapter lists.
                if (clickHandler != null) {
                    clickHandler.onClick(items.get(which).actionTag);
                }
            }
        });
        return builder.create();
    }

    private static class MenuItem {
        final Drawable image;
        final CharSequence text;
        final int actionTag;

        MenuItem(Drawable image, CharSequence text, int actionTag) {
            this.image = image;
            this.text = text;
            this.actionTag = actionTag;
        }
    }

    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the action tag as the row id, so two items with the same tag share an id.
            return items.get(position).actionTag;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView if there is one and only restyles it. Every property is
            // set again below so no value carries over from the previous row.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parentActivity);
            MenuItem item = items.get(position);
            // Turns 15 density-independent pixels into screen pixels. At density 2.0 this gives 30
            // px, used both as padding and as the gap between icon and text.
            int padding = (int) (15 * parentActivity.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            // The one-argument setTextSize is in scaled pixels, so text follows the user's
            // font-size setting.
            textView.setTextSize(18);
            textView.setText(item.text);
            // Puts the icon to the left of the title at its own intrinsic size.
            textView.setCompoundDrawablesWithIntrinsicBounds(item.image, null, null, null);
            textView.setCompoundDrawablePadding(padding);
            return textView;
        }
    }
}
