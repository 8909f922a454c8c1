/*
 * Computes lowercase hexadecimal MD5 digests and compares a file's digest with an expected string.
 * The file helpers open a FileInputStream and pass it to md5OfStream, which hashes the stream in
 * chunks and formats the digest bytes. Failures become null instead of exceptions, and
 * isFileMd5Match treats a null or empty digest as a mismatch.
 */
package com.syvero.upgrader;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileMd5 {

	/**
	 * Returns null for a null stream, a non-positive buffer length or any exception. It reads to
	 * the end but never closes the stream.
	 */
	public static final String md5OfStream(InputStream inputStream, int bufferLen) {

        MessageDigest messagedigest;
        StringBuilder stringbuilder;
        byte[] tempLenBufferArray;

        try {
            if (inputStream == null || bufferLen <= 0) {
                return null;
            }
            messagedigest = MessageDigest.getInstance("MD5");
            stringbuilder = new StringBuilder(32);
            tempLenBufferArray = new byte[bufferLen];
            int i ;
            while ((i = inputStream.read(tempLenBufferArray)) != -1) {
                messagedigest.update(tempLenBufferArray, 0, i);
            }
            byte[] digestBytes = messagedigest.digest();
            int digestLength = digestBytes.length;

            i = 0;
            while (i < digestLength) {
                int j = i + 1;
                // Adding 256 forces three hex digits, so substring(1) keeps exactly two with any
                // leading zero. For example, byte 0x0A gives 266, which is "10a" and becomes "0a";
                // byte -1 gives 511, which is "1ff" and becomes "ff".
                stringbuilder.append(Integer.toString(256 + (255 & digestBytes[i]), 16).substring(1));
                i = j;
            }
            return stringbuilder.toString();
        } catch (Exception exception) {
        }

		return null;
	}

	public static String md5OfPath(String path) {
        String retSting = null;
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                // A null or nonexistent path returns null; 102400 caps the read buffer size.
                retSting = md5OfFileHead(file, 102400);
            }
        }

        return retSting;
	}

	public static String md5OfFile(File file) {
		return md5OfFileHead(file, 102400);
	}

	// bufferLen only limits the read buffer size; the whole file is hashed.
	public static String md5OfFileHead(File file, int bufferLen) {

        InputStream inputStream = null;
        String retString = null;
        try {
            if (file != null && bufferLen > 0 && file.exists()) {
                inputStream = new FileInputStream(file);
                // The buffer is clamped to the file length: a 5000-byte file gets 5000, a
                // 500000-byte file gets 102400. An empty file gives length 0, so md5OfStream
                // returns null.
                String md5 = md5OfStream(inputStream, (int) (bufferLen > file.length() ? file.length() : bufferLen));
                inputStream.close();
                retString = md5;
            } else {
                return null;
            }
        } catch (Exception exception)
        {
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException ignored) {
            }
        }
        return retString;
	}

	public static boolean isFileMd5Match(File file, String md5) {
        // Zero-length files are rejected before hashing.
        if (file == null || TextUtils.isEmpty(file.getAbsolutePath()) || file.length() <= 0 || TextUtils.isEmpty(md5)) {
            return false;
        }

        String fileMd5 = md5OfFile(file);
        if (TextUtils.isEmpty(fileMd5)) {
            return false;
        }
        // The comparison is case-sensitive, so the expected value must be lowercase hex to match.
        if (fileMd5.equals(md5)) {
            return true;
        }
        return false;
	}
}
