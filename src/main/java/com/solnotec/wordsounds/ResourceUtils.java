package com.solnotec.wordsounds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.scoompa.common.FileUtils;
import com.scoompa.common.android.BitmapLoader;
import com.scoompa.common.android.LoadedBitmap;

import java.util.Map;

/** Utilities for loading resources */
public final class ResourceUtils {
	/** Loads a bitmap from an image file
	 * @param fileName Either an internal resource (starting with "res:" followed by a resource id) or a file name
	 */
	public static Bitmap loadBitmap(Context context, String fileName) {
		// For example, "res:2131" loads resource id 2131. A non-numeric id throws
		// NumberFormatException.
		if (fileName.startsWith("res:")) {
			int resourceId = Integer.parseInt(fileName.substring(4));
			return BitmapFactory.decodeResource(context.getResources(), resourceId);
		} else {
			// Relative names are resolved against the app's external files folder. Returns null if
			// the bitmap cannot be loaded.
			String folder = context.getExternalFilesDir(null).getAbsolutePath();
			String filePath = FileUtils.combinePath(folder, fileName);
			LoadedBitmap scaledImage = BitmapLoader.load(filePath, 1, 3);

			if (scaledImage != null) {
				return scaledImage.bitmap;
			} else {
				return null;
			}
		}
	}

	/** Returns the localized version matching the key. Falls back to the short language code (en for en_UK) and then to "en".
	 */
	public static String localize(String languageCode, Map<String, String> sources) {
		String result = sources.get(languageCode);
		if (result == null) {
			// The index must be above 0, so a code that starts with "_" goes straight to "en".
			// Example: "en_UK" tries "en_UK", then "en".
			int index = languageCode.indexOf("_");
			if (index > 0) {
				result = sources.get(languageCode.subSequence(0, index));

				if (result != null) {
					return result;
				}
			}

			result = sources.get("en");
		}

		// Null when neither the code, its short form, nor "en" is present.
		return result;
	}
}
