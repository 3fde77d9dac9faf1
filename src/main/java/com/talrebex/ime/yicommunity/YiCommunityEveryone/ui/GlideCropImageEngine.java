/*
 * Supplies UCrop with image loading through Glide. One overload loads a URL straight into an
 * ImageView at a fixed 180 by 180 size. The other decodes a Uri to a Bitmap no larger than the
 * given bounds and passes it to a callback through GlideBitmapTarget.
 */
package com.talrebex.ime.yicommunity.YiCommunityEveryone.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.yalantis.ucrop.UCropImageEngine;

/**
 * @Description: UCrop 图片裁剪加载引擎
 */
public final class GlideCropImageEngine implements UCropImageEngine {

    @Override
    public final void loadImage(Context context, String url, ImageView imageView) {
        // A context that fails ActivityCompatHelper's check ends the call with no request made,
        // leaving the ImageView as it was.
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        ((RequestBuilder) Glide.with(context).load(url).override(180, 180)).into(imageView);
    }

    @Override
    public final void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
        // override bounds the decode to maxWidth by maxHeight. The result reaches call through
        // GlideBitmapTarget, which sends null if the load is cleared instead of completing.
        RequestBuilder<Bitmap> builder = (RequestBuilder) Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight);
        builder.into(new GlideBitmapTarget(call));
    }

}
