/*
 * Reports whether saving a photo succeeded, along with that photo's path.
 */
package com.meltevia.integrate.callback;

/**
 * 保存图片到相册CallBack
 */
public interface SavePhotoCallBack {
	void savePhotoResult(boolean result, String photoPath);
}
