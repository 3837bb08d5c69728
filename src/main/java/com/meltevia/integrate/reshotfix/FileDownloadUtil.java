/*
 * Downloads a URL with HTTP GET into a file in a cache directory or in a given directory. The
 * two-argument overload picks the external cache when storage is mounted, otherwise the internal
 * cache, and delegates. The three-argument one does the transfer and returns the File, or null
 * when the response is not 200 or the request fails before the file is created.
 */
package com.meltevia.integrate.reshotfix;

import android.content.Context;
import android.os.Environment;

import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载
 *
 */
public class FileDownloadUtil {

    /**
     * 下载文件(构造路径)
     * @param urlPath 文件URL
     * @return
     */
    public static File downloadFile(String urlPath, String fileName) {
        Context context = Road7CommonLib.getContext();
        //默认储存地址
        String path = "";
        //判断储存卡是否可用
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = context.getExternalCacheDir().getAbsolutePath();
        } else {
            path = context.getCacheDir().getAbsolutePath();
        }
        LogUtils.i("ResHotFixLog", "文件存储路径:" + path);
        return downloadFile(urlPath, path, fileName);
    }

    /**
     * 下载文件
     * @param urlPath  文件路径
     * @param directory 文件存放目录
     * @return
     */
    public static File downloadFile(String urlPath, String directory, String fileName) {
        File file = null;
        try {
            //存储路径
            File dir = new File(directory);
            //如果文件夹不存在，创建一下
            if (!dir.exists()) {
                // mkdir creates only the last path element, so the parent of directory must
                // already exist.
                dir.mkdir();
            }
            URL url = new URL(urlPath);
            HttpURLConnection http = (HttpURLConnection) url.openConnection();
            //设置GET请求(POST也是请求)
            http.setRequestMethod("GET");
            //请求时间
            http.setConnectTimeout(5000);
            //读取服务器返回来的数据
            int code = http.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream inputstream = http.getInputStream();
                // The whole body is held in memory before anything is written; a 12000-byte body
                // is read as 5000, 5000 and 2000 bytes, and then read returns -1.
                byte[] by = new byte[5000];
                int len = -1;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                while ((len = inputstream.read(by)) != -1) {
                    bos.write(by, 0, len);
                }
                byte[] data = bos.toByteArray();
                //存放位置
                file = new File(dir.getAbsolutePath(), fileName);
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(data);
                fos.close();
                LogUtils.i("ResHotFixLog", "下载成功");
            } else {
                LogUtils.i("ResHotFixLog", "下载失败：" + code);
            }
        } catch (Exception e) {
            //下载文件失败，立即删除
            if (file != null) {
                file.deleteOnExit();
            }
            LogUtils.e("ResHotFixLog", "下载异常：" + e);
        }
        return file;
    }
}
