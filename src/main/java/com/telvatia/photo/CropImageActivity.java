/*
 * Crops an image whose URI string arrives in the "path" intent extra. It hands the decoded bitmap
 * to a CropImage helper, which is bound to the CropImageView and to this activity's Handler. Taps
 * on the buttons rotate the image, cancel, or save it. On save, the crop rectangle is scaled to an
 * avatarSize square and written through saveToLocal to outPath. The written path is returned in a
 * RESULT_OK intent under "path".
 */
package com.telvatia.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.renlara.ddtankbr.gp.R;

import java.io.File;
import java.io.IOException;

/**
 *
 * @description 裁剪
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

	public static final String TAG = "[ddt_log]Java";
	private CropImageView mImageView;
	private Button mSave;
	private Button mCancel;
	private Button rotateLeft;
	private Button rotateRight;
	private Bitmap mBitmap;
	private CropImage mCrop;
	private String mPath = "";
	public int screenWidth = 0;
	public int screenHeight = 0;
	private String outPath;

	public static final int SHOW_PROGRESS = 2000;
	public static final int REMOVE_PROGRESS = 2001;
	private ProgressBar mProgressBar;
	private int avatarSize;

	/**
	 * Hides or shows the centered progress bar for SHOW_PROGRESS and REMOVE_PROGRESS messages; the
	 * handler is shared with CropImage. Removing pending SHOW_PROGRESS messages on hide keeps a
	 * queued show from making the bar visible again.
	 */
	private  Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PROGRESS:
				mProgressBar.setVisibility(View.VISIBLE);
				break;
			case REMOVE_PROGRESS:
				mHandler.removeMessages(SHOW_PROGRESS);
				mProgressBar.setVisibility(View.INVISIBLE);
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gl_modify_avatar);

		init();

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mBitmap != null) {
			mBitmap = null;
		}
	}

	/**
	 * Reads the intent extras, with avatarSize defaulting to 100, then wires the four buttons to
	 * onClick. A null path or any exception while loading finishes the activity, yet
	 * addProgressbar still runs afterwards.
	 */
	private void init() {
		getWindowWH();
		mPath = this.getIntent().getStringExtra("path");
		Uri uri = mPath == null ? null : Uri.parse(mPath);
		Log.e("CropImageActivity", "CropImageActivity init: "+uri );
		avatarSize = this.getIntent().getIntExtra("avatarSize", 100);
		outPath = this.getIntent().getStringExtra("outPath");
		mImageView = (CropImageView) findViewById(R.id.gl_modify_avatar_image);
		mSave = (Button) findViewById(R.id.gl_modify_avatar_save);
		mCancel = (Button) findViewById(R.id.gl_modify_avatar_cancel);
		rotateLeft = (Button) findViewById(R.id.gl_modify_avatar_rotate_left);
		rotateRight = (Button) findViewById(R.id.gl_modify_avatar_rotate_right);
		mSave.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		rotateLeft.setOnClickListener(this);
		rotateRight.setOnClickListener(this);

		try {
			if (uri == null) {
				Log.i(TAG, "没有找到图片");
				CropImageActivity.this.finish();
			} else {

					this.resetImageView(uri);

			}
		} catch (Exception e1) {
			Log.i(TAG, "没有找到图片");
			CropImageActivity.this.finish();
		}

		addProgressbar();

	}

	/**
	 * Stores the default display's size in pixels in the public screenWidth and screenHeight
	 * fields.
	 */
	private void getWindowWH() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		CropImageActivity.this.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		screenWidth = mDisplayMetrics.widthPixels;
		screenHeight = mDisplayMetrics.heightPixels;
	}

	/**
	 * Decodes the full bitmap through MediaStore and starts cropping on it. An IOException is only
	 * logged, so mCrop stays null.
	 */
	private void resetImageView(Uri uri) {
		mImageView.setImageURI(uri);
		Bitmap bitmap;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
			mCrop = new CropImage(this, mImageView, mHandler);
			mCrop.crop(bitmap);
			Log.e("AAA", "resetImageView: --- 1 " );
		} catch (IOException e) {
			e.printStackTrace();
		}

	}


	@Override
	public void onClick(View v) {
		// Without a CropImage, because loading failed, every button just closes the activity.
		if (null == mCrop) {
			CropImageActivity.this.finish();
			return;
		}

		switch (v.getId()) {
		case R.id.gl_modify_avatar_save:

			// 获取裁剪的大小
			Rect rect = mCrop.getCropRect();
			int w = rect.width();
			int h = rect.height();

			// Only the crop width is checked against avatarSize; a narrower crop just logs and
			// keeps the activity open.
			if (w >= avatarSize) {
				Bitmap cropBmp;
				try {
					cropBmp = mCrop.cropAndSave();
					int dstWidth = avatarSize;
		            int dstHeight = avatarSize;
		            // Scales each axis separately to avatarSize. For example, a 300x200 crop with
		            // avatarSize 100 gives scales 0.333 and 0.5, so the output is a 100x100 square
		            // and the aspect ratio is not kept.
		            float scaleWidth = ((float) dstWidth) / w;
		            float scaleHeight = ((float) dstHeight) / h;
		            Matrix matrix = new Matrix();
		            matrix.postScale(scaleWidth, scaleHeight);
		            // Reads the region (0,0,w,h) of cropBmp, so cropBmp must be at least as large
		            // as the crop rectangle.
		            Bitmap	resizedBitmap = Bitmap.createBitmap(cropBmp, 0, 0, w, h,
		                    matrix, false);


					String path = mCrop.saveToLocal(resizedBitmap,outPath);
					Intent intent = new Intent();
					intent.putExtra("path",path);
					this.setResult(RESULT_OK,intent);
					CropImageActivity.this.finish();
				} catch (Exception e) {
					Log.i(TAG, "裁剪出现异常，请重试");
				}

			} else {
				Log.i(TAG, "图片需大于"+avatarSize+"x"+avatarSize);
			}
			break;
		case R.id.gl_modify_avatar_cancel:
			CropImageActivity.this.finish();
			break;
		case R.id.gl_modify_avatar_rotate_left:
			// 向左转
			mCrop.startRotate(270.0f);
			break;
		case R.id.gl_modify_avatar_rotate_right:
			// 向右转
			mCrop.startRotate(90.0f);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a content URI for the file through FileProvider, using the authority formed from the
	 * package name plus ".fileprovider".
	 */
	private Uri getContentURI(File file) {
		return FileProvider.getUriForFile(this, getPackageName() +
				".fileprovider", file);
	}

	/**
	 * Lays the bar over the existing layout, centered, and keeps it hidden until a SHOW_PROGRESS
	 * message arrives.
	 */
	protected void addProgressbar() {
		mProgressBar = new ProgressBar(this);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addContentView(mProgressBar, params);
		mProgressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Makes two passes. The first decodes only the bounds to get the size, and the second decodes
	 * the image with a sampling factor. Any exception returns null.
	 */
	public  Bitmap createBitmap(String url, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = null;
		try {
			options = new BitmapFactory.Options();

			options.inJustDecodeBounds = true;
			int newWidth = maxWidth;
			int newHeight = maxHeight;
			double multi = 0;
			BitmapFactory.decodeFile(url, options);

			int width = options.outWidth;
			int height = options.outHeight;

			// If either side is below its maximum, multi stays 0 and inSampleSize is 1, so the
			// image decodes at full size.
			if (width < maxWidth || height < maxHeight) {
				newWidth = width;
				newHeight = height;
			} else {
				// The longer side sets the ratio. For example, 4000x3000 with maximums 1000x1000
				// gives multi 4.0, newHeight 750 and inSampleSize 5. The decoder rounds that
				// factor down to a power of two, so it samples by 4.
				if (width > height) {
					multi = width / (double) maxWidth;
					newHeight = (int) (height / multi);
				} else {
					multi = height / (double) maxHeight;
					newWidth = (int) (width / multi);
				}
			}

			options = new BitmapFactory.Options();

			options.inSampleSize = (int) (multi) + 1;
			options.inJustDecodeBounds = false;
			options.outHeight = newHeight;
			options.outWidth = newWidth;
			return BitmapFactory.decodeFile(url, options);
		} catch (Exception e) {
			return null;
		}
	}

}
