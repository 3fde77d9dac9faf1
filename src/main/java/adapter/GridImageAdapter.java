/*
 * Shows picked media in a RecyclerView grid, with one cell for each LocalMedia in list. While the
 * list holds fewer than selectMax items, one more cell at the end is an add cell. getItemCount and
 * getItemViewType share one rule: the position equal to list.size() is the add cell.
 * onBindViewHolder uses that type to choose between the add icon, which calls openPicture, and a
 * thumbnail, which calls onItemClick.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import engine.GlideEngine;

/**
 * 发布页的选图九宫格：已选图片，未满 selectMax 时最后一格为“添加”。
 * 点“添加”回调 openPicture，点图片回调 onItemClick（预览）。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PICTURE = 2;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void openPicture();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public final Context context;
    public final ArrayList<LocalMedia> list;
    /**
     * Defaults to 0, so until it is set getItemCount returns list.size() and no add cell appears.
     */
    public int selectMax;
    public OnItemClickListener onItemClickListener;

    public GridImageAdapter(Context context, ArrayList<LocalMedia> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9 and 3 items the count is 4, and the fourth cell is the add cell; at 9
        // items the count stays 9 and no add cell shows.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position list.size() can be the add cell, and getItemCount reaches that position
        // only while list.size() < selectMax.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Before layout the parent width is 0, so the cell height falls back to WRAP_CONTENT;
        // otherwise it is a quarter of the width, e.g. 1080 px gives 270.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.imageView.setImageResource(android.R.drawable.ic_input_add);
            holder.imageView.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.openPicture();
            });
        } else {
            GlideEngine.InstanceHolder.instance.loadGridImage(context, list.get(position).getAvailablePath(), holder.imageView);
            holder.imageView.setOnClickListener(v -> {
                // The position is read when the click happens rather than captured at bind time,
                // so it stays correct after items move without a rebind.
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getAbsoluteAdapterPosition());
            });
        }
    }
}
