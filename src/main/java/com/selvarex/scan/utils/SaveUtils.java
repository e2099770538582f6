/*
 * Captures a HorizontalScrollView into a bitmap and saves bitmaps as PNG files under a given
 * folder. It saves only after checkSDCardAvailable reports mounted storage. The file is then added
 * to the system gallery and announced to the media scanner.
 */
package com.selvarex.scan.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.HorizontalScrollView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveUtils {
	// 截取scrollview的屏幕
	public static Bitmap getBitmapByView(HorizontalScrollView scrollView) {
		// A HorizontalScrollView holds only one direct child, so the sums give that child's full
		// size, including any part scrolled off screen. With no child, both stay 0 and bitmap
		// creation fails.
		int h = 0;
		int w = 0;
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			h += scrollView.getChildAt(i).getHeight();
			w += scrollView.getChildAt(i).getWidth();
		}
		// 创建对应大小的bitmap
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		scrollView.draw(canvas);
		return bitmap;
	}

	/**
	 * 保存图片到SD卡指定文件夹; true once it is written, false if it could not be.
	 */
	public static boolean savePhotoToSDCard(Context context, Bitmap bmp, String dirPath, String fileName) {
		// fileName comes without ".png". An existing file is overwritten.
		FileOutputStream fos = null;
		File img = null;
		try {
			// 首先保存图片
			if (checkSDCardAvailable()) {
				File appDir = new File(dirPath);
				if (!appDir.exists()) {
					appDir.mkdirs();
				}
				img = new File(dirPath, fileName + ".png");
				fos = new FileOutputStream(img);
				// When bmp is null or compression fails nothing is written, yet the gallery and
				// scanner steps still run and true is returned.
				if (bmp != null && bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
					fos.flush();
				}
				// A failure to add the gallery entry is only logged and does not stop the save.
				try {
					// 把文件插入到系统图库
					MediaStore.Images.Media.insertImage(context.getContentResolver(), img.getAbsolutePath(),
							fileName, null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// 保存图片后发送广播通知更新数据库
				Uri uri = Uri.fromFile(img);
				// If storage is not mounted, the whole save is skipped and false returned.
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
				return true;
			}
		} catch (FileNotFoundException e) {
			// img is always assigned before any call that can throw these exceptions, so the
			// partly written file is removed here.
			img.delete();
			e.printStackTrace();
		} catch (IOException e) {
			img.delete();
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early return of true, so the stream is always
			// closed.
			if (fos != null) {
				try {
					fos.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return false;
	}

	/**
	 * 判断sdcard是否被挂载
	 */
	public static boolean checkSDCardAvailable() {
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
}
