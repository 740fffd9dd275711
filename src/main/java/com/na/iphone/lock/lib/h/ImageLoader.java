package com.na.iphone.lock.lib.h;

import android.content.Context;
import android.os.Environment;

import com.c.a.u;
import com.c.a.z;
import com.na.iphone.lock.lib.R;
import com.na.iphone.lock.lib.f.AppSettings;

import java.io.File;

public class ImageLoader {

	public static File getPhotoFile(Context context) {
		File imgFile = new File(context.getFilesDir(), "IMG_PHOTO.jpg");

		// check if external storage is available
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			imgFile = new File(context.getExternalFilesDir(null),
					"IMG_PHOTO.jpg");

		}
		return imgFile;
	}

	public static void loadImageRes(Context context, int res) {
		int resId = ImageResources.imageIds[Math.max(res, 0)];
		u.a(context.getApplicationContext()).a(resId).a().c();
	}

	public static void loadImageFile(Context context, String path) {
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				u.a(context.getApplicationContext())
						.a(file).a().c();
			}
		}
	}

	public static boolean loadBackground(Context context,AppSettings settings) {

		int resId = R.drawable.image_1;
		String s1 = settings.getBgPath();
		u loader = u
				.a(context);

		z request = null;
		boolean isSuccess = false;
		if (s1 != null) {
			File file = new File(s1);
			if (file.exists()) {

				request = loader.a(file).a();
				isSuccess = true;
			}
		}

		if (!isSuccess) {

			int index = Math.max(settings.getBg(), 0);
			resId = ImageResources.imageIds[index];
			request = loader.a(resId).a();

		}

		request.c();

		return isSuccess;
	}

	public static z createBackgroundRequest(Context context,AppSettings settings) {

		int resId = R.drawable.image_1;
		String s1 = settings.getBgPath();
		u loader = u
				.a(context);

		if (s1 != null) {
			File file = new File(s1);
			if (file.exists()) {

				z request = loader.a(file).a();
				return request;
			}
		}

		int index = Math.max(settings.getBg(), 0);
		resId = ImageResources.imageIds[index];
		int errImage = ImageResources.thumbIds[index];
		z request = loader.a(resId).a(errImage);
		return request;
	}

}
