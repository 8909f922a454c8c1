package com.syvero.tools;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The OAID certificate files kept in the app's files directory; the bundled copy comes from the
 * assets under the same name.
 */
public class CertStore {

	/** Copies the asset of that name into the files directory; false when there is none. */
	public static boolean copyFromAssets(Context context, String certName) {
		try (InputStream in = context.getAssets().open(certName);
			 OutputStream out = new FileOutputStream(new File(context.getFilesDir(), certName))) {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** The saved certificate's text, or null when it cannot be read. */
	public static String readCert(Context context, String certName) {
		try {
			return new String(Files.readAllBytes(new File(context.getFilesDir(), certName).toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** Writes the certificate text over the saved file; false when writing fails. */
	public static boolean saveCert(Context context, String certContent, String certName) {
		try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), certName))) {
			out.write(certContent.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
