/*
 * Supplies JavaScript for injection into web pages, read from the directories of installed hybrid
 * packages. Every script is read through a static cache that keeps each path's text and
 * last-modified time, and rereads a file only when that time changes. getBridgeJsCode installs the
 * packages it needs first, then joins the bridge and tracking scripts into a single try/catch
 * block. getAjaxHookJSCode returns the hook script, or null when its file is absent.
 */
package ctrip.android.view.h5.view;

import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.view.h5v2.util.H5Util;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.HashMap;

public class H5LizardSupport {
	/**
	 * Both maps are keyed by file path and are written together, so every path recorded in
	 * fileModifyInfo also has its text in fileContent.
	 */
	private static HashMap<String,Long> fileModifyInfo = new HashMap<String,Long>();
	private static HashMap<String,String> fileContent = new HashMap<String,String>();

	private static String getCachedFileContent(String filepath) {
		// A null or empty path returns an empty string without touching the cache.
		if(StringUtil.emptyOrNull(filepath)) {
			return "";
		}

		File file = new File(filepath);
		Long fileModifyTime = fileModifyInfo.get(filepath);
		// A missing entry or a different modification time triggers a reread; a file unchanged
		// since its last read is served from memory.
		if(fileModifyTime==null || fileModifyTime != file.lastModified()) {
			String content = H5Util.file2String(file);
			fileContent.put(filepath, content);
			fileModifyInfo.put(filepath, file.lastModified());
		}

		return fileContent.get(filepath);
	}

	public static String getBridgeJsCode() {
		PackageInstallManager.installPackageForProduct("ubt");
		String mUbtJsPath = PackageUtil.getHybridModuleDirectoryPath("ubt") + File.separator + "_mubt.min.js";
		String js_content = getCachedFileContent(mUbtJsPath);

		PackageInstallManager.installPackageForProduct("bridgejs");
		String ctripBridgeJsPath = PackageUtil.getHybridModuleDirectoryPath("bridgejs") + File.separator
				+ "bridge.js";

		// Falls back to the bridge script inside the lizard package when the bridgejs package has
		// no bridge.js.
		if (!FileUtil.isFileExistPlus(ctripBridgeJsPath)) {
			ctripBridgeJsPath = PackageUtil.getHybridModuleDirectoryPath("lizard") + File.separator
					+ "webresource/code/lizard/libs/bridge.js";
		}

		// first execute bridgejs ,then execute ubt
		js_content = getCachedFileContent(ctripBridgeJsPath) + " ; " + js_content + "; _CtripNativeAppReady=true;";

		// The try/catch keeps a script error from escaping into the page; the catch reports the
		// error message and the time through an image request.
		js_content = "try{" + js_content
				+ "} catch(e) { (new Image()).src='http://s.tracking.example/t/100012023/101702.gif?env=hybrid&message='+encodeURIComponent(e && e.message || '')+'&t=' +(new Date())}; ";

		return js_content;
	}

	public static String getAjaxHookJSCode() {
		PackageInstallManager.installPackageForProduct("cAjaxHook");
		String mUbtJsPath = PackageUtil.getHybridModuleDirectoryPath("cAjaxHook") + File.separator
				+ "cAjaxHook.min.js";
		if (FileUtil.isFileExistPlus(mUbtJsPath)) {
			return getCachedFileContent(mUbtJsPath);
		} else {
			return null;
		}
	}



}
