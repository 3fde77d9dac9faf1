/*
 * Adapts the image compressor's callbacks to PictureSelector's key-value listener. On success it
 * reports each source with the absolute path of its compressed file. On error it reports the
 * source with a null value, and start events do nothing.
 */
package com.talrebex.ime.yicommunity.YiCommunityEveryone.ui;

import compress.CompressListener;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;

/**
* @Description: 压缩回调结果
*/
public final class CompressResultCallback implements CompressListener {
    public final OnKeyValueResultCallbackListener listener;

    public CompressResultCallback(OnKeyValueResultCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onSuccess(String source, File compressFile) {
        // A null listener turns both the success and error callbacks into no-ops.
        if (listener != null) {
            listener.onCallback(source, compressFile.getAbsolutePath());
        }
    }

    @Override
    public final void onError(String source, Throwable e) {
        if (listener != null) {
            // Failure is reported under the same source key as success, with null in place of a
            // path.
            listener.onCallback(source, null);
        }
    }
}
