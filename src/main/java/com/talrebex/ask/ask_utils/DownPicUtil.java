/*
 * Downloads an image from a URL into a fixed cache directory on external storage, on a background
 * thread, and reports the saved path through a listener. downPic makes sure the directory exists
 * and hands it to loadPic. The AsyncTask in loadPic derives a file name from the URL, reuses an
 * existing file with that name or streams the URL into it, then calls back on the main thread. The
 * static str_Down_filePath records the cache directory once a download has been started.
 */
package com.talrebex.ask.ask_utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownPicUtil {
    /**
     * Cache directory path, assigned by downPic only after the download has been queued, so it
     * stays null until the first call.
     */
    public static String str_Down_filePath;
    
    /**
     * Receives the path of the saved file; called only after a successful download or a cache hit,
     * never after a failure.
     */
    public interface DownFinishListener {
        void getDownPath(String filePath);
    }
    
    /**
     * 传入地址下载图片
     */
    public static void downPic(String url, DownFinishListener downFinishListener) {
        String storage = "/sdcard/LsIO_Cache";
        File dirFile = new File(storage + File.separator + "webViewCache");
        if (!dirFile.exists()) {
            // The mkdirs result is not checked; if the directory can't be made, opening the output
            // file fails later and the listener is not called.
            dirFile.mkdirs();
        }
        loadPic(dirFile.getPath(), url, downFinishListener);
        str_Down_filePath = storage + File.separator + "webViewCache";
    }
    
    /**
     * 下载图片
     */
    private static void loadPic(final String filePath, final String pictureUrl, final DownFinishListener downFinishListener) {
        Log.e("下载图片的url", pictureUrl);
        new AsyncTask<Void, Void, String>() {
            InputStream is;  //输入流，用来读取网络图片
            OutputStream out;//输出流，用来写入文件
            String fileName; //文件名
            
            
            @Override
            public String doInBackground(Void... params) {
                String[] splitStr = pictureUrl.split("/");
                fileName = splitStr[splitStr.length - 1];
                // Name is the hex of the URL's hashCode, an underscore, then at most the last 10
                // characters of the last path segment, e.g. ".../photo_large.jpg" gives
                // "<hex>__large.jpg"; Math.max keeps a shorter segment such as "a.png" whole. The
                // same URL therefore always maps to the same file.
                fileName = Integer.toHexString(pictureUrl.hashCode()) + "_" + fileName.substring(Math.max(0, fileName.length() - 10));
                File file = new File(filePath + File.separator + fileName);                        //创建文件
                //判断文件是否已经存在,存在则直接返回文件路径
                if (file.exists()) {
                    return file.getPath();
                }
                try {
                    //结构化URL
                    URL url = new URL(pictureUrl);
                    //获取网络图片,保存到输入流中
                    is = url.openStream();
                    //如果为空直接返回，防止空指针异常
                    if (is == null) {
                        return null;
                    }
                    //创建输出流
                    out = new FileOutputStream(file);
                    //定义byte临时取值
                    byte[] bytes = new byte[1024];
                    int len;//读取的字节数
                    while ((len = is.read(bytes)) != -1) //循环读取
                    {
                        //输出文件
                        out.write(bytes, 0, len);
                    }
                    Log.e("OK??", "----------");
                    //释放流
                    if (is != null) {
                        is.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Removes the partly written file so the exists check above can't later return
                    // a truncated image as a cache hit.
                    file.delete();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                    return null;
                } finally {
                    // Closes both streams even when reading fails; closing a stream that was
                    // already closed above has no effect.
                    closeQuietly(is, out);
                }
                //返回文件地址
                return file.getPath();
            }
            
            private void closeQuietly(InputStream in, OutputStream o) {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ignored) {
                }
                try {
                    if (o != null) {
                        o.close();
                    }
                } catch (IOException ignored) {
                }
            }
            
            @Override
            public void onPostExecute(String picLonPath) {
                super.onPostExecute(picLonPath);
                //判断对返回图片地址做出回应
                if (picLonPath != null) {
                    downFinishListener.getDownPath(picLonPath);
                }
            }
        }.execute();
    }
}
