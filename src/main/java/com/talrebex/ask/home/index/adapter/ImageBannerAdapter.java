/*
 * Feeds a list of BannerBean items to a banner carousel. onCreateHolder builds one full-size image
 * view per page, and onBindView fills it from the item's drawable resource. The Holder keeps a
 * typed reference to the view, so binding needs no lookup.
 */
package com.talrebex.ask.home.index.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrebex.ask.home.bean.BannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 图片Banner（实现类）
 **/
public class ImageBannerAdapter extends BannerAdapter<BannerBean, ImageBannerAdapter.Holder> {
    public ImageBannerAdapter(List<BannerBean> datas) {
        super(datas);
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        AppCompatImageView imageView = new AppCompatImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the whole page and crops the overflow, so images of any aspect ratio
        // leave no empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(imageView);
    }

    @Override
    public void onBindView(Holder holder, BannerBean data, int position, int size) {
        holder.imageView.setImageResource(data.getImageRes());
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public Holder(View itemView) {
            super(itemView);
            // The cast holds because onCreateHolder always passes an AppCompatImageView, which is
            // an ImageView.
            imageView = (ImageView) itemView;
        }
    }
}
