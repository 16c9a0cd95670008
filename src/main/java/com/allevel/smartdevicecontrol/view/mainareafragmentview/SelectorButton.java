/*
 * An area selector that shows the current area name with an arrow. On each tap it reloads all
 * areas from the database and opens or closes a centred popup list of them. The popup, its
 * RecyclerView, its adapter and its drag helper are built once during construction. They share
 * areaLists with the adapter, so list edits only need a notify call. indicatorDirection records
 * whether the popup is open, and the tap handler and the dismiss listener both toggle it through
 * setIndicatorDirection, which also turns the arrow. Dragging rows swaps them and saves the new
 * order in the background. When the popup closes after a drag, the host is asked to refresh
 * through ShowSelectItemInterface.
 */
package com.allevel.smartdevicecontrol.view.mainareafragmentview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.area.AreaManagerActivity;
import com.allevel.smartdevicecontrol.adapter.area.MainAreaFragmentAreaListAdapter;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.util.VibrateHelp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectorButton extends FrameLayout implements View.OnClickListener,
        MainAreaFragmentAreaListAdapter.ItemOnClickListener {

    /**
     * This list is shared by reference with the adapter. It is only cleared and refilled, never
     * reassigned, so the adapter always reads the current contents.
     */
    private List<AreaBean> areaLists = new ArrayList<>();
    private Context context;
    private PopupWindow popupWindow;

    private ImageView indicatorIv;
    private TextView titleTv;

    private RecyclerView recyclerView;

    private MainAreaFragmentAreaListAdapter adapter;

    private LinearLayout addAreall;

    /**
     * Set when a drag moved a row while the popup was open. It is read and cleared when the popup
     * closes, so refresh runs at most once per opening.
     */
    private boolean isMove;

    /**
     * The host callback. It may be null, in which case selecting or reordering only changes this
     * view.
     */
    private ShowSelectItemInterface showSelectItem;

    /**
     * 弹窗状态，0 收起，1 展开
     */
    private int indicatorDirection;

    public SelectorButton(Context context) {
        this(context, null);
    }

    public SelectorButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.custom_selectorbutton,this,true);
        titleTv = findViewById(R.id.main_custom_select_button_title_tv);
        indicatorIv = findViewById(R.id.main_custom_select_button_right_indicator_iv);
        setUpPopUpWindow();
        this.setOnClickListener(this);
    }

    public void setTitleTv(String areaName) {
        if (titleTv != null) {
            titleTv.setText(areaName);
        }
    }

    /**
     * Copies the entries into areaLists instead of keeping the caller's list, so later changes to
     * that list are not seen. A non-empty list puts the first area's name in the title. An empty
     * list leaves the old title. The list must not be null.
     */
    public void setAreaList(List<AreaBean> list){
        areaLists.clear();
        areaLists.addAll(list);
        adapter.notifyDataSetChanged();
        if (list.size() >0) {
            setTitleTv(list.get(0).getAreaName());
        }
    }

    public void setShowSelectItem(ShowSelectItemInterface showSelectItem){
        this.showSelectItem = showSelectItem;
    }

    /**
     * A tap while closed (0) turns the arrow up, sets the state to 1 and shows the popup. Any
     * close goes through dismiss, whether by tap, outside touch, item click or the add row.
     * Dismiss triggers onDismiss, which calls this method again with state 1, so the arrow turns
     * back, the state returns to 0, and refresh fires if rows were moved.
     */
    private void setIndicatorDirection(){
        switch (indicatorDirection) {
            case 0: //关闭
                indicatorRotation(true);
                indicatorDirection = 1;
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(SelectorButton.this, Gravity.CENTER, 0, 0);
                }
                break;
            case 1: //打开
                indicatorRotation(false);
                indicatorDirection = 0;
                // When this is reached from onDismiss the popup is no longer showing, so this
                // check prevents a second dismiss and a second pass through the listener.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (showSelectItem != null && isMove) {
                    showSelectItem.refresh();
                }
                isMove = false;
                break;
        }
    }

    /**
     * Runs a 300 ms rotation that always starts from a fixed angle: 0 to -180 degrees when
     * opening, and -180 back to 0 when closing.
     */
    private void indicatorRotation(boolean isOpen){
        ObjectAnimator animator = null;
        if (isOpen) {
            animator = ObjectAnimator.ofFloat(indicatorIv,"rotation",0f,-180f);
        }else{
            animator = ObjectAnimator.ofFloat(indicatorIv,"rotation",-180f,0f);
        }
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Every tap reloads all areas from the database before toggling, including a tap that closes
     * the popup. As a result, the popup always opens with current data.
     */
    @Override
    public void onClick(View v) {
        areaLists.clear();
        areaLists.addAll(BaseApplication.getApplication().getDBHelper().getAllArea());
        setIndicatorDirection();
        adapter.notifyDataSetChanged();
    }

    /**
     * The null check means later calls keep the first popup and its adapter.
     */
    private void setUpPopUpWindow() {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.main_area_fragment_area_menu,null,false);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The size is 92% of the display width and 76% of its height, cast down to whole
            // pixels. For example, a 1080 x 1920 display gives 993.6 and 1459.2, so the popup is
            // 993 x 1459.
            popupWindow = new PopupWindow(contentView,
                    (int) (display.getWidth() * 0.92),
                    (int) (display.getHeight() * 0.76), true);
            recyclerView = (RecyclerView) contentView.findViewById(R.id.main_area_fragment_area_list_rcv);
            // The adapter gets areaLists itself and this view as its item listener, so row taps
            // come back to itemOnClick.
            adapter = new MainAreaFragmentAreaListAdapter(context, areaLists,this);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Rows can only be dragged up or down, started by a long press. Swipe flags are
            // declared, but isItemViewSwipeEnabled returns false, so a user swipe does not reach
            // onSwiped.
            ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                    //设置拖拽和滑动的方向
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    return makeMovementFlags(dragFlags,swipeFlags);
                }

                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                    //拖拽调用的方法
                    //更新集合数据源
                    Collections.swap(areaLists,viewHolder.getAdapterPosition(),target.getAdapterPosition());
                    //更新adapter
                    adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    // Each move step swaps the two rows in the list and in the adapter. It then
                    // saves the swap on a background pool, using the id, area id and sequence of
                    // the beans bound to both holders.
                    final MainAreaFragmentAreaListAdapter.NameHolder srcHolder = (MainAreaFragmentAreaListAdapter.NameHolder) viewHolder;
                    final MainAreaFragmentAreaListAdapter.NameHolder descHolder = (MainAreaFragmentAreaListAdapter.NameHolder) target;
                    PriorityExecutor.createLongPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseApplication.getApplication().getDBHelper().updateAreaSequence(
                                    srcHolder.getAreaBean().getId(),
                                    srcHolder.getAreaBean().getAreaId(),
                                    srcHolder.getAreaBean().getSequence(),
                                    descHolder.getAreaBean().getId(),
                                    descHolder.getAreaBean().getAreaId(),
                                    descHolder.getAreaBean().getSequence()
                            );
                        }
                    });
                    // Marks the order as changed so that the next close calls refresh on the host.
                    isMove = true;
                    // ItemTouchHelper calls onMoved only when this returns true, so no onMoved
                    // step follows.
                    return false;
                }

                @Override
                public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                    //滑动调用的方法
                    areaLists.remove(viewHolder.getAdapterPosition());
                    adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                }

                @Override
                public boolean isItemViewSwipeEnabled() {
                    return false;
                    //is swipe or move
                }

                @Override
                public boolean isLongPressDragEnabled(){
                    return true;
                    //is can drag
                }

                @Override
                public void onSelectedChanged(@NonNull RecyclerView.ViewHolder viewHolder, int actionState) {
                    // This runs both when a drag starts and when it ends, so the vibration helper
                    // fires at both points.
                    super.onSelectedChanged(viewHolder, actionState);

                    // 振动
                    VibrateHelp.vSimple(getContext(), 35);
                }
            };

            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);//创建ItemTouchHelper对象，用于处理拖动和滑动事件
            itemTouchHelper.attachToRecyclerView(recyclerView);//与RecyclerView相关联

            addAreall = contentView.findViewById(R.id.main_area_fragment_area_title_select_add_area_layout);
            // A background drawable is set together with outside-touchable so that touching
            // outside the popup dismisses it, which then runs the dismiss listener below.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.popupwindow_animation);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setIndicatorDirection();
                }
            });

            // The add-area row closes the popup first, so the arrow and state reset through
            // onDismiss. It then opens AreaManagerActivity.
            addAreall.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    Intent intent = new Intent(context, AreaManagerActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * The title changes even when no host is set. Dismissing resets the arrow and state through
     * onDismiss before the bean is handed to the host.
     */
    @Override
    public void itemOnClick(View v, AreaBean areaBean, int position) {
        setTitleTv(areaBean.getAreaName());
        popupWindow.dismiss();
        if (showSelectItem != null) {
            showSelectItem.showPosition(areaBean);
        }
    }

    /**
     * Callbacks to the host: showPosition reports a picked area, and refresh signals that rows
     * were reordered while the popup was open.
     */
    public interface ShowSelectItemInterface{

        /**
         * 显示选择的位置
         */
        void showPosition(AreaBean areaBean);

        /**
         * 刷新列表
         */
        void refresh();

    }

}
