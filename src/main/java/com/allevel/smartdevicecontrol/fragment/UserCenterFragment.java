/*
 * Shows the logged-in user's name, nickname, phone and icon, and opens screens to bind a phone,
 * edit the profile or enter a promo code. initView binds the layout, hides the action bar and
 * registers a local receiver. When login info is available it also requests the icon and the user
 * detail from the server. mGetUserInfoHandler pushes the detail into data-binding variables and
 * disables the phone row once a number is bound. The receiver reloads both icon and detail, while
 * a 7000 result reloads only the detail.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.group.tonight.model.UserDetailBean;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.PromoCodeActivity;
import com.allevel.smartdevicecontrol.databinding.FragmentUsercenterBinding;
import com.allevel.smartdevicecontrol.task.GetUserIconHandler;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.CircleImageView;

public class UserCenterFragment extends BaseFragment {

    /**
     * Passed to reConnect to identify the caller.
     */
    private static final String TAG = UserCenterFragment.class.getSimpleName();

    LinearLayout layoutUserInfo;

    RelativeLayout layoutPhone;

	ImageButton imageButton;

	CircleImageView mIcon;

	TextView mUserName;
	
	TextView mNickName;

    TextView mPhoneNum;

    RelativeLayout cpRelativeCode;
	
	private GetUserIconHandler getUserIconHandler;

	private String userName;
	
	private UpdateUserInfoBroadCastReceiver mBroadCastReceiver;

	/**
	 * Kept generic and cast to FragmentUsercenterBinding to reach views; values are pushed in by
	 * variable id.
	 */
	private ViewDataBinding mViewBinding;

	@Override
	protected int getFragmentRes() {
		return R.layout.fragment_usercenter;
	}

	@Override
	protected void initView(View view) {
		

		mViewBinding = DataBindingUtil.bind(view);
		if(mViewBinding != null){
			// mIcon and layoutPhone are only assigned when binding succeeds.
			mViewBinding.setVariable(1,this);
			mIcon = ((FragmentUsercenterBinding)mViewBinding).icon;
            layoutPhone = ((FragmentUsercenterBinding)mViewBinding).layoutPhone;
		}

		AppCompatActivity mContext = (AppCompatActivity) getActivity();
		if(mContext != null){
			ActionBar actionBar = mContext.getSupportActionBar();
			if(actionBar != null)
				actionBar.hide();
		}
		
		// The null check stops a second registration if initView runs again on the same instance.
		if(mBroadCastReceiver == null){
			mBroadCastReceiver = new UpdateUserInfoBroadCastReceiver();
			if(getActivity() != null){
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction("com.zontck.smartdevicecontrol.updateuserinfo");
				LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver, intentFilter);
			}
		}

		/* 先判断BaseApplication.loginInfo是否存在,如果不存在,重连一下。
		 * */
		if(BaseApplication.loginInfo == null){
            BaseApplication.getApplication().reConnect(TAG);
        }
		loginInfo = getLoginInfo();

		// Without login info, no name, icon or phone requests are made here, and userName stays
		// null for later reloads.
		if(loginInfo != null){
			//拿ICON
			getUserIconHandler = new GetUserIconHandler(mIcon);
			String nickName = loginInfo.getNickname();
			userName = loginInfo.getUserName();
			setUserNameAndNickName(userName, nickName);
			// 拿ICON
			HttpClient.getUserIconNew(userName, getUserIconHandler);

			// 拿电话
			HttpClient.getUserInfoNew(userName, mGetUserInfoHandler);
		}
	}

	/**
	 * Uses the same variable ids as the user-info callback, which later overwrites these values.
	 */
	private void setUserNameAndNickName(String userName,String nickName){
		mViewBinding.setVariable(8,userName);
		mViewBinding.setVariable(5,nickName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_back:
				if(getActivity() != null)
					getActivity().finish();
				break;

			case R.id.layout_phone:
				Bundle bundle = new Bundle();
				// onActivityResult checks the result code, not this request code, for 7000.
				bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_BINDPHONE");
				Intent intent = new Intent(getActivity(),CommonActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent,7000);
				break;

			case R.id.user_info_layout:
				bundle = new Bundle();
				bundle.putInt("type", 1);
				bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_UPDATEUSERINFO");
				bundle.putString("account", userName);
				// Opens the profile editor for the current account without waiting for a result.
				Util.openActivity(getActivity(),CommonActivity.class,bundle);
				break;
            case R.id.coupon_promotion_code:
                Util.openActivity(getActivity(), PromoCodeActivity.class, null);
                break;
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 7000){
            HttpClient.getUserInfoNew(userName, mGetUserInfoHandler);
        }
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only while an activity is attached, mirroring registration in initView.
		if(mBroadCastReceiver != null && getActivity() != null){
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
		}
	}

	/**
	 * Reapplies name and nickname from the server reply and adds the phone number.
	 */
	private OkGoHttpClient.SimpleDataCallback<UserDetailBean> mGetUserInfoHandler = new OkGoHttpClient.SimpleDataCallback<UserDetailBean>(getContext()) {
		@Override
		public void onSuccess(UserDetailBean userDetailBean) {
			String mPhoneNum = userDetailBean.getMobilePhone();
			mViewBinding.setVariable(8,userName);
			mViewBinding.setVariable(5,userDetailBean.getNickname());
			mViewBinding.setVariable(7,mPhoneNum);
			/*
			 * 只要绑定手机号成功，则点击事件无效
			 * */
            if (mPhoneNum != null && !mPhoneNum.equals("null") && !mPhoneNum.equals("")) {
                layoutPhone.setOnClickListener(null);
            }
		}
	};
	
	
	private class UpdateUserInfoBroadCastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Intents without an action are ignored; the matching action reloads phone and icon
			// using the stored userName and handlers.
			if(action == null)
				return;
			
			if(action.equals("com.zontck.smartdevicecontrol.updateuserinfo")){
				// 拿电话
				HttpClient.getUserInfoNew(userName, mGetUserInfoHandler);
				
				// 拿ICON
				HttpClient.getUserIconNew(userName, getUserIconHandler);
			}
		}
		
	}

}
