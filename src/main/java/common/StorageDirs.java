package common;

import android.os.Environment;

import androidx.annotation.NonNull;

import app.utils.AndroidUtils2;

import java.io.File;

/**
 * 文件存储目录
 */
public class StorageDirs {

public static final String packageName;

static {
	packageName = AndroidUtils2.getAppContext().getPackageName();
}

/** app根目录 */
public static File getAppDir() {
	return getExternalDir("");
}

/** 外部存储根目录(folder 未被使用), 不存在时创建 */
public static File getExternalDir(String folder) {
	return joinExternalPath(Environment.getExternalStorageDirectory().toString(), new String[]{});
}

/**
 * 外部存储根目录
 */
public static File getExternalRoot() {
	return Environment.getExternalStorageDirectory();
}

/** 外部存储根目录(subFolder 未被使用) */
public static File getExternalPath(String subFolder, boolean ensureExists) {
	return buildPath(ensureExists, Environment.getExternalStorageDirectory().toString(), new String[]{});
}

public static File joinExternalPath(String prefix, String... subDirs) {
	return buildPath(true, prefix, subDirs);
}

/**
 * Build directory based on prefix directory and subdirectories.
 * 
 * @param ensureExists
 *            If true, make sure that the directory exists (and create it if necessary). If false,
 *            return filesystem object without attempting to create the directory.
 */
public static File buildPath(boolean ensureExists, String prefix, String... subDirs) {
	StringBuilder path = new StringBuilder(prefix);
	if (subDirs != null && subDirs.length > 0) {
		for (String sub : subDirs) {
			path.append(File.separator).append(sub);
		}
	}
	return ensureExists ? ensureDir(path.toString()) : new File(path.toString());
}

@NonNull
private static File ensureDir(String path) {
	File dir = new File(path);
	if (!dir.exists()) {
		dir.mkdirs();
	}
	return dir;
}
}
