package com.welrario.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Resolves the app's storage folders. Private folders come from Context.getDir, the app-specific
 * external folder comes from getExternalFilesDir, and one folder is created under the shared
 * external storage root.
 */
public class Places {

	public static File getMediaFolder(Context context) {
		File fileInDir = context.getDir("MediaFiles", Context.MODE_PRIVATE);
		// getDir already creates the folder; the extra mkdirs is harmless and does nothing when
		// the folder exists.
		if (!fileInDir.exists()) {
			fileInDir.mkdirs();
		}
		return fileInDir;
	}

	public static File getPhotoFolder(Context context) {
		File fileInDir = context.getDir("Photo", Context.MODE_PRIVATE);
		if (!fileInDir.exists()) {
			fileInDir.mkdirs();
		}

		return fileInDir;
	}

	public static File getPdfFolder(Context context) {
		File fileInDir = context.getDir("PdfFiles", Context.MODE_PRIVATE);
		if (!fileInDir.exists()) {
			fileInDir.mkdirs();
		}

		return fileInDir;
	}
	public static File getSdFolder(Context context) {
		// May return null when shared storage is not available, so callers must check.
		return context.getExternalFilesDir(null);
	}

	public static File getCacheFolder(Context context) {
		File dir = Environment.getExternalStorageDirectory();
		File healthPointFile = new File(dir, "WelraRio");
		if (!healthPointFile.exists()) {
			// The result of mkdirs is not checked, so the File is returned whether or not the
			// folder exists.
			healthPointFile.mkdirs();
		}
		return healthPointFile;

	}

}
