/*
 * Gives subclass screens a shared data-binding frame. onCreate inflates a base layout that holds a
 * toolbar and a container, then inflates the child layout named by setChildLayoutId into that
 * container. It also binds the optional name from setActivityName to the base layout. Subclasses
 * reach their own binding through getDataBinding after onCreate, and the toolbar's home item acts
 * as back.
 */
package com.allevel.smartdevicecontrol.activity.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.databinding.ActivityBaseDataBindingBinding;

public abstract class BaseDataBindingActivity extends AppCompatActivity{

    private ViewDataBinding mDataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_base_data_binding);
        getWindow().setStatusBarColor(0xff000000);
        ActivityBaseDataBindingBinding baseBinding = (ActivityBaseDataBindingBinding) viewDataBinding;
        Toolbar toolbar = baseBinding.toolbar;
        FrameLayout container = baseBinding.childLayoutContainer;
        // The toolbar is installed only when no action bar exists yet, and its title is blanked
        // first.
        if(getSupportActionBar() == null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
        }
        //获取添加子布局的id
        int layoutId = setChildLayoutId();
        // A layout id of 0 skips the child, which leaves getDataBinding returning null.
        if (layoutId != 0) {
            //得到子布局的binding
            mDataBinding = DataBindingUtil.inflate(getLayoutInflater(), layoutId, container, true);
        }
        String name = setActivityName();
        if(name != null){
            // 2: generated binding variable id for the activity name
            viewDataBinding.setVariable(2,name);
        }
    }

    //子类实现，返回child的布局Id
    protected abstract int setChildLayoutId();

    //子类实现，返回title比如（主页）
    protected String setActivityName(){return null;}

    protected ViewDataBinding getDataBinding(){
        return mDataBinding;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            // Home goes back, and the item is still passed on to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
