/*
 * Keeps a downloaded host.json for this app up to date and reads per-package host settings from
 * it. init compares the stored file's MD5 with the expected one and, on a mismatch or when nothing
 * is stored, starts a background task that downloads the file and records its path under
 * KEY_LOCAL_HOST_FILE_PATH in SpUtils. readHotfixRes and needUpdateHostUrl both read that stored
 * path, so the task's write or removal decides what later lookups see.
 */
package com.meltevia.integrate.reshotfix;

import android.text.TextUtils;

import com.meltevia.integrate.reshotfix.bean.HostBean;
import com.renlara.sdk.common.util.CryptogramUtils;
import com.renlara.sdk.common.util.FileUtils;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.renlara.sdk.common.util.SpUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ResHotfixManager
 *
 */
public class ResHotfixManager {

    private static volatile ResHotfixManager instance;

    private boolean isInit = false;

    private ResHotfixManager() {
    }

    public static ResHotfixManager getInstance() {
        if (instance == null) {
            synchronized (ResHotfixManager.class) {
                if (instance == null) {
                    instance = new ResHotfixManager();
                }
            }
        }
        return instance;
    }

    /** 存储-本地存储热更文件的路径key */
    public static final String KEY_LOCAL_HOST_FILE_PATH = "key_local_host_file_path";

    public void init(String appId, String cdnHost, String newMD5) {
        // The checks run in this order: empty CDN host, empty MD5, privacy flag, then isInit. The
        // first two log a message and the others return silently, and none of them sets isInit.
        if (TextUtils.isEmpty(cdnHost)) {
            LogUtils.i("ResHotFixLog", "CDN域名未配置!");
            return;
        }
        if (TextUtils.isEmpty(newMD5)) {
            LogUtils.i("ResHotFixLog", "MD5未配置!");
            return;
        }
        if (!PrivacyUtils.isShowPrivacy()) {
            return;
        }
        if (isInit) {
            return;
        }

        boolean needHotfix = needUpdateHostUrl(newMD5);
        if (needHotfix) {
            LogUtils.d("ResHotFixLog", "触发热更机制");
            new HostUrlBaseHotfixTask(appId, cdnHost, newMD5).start();
        }
        // isInit is set as soon as the task is started, without waiting for the download, and also
        // when no update is needed.
        isInit = true;
        LogUtils.d("ResHotFixLog", "init ResHotfixPlugin success");
    }

    /** 热更新域名后的文件名 */
    private final static String HOST_FILE_NAME = "host.json";

    /**
     * Runs the download on its own thread so init returns at once; errors stay inside run and are
     * only logged.
     */
    private static class HostUrlBaseHotfixTask extends Thread {

        private final String appId;
        private final String cdnHost;
        private final String expectedMD5;

        private HostUrlBaseHotfixTask(String appId, String cdnHost) {
            this(appId, cdnHost, null);
        }

        private HostUrlBaseHotfixTask(String appId, String cdnHost, String expectedMD5) {
            this.appId = appId;
            this.expectedMD5 = expectedMD5;
            // Trailing slashes are stripped so that joining with "/" gives a single separator; for
            // example "h//" becomes "h".
            while (cdnHost.endsWith("/")) {
                cdnHost = cdnHost.substring(0, cdnHost.length() - 1);
            }
            this.cdnHost = cdnHost;
        }

        @Override
        public void run() {
            LogUtils.i("ResHotFixLog", "更新动态域名!");
            // 构建URL
            String newHost = cdnHost + "/" + appId + "/" + HOST_FILE_NAME;
            LogUtils.i("ResHotFixLog", "热更文件地址：" + newHost);
            try {
                // 下载远程文件到本地
                File file = FileDownloadUtil.downloadFile(newHost, HOST_FILE_NAME);
                // The path is saved only when the file exists and its MD5 matches. Otherwise the
                // file is deleted and the key removed, so readHotfixRes returns null until a later
                // download succeeds.
                if (file != null && file.exists() && matchesExpectedMD5(file)) {
                    // 记录本地文件路径
                    SpUtils.putString(KEY_LOCAL_HOST_FILE_PATH, file.getAbsolutePath());
                } else {
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    SpUtils.remove(KEY_LOCAL_HOST_FILE_PATH);
                    LogUtils.w("ResHotFixLog", "HostUrlBaseHotfixTask.run fail!");
                }
            } catch (Exception e) {
                LogUtils.w(e.getMessage());
            }
        }

        private boolean matchesExpectedMD5(File file) {
            // An empty or null expected MD5, as the two-argument constructor passes, accepts any
            // file.
            if (TextUtils.isEmpty(expectedMD5)) {
                return true;
            }
            return expectedMD5.equalsIgnoreCase(CryptogramUtils.getFileMD5(file));
        }
    }

    private static final String KEY_PACKAGES = "packages";
    private static final String KEY_PACKAGE_ID = "packageId";

    /**
     * 获取当前SDK支持的资源
     * @param packageId 当前包支持的资源
     * @return
     */
    public HostBean readHotfixRes(String packageId) {
        // Returns null when no path is stored, the file is gone, it reads as empty, the JSON
        // cannot be parsed, or no entry matches.
        String localFilePath = SpUtils.getString(KEY_LOCAL_HOST_FILE_PATH);
        if (TextUtils.isEmpty(localFilePath)) {
            return null;
        }
        File file = new File(localFilePath);
        if (!file.exists()) {
            return null;
        }
        try {
            //读取本地文件
            String readStr = FileUtils.readFile(file.getAbsolutePath(), "UTF-8").toString();
            if (TextUtils.isEmpty(readStr)) {
                return null;
            }
            //转JSON对象
            JSONObject object = new JSONObject(readStr);
            // The file must be an object with a packages array, and each entry must carry a
            // packageId string; an entry without one throws, and the catch returns null.
            JSONArray array = object.getJSONArray(KEY_PACKAGES);
            LogUtils.d("ResHotFixLog", "packageID = " + packageId);
            LogUtils.d("ResHotFixLog", array.toString());
            //查找包id相等的数据，否则读默认[0]的数据
            if (array.length() > 0) {
                JSONObject fallback = null;
                // The first entry whose packageId equals the argument wins; otherwise the last
                // entry with packageId "0" is used. With packages
                // [{"packageId":"0"},{"packageId":"12"}], "12" returns the second entry and "7"
                // returns the first.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = new JSONObject(array.get(i).toString());
                    if (json.getString(KEY_PACKAGE_ID).equals(packageId)) {
                        //查找成功
                        HostBean hostBean = JsonUtils.fromJson(json.toString(), HostBean.class);
                        LogUtils.d("ResHotFixLog", JsonUtils.toJson(hostBean));
                        return hostBean;
                    } else if ("0".equals(json.getString(KEY_PACKAGE_ID))) {
                        //查找默认
                        fallback = json;
                    }
                }
                if (fallback != null) {
                    HostBean hostBean = JsonUtils.fromJson(fallback.toString(), HostBean.class);
                    LogUtils.d("ResHotFixLog", JsonUtils.toJson(hostBean));
                    return hostBean;
                }
            }
        } catch (Exception e) {
            LogUtils.e("ResHotFixLog", "热更文件解析异常!" + e);
        }
        return null;
    }

    private boolean needUpdateHostUrl(String newMD5) {
        //查询本地保存的路径
        String localFilePath = SpUtils.getString(KEY_LOCAL_HOST_FILE_PATH);
        // Returns true when no path is stored or the stored file is missing; otherwise returns
        // true only when the file's MD5 differs from newMD5, compared ignoring case.
        if (TextUtils.isEmpty(localFilePath)) {
            //未下载过，需立即下载
            return true;
        }
        //验证新旧文件MD5值，不同时，需更新
        File file = new File(localFilePath);
        if (!file.exists()) {
            return true;
        }
        String localMd5 = CryptogramUtils.getFileMD5(file);
        return !newMD5.equalsIgnoreCase(localMd5);
    }

}
