package com.renlara.sdk.overseas.util;

import androidx.core.content.FileProvider;

/**
 * files-path 和 external-path 可用于获取 getFilesDir()、getExternalFilesDir() 的路径获取。
 * cache-path 和 external-cache-path 可用于获取 getCacheDir()、getExternalCacheDir() 的路径获取。
 */
public class Road7FileProvider extends FileProvider {
}
