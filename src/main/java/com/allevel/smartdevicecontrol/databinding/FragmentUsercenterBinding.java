/*
 * Declares the typed binding for the fragment_usercenter layout: fourteen final view references,
 * among them a CircleImageView, and four bindable variables, namely user name, nick name, phone
 * number and a shared click handler. The getters read the protected fields directly. The setters
 * are abstract, so a subclass marks what changed and schedules a rebind. Static inflate and bind
 * overloads reach the layout through R.layout.fragment_usercenter and ViewDataBinding.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.CircleImageView;

public abstract class FragmentUsercenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RelativeLayout couponPromotionCode;

  @NonNull
  public final ImageView couponPromotionCodeIcon;

  @NonNull
  public final TextView etNickname;

  @NonNull
  public final TextView etUsername;

  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final ImageView imageAboutBack;

  @NonNull
  public final ImageView imagePass;

  @NonNull
  public final ImageView imageviewNext;

  @NonNull
  public final RelativeLayout layoutPhone;

  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView textviewPhoneNum;

  @NonNull
  public final TextView tvActionbarTitle;

  @NonNull
  public final LinearLayout userInfoLayout;

  /**
   * Text inputs for the user-info rows; the setters accept null, so these fields may hold null.
   */
  @Bindable
  protected String mUserName;

  @Bindable
  protected String mNickName;

  /**
   * One listener serves several clickable views, so it gets the clicked View and must tell them
   * apart itself.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  @Bindable
  protected String mPhoneNum;

  /**
   * Views arrive already located; the subclass must pass them in exactly this parameter order.
   */
  protected FragmentUsercenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, RelativeLayout couponPromotionCode, ImageView couponPromotionCodeIcon,
      TextView etNickname, TextView etUsername, CircleImageView icon, ImageView imageAboutBack,
      ImageView imagePass, ImageView imageviewNext, RelativeLayout layoutPhone, TextView textCode,
      TextView textviewPhoneNum, TextView tvActionbarTitle, LinearLayout userInfoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.couponPromotionCode = couponPromotionCode;
    this.couponPromotionCodeIcon = couponPromotionCodeIcon;
    this.etNickname = etNickname;
    this.etUsername = etUsername;
    this.icon = icon;
    this.imageAboutBack = imageAboutBack;
    this.imagePass = imagePass;
    this.imageviewNext = imageviewNext;
    this.layoutPhone = layoutPhone;
    this.textCode = textCode;
    this.textviewPhoneNum = textviewPhoneNum;
    this.tvActionbarTitle = tvActionbarTitle;
    this.userInfoLayout = userInfoLayout;
  }

  /**
   * getUserName returns the last value passed here, even before a rebind has shown it.
   */
  public abstract void setUserName(@Nullable String userName);

  @Nullable
  public String getUserName() {
    return mUserName;
  }

  public abstract void setNickName(@Nullable String nickName);

  @Nullable
  public String getNickName() {
    return mNickName;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setPhoneNum(@Nullable String phoneNum);

  @Nullable
  public String getPhoneNum() {
    return mPhoneNum;
  }

  @NonNull
  public static FragmentUsercenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUsercenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take the component as an Object; the others pass
    // DataBindingUtil.getDefaultComponent().
    return ViewDataBinding.<FragmentUsercenterBinding>inflateInternal(inflater, R.layout.fragment_usercenter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUsercenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUsercenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach: the root comes back detached and its XML layout params are
    // ignored.
    return ViewDataBinding.<FragmentUsercenterBinding>inflateInternal(inflater, R.layout.fragment_usercenter, null, false, component);
  }

  public static FragmentUsercenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUsercenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_usercenter layout.
    return (FragmentUsercenterBinding)bind(component, view, R.layout.fragment_usercenter);
  }
}
