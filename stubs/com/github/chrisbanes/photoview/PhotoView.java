// Stand-in for the PhotoView library's zoomable image (com.github.chrisbanes.photoview): an
// ImageView driven by a PhotoViewAttacher, refitted whenever its picture changes.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    /** A newer attacher made for this view takes over refitting. */
    void setAttacher(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }

    /** Zooms the picture to the given scale about the view's centre (1 is the fitted size). */
    public void setScale(float scale) {
        attacher.setScale(scale);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    /** Fits the picture this way through the view's attacher, which keeps its matrix. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (attacher == null || scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
        } else {
            attacher.setScaleType(scaleType);
        }
    }
}
