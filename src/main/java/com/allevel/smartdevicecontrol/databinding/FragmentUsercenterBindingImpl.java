/*
 * Implements the user-center binding: it finds the layout's views, tracks in a bit mask which of
 * the four variables changed, and on each rebind updates three text rows and the click listener of
 * four views. Each setter stores its value, sets its bit under a lock, notifies observers and
 * calls requestRebind. executeBindings later snapshots and clears the mask and recomputes only
 * outputs whose inputs changed. A null text value shows placeholder text instead of nothing.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.allevel.smartdevicecontrol.R;

public class FragmentUsercenterBindingImpl extends FragmentUsercenterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 8 to 14 come from view ids; slots 0 to 7 are the root and views found by their
        // layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_actionbar_title, 8);
        sViewsWithIds.put(R.id.icon, 9);
        sViewsWithIds.put(R.id.image_pass, 10);
        sViewsWithIds.put(R.id.imageview_next, 11);
        sViewsWithIds.put(R.id.coupon_promotion_code_icon, 12);
        sViewsWithIds.put(R.id.text_code, 13);
        sViewsWithIds.put(R.id.image_about_back, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public FragmentUsercenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root plus the fourteen views the base class keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentUsercenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor, not slot numbers: btnBack is slot 1, userInfoLayout
        // slot 2, textviewPhoneNum slot 6; a mismatch binds the wrong view or throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.allevel.smartdevicecontrol.view.CircleImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Only the tag-located views, slots 0 to 7, have their binding tags cleared.
        this.btnBack.setTag(null);
        this.couponPromotionCode.setTag(null);
        this.etNickname.setTag(null);
        this.etUsername.setTag(null);
        this.layoutPhone.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textviewPhoneNum.setTag(null);
        this.userInfoLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 belongs to no variable but is in every mask used below (0x11, 0x12,
                // 0x14, 0x18), so the next pass recomputes all outputs.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 8, 5, 1 and 7 match the ids each setter passes to notifyPropertyChanged; any other
        // id returns false.
        if (8 == variableId) {
            setUserName((String) variable);
        }
        else if (5 == variableId) {
            setNickName((String) variable);
        }
        else if (1 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (7 == variableId) {
            setPhoneNum((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserName(@Nullable String UserName) {
        this.mUserName = UserName;
        synchronized(this) {
            // Bits: userName 0x1, nickName 0x2, handler 0x4, phoneNum 0x8; several setters called
            // before the pass runs merge into one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setNickName(@Nullable String NickName) {
        this.mNickName = NickName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPhoneNum(@Nullable String PhoneNum) {
        this.mPhoneNum = PhoneNum;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a setter called during this pass sets a fresh
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = mUserName;
        java.lang.String nickName = mNickName;
        android.view.View.OnClickListener handler = mHandler;
        java.lang.String phoneNum = mPhoneNum;
        boolean userNameJavaLangObjectNull = false;
        boolean nickNameJavaLangObjectNull = false;
        boolean phoneNumJavaLangObjectNull = false;
        OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;
        java.lang.String displayUserName = null;
        java.lang.String displayNickName = null;
        java.lang.String displayPhoneNum = null;

        // Mask 0x11 means userName changed or all was invalidated; after setUserName alone the
        // copy is 0x1, so 0x1 & 0x11 is 0x1 while 0x1 & 0x12 and 0x1 & 0x18 are 0, and only the
        // user-name row updates.
        if ((dirtyFlags & 0x11L) != 0) {
                // read userName == null
                userNameJavaLangObjectNull = (userName) == (null);
            if ((dirtyFlags & 0x11L) != 0) {
                if (userNameJavaLangObjectNull) {
                    // Records the branch taken, as listed in the flag mapping below, in the local
                    // copy only; mDirtyFlags stays cleared.
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
                // read nickName == null
                nickNameJavaLangObjectNull = (nickName) == (null);
            if ((dirtyFlags & 0x12L) != 0) {
                if (nickNameJavaLangObjectNull) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        // Mask 0x14 covers handler changes and full invalidation; a null handler leaves the local
        // listener null.
        if ((dirtyFlags & 0x14L) != 0) {
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {
                // read phoneNum == null
                phoneNumJavaLangObjectNull = (phoneNum) == (null);
            if ((dirtyFlags & 0x18L) != 0) {
                if (phoneNumJavaLangObjectNull) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
        }
        // Only null selects the nick_name resource, read through etNickname's resources; an empty
        // string is shown as is.
        if ((dirtyFlags & 0x12L) != 0) {
                // read nickName == null ? @string/nick_name : nickName
                displayNickName = ((nickNameJavaLangObjectNull) ? (etNickname.getResources().getString(R.string.nick_name)) : (nickName));
        }
        // A null phone number shows the textview_unbind resource string.
        if ((dirtyFlags & 0x18L) != 0) {
                // read phoneNum == null ? @string/textview_unbind : phoneNum
                displayPhoneNum = ((phoneNumJavaLangObjectNull) ? (textviewPhoneNum.getResources().getString(R.string.textview_unbind)) : (phoneNum));
        }
        // A null user name is replaced by the fixed literal here, not a resource string; an empty
        // name stays empty.
        if ((dirtyFlags & 0x11L) != 0) {
                displayUserName = ((userNameJavaLangObjectNull) ? ("\u4e2d\u56fd\u5927\u9646") : (userName));
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // All four views get the same wrapper, so the handler must branch on the clicked View;
            // with a null handler each listener is cleared.
            this.btnBack.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.couponPromotionCode.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.layoutPhone.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.userInfoLayout.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNickname, displayNickName);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUsername, displayUserName);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewPhoneNum, displayPhoneNum);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userName
        flag 1 (0x2L): nickName
        flag 2 (0x4L): handler
        flag 3 (0x8L): phoneNum
        flag 4 (0x10L): null
        flag 5 (0x20L): nickName == null ? false
        flag 6 (0x40L): nickName == null ? true
        flag 7 (0x80L): phoneNum == null ? false
        flag 8 (0x100L): phoneNum == null ? true
        flag 9 (0x200L): userName == null ? false
        flag 10 (0x400L): userName == null ? true
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null delegate lets the caller hand the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the newest delegate; setValue changes this instance in place, so the
            // views keep the same listener object across handler changes.
            this.value.onClick(arg0);
        }
    }
}
