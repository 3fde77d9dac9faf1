package com.talrebex.ime.AppUpdate.FileDownload;

/**
 * 下载状态回调接口
 */
public interface DownloadListener {

    /**
     * 当进度変化する
     *
     * @param progress　下载进度
     */
    void onProgress(int progress);

    /**
     * 下载成功
     */
    void onSuccess();

    /**
     * 下载失败
     */
    void onFailed();

    /**
     * 暂停
     */
    void onPaused();

    /**
     * 取消
     */
    void onCanceled();
}
