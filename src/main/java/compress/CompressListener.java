/*
 * Callbacks that ImageCompressor posts to the main thread: one onStart, then exactly one success
 * or error for each source.
 */
package compress;

import java.io.File;

/**
 * 压缩进度：开始、每张图片的结果（source 为传入的原路径）。
 */
public interface CompressListener {
    void onStart();

    void onSuccess(String source, File compressFile);

    void onError(String source, Throwable e);
}
