/*
 * Receives a download's int progress updates, then either the finished File or a failure message.
 */
package com.wu.common.update;

import java.io.File;

public interface OnDownloadListener {


    /**
     * 下载成功
     */
    void onDownloadSuccess(File file);

    /**
     * 下载进度
     *
     * @param progress
     */
    void onDownloading(int progress);

    /**
     * 下载失败
     */
    void onDownloadFailed(String content);
}
