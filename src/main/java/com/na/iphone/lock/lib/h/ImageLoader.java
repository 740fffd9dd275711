/*
 * Picks and preloads lock-screen backgrounds with Picasso. A custom file path from AppSettings
 * wins when the file exists; otherwise the built-in drawable at the settings' bg index is used.
 * fetch() warms Picasso's cache without a target view, while createBackgroundRequest hands back an
 * unfetched request for the caller to load into a view.
 */
package com.na.iphone.lock.lib.h;

import android.content.Context;
import android.os.Environment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.na.iphone.lock.lib.R;
import com.na.iphone.lock.lib.f.AppSettings;

import java.io.File;

public class ImageLoader {

	public static File getPhotoFile(Context context) {
		// Internal files directory by default, switched to the app's external files directory when
		// storage is mounted; the fixed name means each new photo replaces the previous one.
		File imgFile = new File(context.getFilesDir(), "IMG_PHOTO.jpg");

		// check if external storage is available
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			imgFile = new File(context.getExternalFilesDir(null),
					"IMG_PHOTO.jpg");

		}
		return imgFile;
	}

	public static void loadImageRes(Context context, int bgIndex) {
		// A negative index is clamped to 0, i.e. image_1; valid indices are 0 to 14 for the 15
		// entries.
		int resId = ImageResources.imageIds[Math.max(bgIndex, 0)];
		Picasso.with(context.getApplicationContext()).load(resId).noFade().fetch();
	}

	public static void loadImageFile(Context context, String path) {
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				Picasso.with(context.getApplicationContext())
						.load(file).noFade().fetch();
			}
		}
	}

	public static boolean loadBackground(Context context,AppSettings settings) {

		int resId = R.drawable.image_1;
		String bgPath = settings.getBgPath();
		Picasso loader = Picasso
				.with(context);

		RequestCreator request = null;
		boolean isSuccess = false;
		if (bgPath != null) {
			File file = new File(bgPath);
			if (file.exists()) {

				request = loader.load(file).noFade();
				isSuccess = true;
			}
		}

		if (!isSuccess) {

			int index = Math.max(settings.getBg(), 0);
			resId = ImageResources.imageIds[index];
			request = loader.load(resId).noFade();

		}

		request.fetch();

		// True only when the custom file was used; false means the built-in image was requested
		// instead.
		return isSuccess;
	}

	public static RequestCreator createBackgroundRequest(Context context,AppSettings settings) {

		int resId = R.drawable.image_1;
		String bgPath = settings.getBgPath();
		Picasso loader = Picasso
				.with(context);

		if (bgPath != null) {
			File file = new File(bgPath);
			if (file.exists()) {

				RequestCreator request = loader.load(file).noFade();
				return request;
			}
		}

		int index = Math.max(settings.getBg(), 0);
		resId = ImageResources.imageIds[index];
		// The thumbnail at the same index is shown if the full image fails to load; the
		// custom-file request above has no such fallback.
		int errImage = ImageResources.thumbIds[index];
		RequestCreator request = loader.load(resId).error(errImage);
		return request;
	}

}
