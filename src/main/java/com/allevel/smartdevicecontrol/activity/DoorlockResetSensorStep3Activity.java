/*
 * Last step of the sensor reset flow. Half a second after initData, the image spins one full turn
 * over 3 seconds. When the spin ends, the text switches to the reset-finished message and the
 * screen closes 1 second later. System back is ignored while this runs, and onDestroy cancels the
 * animation and both delayed posts.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;

public class DoorlockResetSensorStep3Activity extends BaseActivity {
	
	private ImageView startRestIv;
	private TextView startRestTv;
	private Device device;
	/**
	 * A single handler carries both delayed posts, so one removeCallbacksAndMessages call in
	 * onDestroy cancels both.
	 */
	private Handler mHandler;

	@Override
	protected void initView() {
		startRestTv = (TextView) findViewById(R.id.sensor_reset_tv);
		startRestIv = (ImageView) findViewById(R.id.sensor_reset_iv);
		
		
	}

	@Override
	protected void initData() {
		device = (Device) getIntent().getExtras().getSerializable("device");
		mHandler = new Handler();
		// The rotation starts 500 ms after initData, not immediately.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				rotate(startRestIv);
			}
		},500);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_doorlock_reset_sensor_step3;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.text_null;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}
	
	/**
     * 图片在中心点旋转
     * 
     */
    public void rotate(View v)
    {
        // Pivots at 0.5 of the view's own width and height, so the image turns about its centre
        // from 0 to 360 degrees.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // The accelerating interpolator makes the spin start slowly and speed up toward the end.
        rotate.setInterpolator(new AccelerateInterpolator());
        v.setAnimation(rotate); // 设置动画
        // 控制动画时间
        rotate.setDuration(3000);
        rotate.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The finished text is shown first; the screen then stays open for 1000 ms before
				// closing.
				startRestTv.setText(getString(R.string.sensor_reset_over));
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						finish();
					}
				}, 1000);
			}
		});
        v.startAnimation(rotate); // 开始动画
    }
    
    /**
     * The empty body makes system back do nothing, so this screen closes only through the timed
     * finish.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a destroy that happens before initView or initData has set these
        // fields.
        if (startRestIv != null) {
            startRestIv.clearAnimation();
        }
        if (mHandler != null) {
            // A null token removes every pending runnable, including the delayed rotate and the
            // delayed finish.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
