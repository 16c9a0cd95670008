/*
 * A row of two numbered keys for a scene panel. Before inflating the key layout into itself, the
 * constructor sets full-width, wrap-content, centred layout params and horizontal orientation.
 * Callers then chain initView to label and wire both keys.
 */
package com.allevel.smartdevicecontrol.view.mainareafragmentview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;

public class ScenePanelKeyView extends LinearLayout {

    private TextView key1;
    private TextView key2;

    public ScenePanelKeyView(Context context) {
        this(context,null);
    }

    public ScenePanelKeyView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ScenePanelKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        this.setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.scene_panel_key_layout,this,true);
        key1 = findViewById(R.id.scene_panel_key_1_tv);
        key2 = findViewById(R.id.scene_panel_key_2_tv);

    }

    public ScenePanelKeyView initView(OnClickListener listener,int [] keyId) {

        // With a null array, the keys keep their layout text and get no tag, but they still
        // receive the listener. The array needs at least two entries. For example, {3, 4} labels
        // the keys "3" and "4" and tags them with 3 and 4, so one shared listener can read the tag
        // to tell which key was pressed.
        if (keyId != null) {
            key1.setText("" + keyId[0]);
            key2.setText("" + keyId[1]);
            key1.setTag(keyId[0]);
            key2.setTag(keyId[1]);
        }
        key1.setOnClickListener(listener);
        key2.setOnClickListener(listener);
        return this;
    }

}
