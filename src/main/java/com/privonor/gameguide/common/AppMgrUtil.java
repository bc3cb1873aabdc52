/*
 * Works out where a downloaded APK is stored and starts the system installer on such a file or
 * launches an installed app by package name. Both start methods return false when no activity was
 * started.
 */
package com.privonor.gameguide.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.bellebex.core.util.StringUtil;
import com.bellebex.core.util.UrlUtil;

import java.io.File;
import java.util.Date;

public class AppMgrUtil {
	/**
	 * Returns null for an empty url; otherwise returns a File in the Download folder of external
	 * storage that may not exist yet.
	 */
	public static File getDownloadFile(String url) {
		File targetFile = null;
		if (!StringUtil.isEmpty(url)) {
			// 获得存放下载文件的文件夹的路径
			String SDCard = Environment.getExternalStorageDirectory().toString();
			String fileFolderPath = SDCard + File.separator + "Download";
			// 文件夹是否存在，不存在，创建一个
			File fileFolder = new File(fileFolderPath);
			if (!fileFolder.exists()) {
				fileFolder.mkdirs();
			}

			String fileName = UrlUtil.getFileName(url);
			Date date = new Date();
			
			
			// Only the last extension is cut, so "a.b.apk" becomes "a.b", and a name with no dot
			// is kept whole.
			int dotIndex = fileName.lastIndexOf(".");
			if (dotIndex >= 0) {
				fileName = fileName.substring(0, dotIndex);
			}

			// Appends the years since 1900, the zero-based month and the day of the month, with
			// nothing between them, so the same url on the same day maps to the same file.
			fileName += "_" + date.getYear() + date.getMonth() + date.getDate();

			fileFolderPath += File.separator + fileName + ".apk";
			targetFile = new File(fileFolderPath);
		}
		return targetFile;
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the installer.
	 */
	public static boolean installApp(Context context, File targetFile) {
		boolean bResult = false;
		if (targetFile != null && targetFile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(targetFile), "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			bResult = true;
		}
		return bResult;
	}

	public static boolean startApp(Context context, String packageName) {
		boolean bResult = false;
		PackageManager pkgManager = context.getPackageManager();
		// This is null when the package is not installed or has no launcher activity, and the
		// method then returns false.
		Intent intent = pkgManager.getLaunchIntentForPackage(packageName);
		if (intent != null) {
			context.startActivity(intent);
			bResult = true;
			
		}
		return bResult;
	}
}
