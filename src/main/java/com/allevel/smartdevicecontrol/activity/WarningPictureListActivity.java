/*
 * Lists the stored alarm pictures for one device and one date. initView reads the device uid and
 * the date from the launching intent, loads the matching entries from the application's database
 * helper and shows them in a ListView. Tapping a row opens CameraPhotoViewerActivity and passes it
 * the whole list, the tapped position and a fixed label, with a fade transition. The action bar
 * setup also looks up a menu button in the custom action bar view.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.WarningPicListAdapter;
import com.allevel.smartdevicecontrol.model.WarningPicInfo;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;

import java.util.ArrayList;
import java.util.Calendar;

public class WarningPictureListActivity extends BaseActivity {

    protected static final String TAG = WarningPictureListActivity.class.getSimpleName();

    /**
     * Value sent as the "label" extra each time the viewer is opened.
     */
    private final static String ALARM_PICTURE = "warningPic";

    /**
     * The same list instance backs the adapter and is sent whole to the viewer, so a row position
     * indexes directly into it.
     */
    private ArrayList<WarningPicInfo> list = null;
    private WarningPicListAdapter adapter;
    // 用于列表显示事件 start
    private ListView eventListView = null;
    private View viewCus;
    private ImageButton chooseDate;

    private MyCameraNet mCamera = null;

    private int mCameraChannel;
    private int mSelectedChannel;
    private String mDevUID;
    private String mDevUUID;
    private CameraDeviceInfoNet mDevice = null;
    private String mConnStatus = "";
    private String mViewAcc;
    private String mViewPwd;
    private int mSearchEventType;
    private Calendar mStartSearchCalendar;
    private Calendar mStopSearchCalendar;
    private String mDevNickName;
    private Boolean mIsSearchingEvent = false;

    /**
     * The date string taken from the "date" intent extra and used as a query argument.
     */
    private String date;

    @Override
    protected void initView() {
        // 用于显示事件列表的视图控件和适配器
        eventListView = (ListView) findViewById(R.id.lstEventList);

        // getStringExtra returns null when the extra is absent, and the value is passed on to the
        // query unchanged.
        mDevUID = getIntent().getStringExtra("dev_uid");
        date = getIntent().getStringExtra("date");


        // The query result is the data the list shows; it is loaded once here and not reloaded in
        // onStart.
        list = BaseApplication.getApplication().getDBHelper().getWarningPicList(mDevUID, date);

        // The adapter receives the same list object, so the adapter's positions match the indexes
        // used in the click handler.
        adapter = new WarningPicListAdapter(this, list, new java.util.HashMap<String, Integer>(), false);
        eventListView.setAdapter(adapter);

        eventListView.setOnItemClickListener(listViewOnItemClickListener);
        eventListView.setDividerHeight(0);// 去掉分割线


    }

    @Override
    protected void initData() {
    }

    /**
     * The field is initialized when the activity is constructed, so it already exists when
     * initView registers it.
     */
    private AdapterView.OnItemClickListener listViewOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(WarningPictureListActivity.this, CameraPhotoViewerActivity.class);

            // The ListView has no header, so position 0 is list.get(0), and the viewer receives
            // that index into the same list.
            intent.putExtra("intent_position", position);
            intent.putExtra("label", ALARM_PICTURE);
            // putParcelableArrayListExtra needs an ArrayList of Parcelable items, which is why the
            // field is declared as ArrayList rather than List.
            intent.putParcelableArrayListExtra("intent_list", list);
            startActivity(intent);
            // The transition override must come right after startActivity to apply to that launch.
            overridePendingTransition(R.anim.fade_in, R.anim.hold_out);
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_event_list;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_activity_event_list;
    }

    @Override
    protected void initActionBar(ActionBar actionBar, int backImgId) {
        super.initActionBar(actionBar, backImgId);
        // The custom view is read after super.initActionBar, so the menu button is looked up in
        // whatever view the action bar holds once the base setup has run.
        viewCus = actionBar.getCustomView();
        chooseDate = (ImageButton) viewCus.findViewById(R.id.btn_actionbar_menu);
    }
}
