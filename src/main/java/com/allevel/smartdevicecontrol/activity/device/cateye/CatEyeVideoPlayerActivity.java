/*
 * Plays one video named by the launching intent's "path" and "pathType" extras in a VideoView with
 * a standard MediaController, without action bar or back button; playback starts once the source
 * is set.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;

public class CatEyeVideoPlayerActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    protected void initView() {
        videoView = (VideoView) findViewById(R.id.video_player);
    }

    @Override
    protected void initData() {
        String filePath = getIntent().getStringExtra("path");
        String pathType = getIntent().getStringExtra("pathType");

        videoView.setMediaController(new MediaController(this));
        Uri uri = Uri.parse(filePath);


        // A "uri" type parses path as a Uri, and "patch" passes it as a plain path; any other
        // value leaves no source, and a missing pathType throws.
        if (pathType.equals("uri")) {
            videoView.setVideoURI(uri);
        } else if (pathType.equals("patch")) {
            videoView.setVideoPath(filePath);
        }


        videoView.start();//开始播放视频
        videoView.requestFocus();        //取得焦点
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_video_player;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }
}
