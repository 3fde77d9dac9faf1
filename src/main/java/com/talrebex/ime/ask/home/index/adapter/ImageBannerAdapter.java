/*
 * Supplies the pages of a banner carousel. Each page is a full-size image view created in code and
 * cropped to fill. It is wrapped in a holder that keeps it as iv, so bind code can reach it
 * without a lookup.
 */
package com.talrebex.ime.ask.home.index.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrebex.ime.ask.home.bean.BannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<BannerBean, ImageBannerAdapter.Holder> {
    public ImageBannerAdapter(List<BannerBean> datas) {
        super(datas);
    }

    @Override
    @SuppressLint("InflateParams")
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        // The view is built in code, not inflated from a layout, so it needs its own layout
        // params; MATCH_PARENT on both axes makes each page fill the banner.
        AppCompatImageView imageView = new AppCompatImageView(parent.getContext());
        imageView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(imageView);
    }

    @Override
    public void onBindView(Holder holder, BannerBean data, int position, int size) {
    }

    public static class Holder extends RecyclerView.ViewHolder {
        ImageView iv;
        public Holder(View view) {
            super(view);
            // The cast depends on onCreateHolder always passing an image view; any other view
            // would throw ClassCastException here.
            iv = (ImageView) view;
        }
    }
}
