/*
 * Shows scenes as RecyclerView rows with a name, an icon and an optional edit button.
 * onBindViewHolder picks the selected or normal icon from each Sence's checked flag. It shows or
 * hides the edit button according to a flag set by showEditBtn. Clicks on the row and on the edit
 * button both reach onItemClick, and a long press reaches onItemLongClick, each with the row
 * position.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Sence;

import java.util.List;

public class SceneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private List<Sence> mDatas;

    private boolean isShowEditBtn;

    private OnItemClickLitener mOnItemClickLitener;

    public SceneListAdapter(Context context, List<Sence> mDatas) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
    }

    @Override
    public SceneViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new SceneViewHolder(mInflater.inflate(R.layout.scene_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a SceneViewHolder.
        SceneViewHolder sceneViewHolder = (SceneViewHolder) holder;
        Sence scene = mDatas.get(position);
        sceneViewHolder.textView.setText(scene.getSceneName());
        // The icon is set as the view's background, not as its image drawable.
        if (scene.isChecked()) {
            sceneViewHolder.imageView.setBackgroundResource(scene.getSceneSelectedIcon());
        } else {
            sceneViewHolder.imageView.setBackgroundResource(scene.getSceneIconResource());
        }

        // Visibility is set on every bind in both directions, so a recycled row never keeps the
        // previous row's visibility.
        if (isShowEditBtn) {
            sceneViewHolder.editBtn.setVisibility(View.VISIBLE);
        } else {
            sceneViewHolder.editBtn.setVisibility(View.GONE);
        }

        if (mOnItemClickLitener != null) {
            sceneViewHolder.sceneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            });
            sceneViewHolder.sceneLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickLitener.onItemLongClick(v, position);
                    // Returning false leaves the long press unconsumed, so on release the row's
                    // click listener can also fire, and onItemClick then follows onItemLongClick.
                    return false;
                }
            });
            // The edit button uses the same onItemClick as the row; the caller tells the two apart
            // by the view passed in.
            sceneViewHolder.editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Changes the caller's list in place; position must be from 0 up to the current size.
     */
    public void addData(int position, Sence data) {
        mDatas.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * Removes by index, so position must be a valid index; later items shift down by one.
     */
    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    class SceneViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        LinearLayout sceneLayout;
        ImageButton editBtn;

        public SceneViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.scene_name);
            imageView = view.findViewById(R.id.scene_icon);
            sceneLayout = view.findViewById(R.id.scene_layout);
            editBtn = view.findViewById(R.id.btn_scene_edit);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Only stores the flag; rows already on screen change only when they are bound again, so the
     * caller must refresh the adapter after calling this.
     */
    public void showEditBtn(boolean isShow) {
        this.isShowEditBtn = isShow;
    }

}
