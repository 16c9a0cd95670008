/*
 * Sets an ImageView's image from a drawable resource id given as an Integer, or loads any other
 * source through Glide.
 */
package com.allevel.smartdevicecontrol.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class CustomDataBindingAttr {
    public static void setSrc(ImageView view, Object url){
        if(url instanceof  Integer){
            view.setImageResource((Integer)url);
        }else{
            Glide.with(view).load(url).into(view);
        }
    }
}
