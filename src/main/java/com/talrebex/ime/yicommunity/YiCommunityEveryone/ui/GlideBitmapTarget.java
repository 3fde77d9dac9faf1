/*
 * Receives the result of a Glide bitmap load and forwards it to a UCrop callback. The callback
 * gets the decoded Bitmap when the load is ready, and null when the load is cleared.
 */
package com.talrebex.ime.yicommunity.YiCommunityEveryone.ui;

import com.bumptech.glide.request.transition.Transition;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.yalantis.ucrop.UCropImageEngine;

import com.bumptech.glide.request.target.CustomTarget;

/**
* @Description: Glide引擎-用于获取Bitmap回调
*/
public final class GlideBitmapTarget extends CustomTarget {
    public final UCropImageEngine.OnCallbackListener listener;

    public GlideBitmapTarget(UCropImageEngine.OnCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // The cast holds because GlideCropImageEngine builds the request with asBitmap() before
        // handing it this target.
        Bitmap bitmap = (Bitmap) resource;
        if (listener != null) {
            listener.onCall(bitmap);
        }
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        if (listener != null)
            listener.onCall(null);
    }
}
