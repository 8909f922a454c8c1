package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * ZIP entry copy helpers.
 */
public class ZipUtils {

    /**
     * Copies an entry of a zip file, with its metadata and compression method, to a zip output stream.
     *
     * @param from Source zip file
     * @param to Destination zip output stream
     * @param ze Entry to copy
     * @throws IOException if copy operation fails
     */
    public static void copyZipEntry(ZipFile from, ZipOutputStream to, ZipEntry ze) throws IOException {
        ZipEntry newze = new ZipEntry(ze.getName());
        newze.setMethod(ze.getMethod());
        newze.setTime(ze.getTime());
        newze.setComment(ze.getComment());
        newze.setExtra(ze.getExtra());
        // Method 0 is STORED, where ZipOutputStream requires size and CRC before putNextEntry or
        // it throws.
        if (ze.getMethod() == 0) {//STORED mode需要专门指定
            newze.setSize(ze.getSize());
            newze.setCrc(ze.getCrc());
        }
        // putNextEntry must precede the data write, since writes go into the current entry.
        to.putNextEntry(newze);
        writeEntryData(from, ze, to);
    }

    private static void writeEntryData(ZipFile from, ZipEntry ze, ZipOutputStream to) throws IOException {
        byte[] buffer = new byte[1024];
        InputStream in = null;
        try {
            in = from.getInputStream(ze);
            long streamSize = ze.getSize();
            // Reading stops after the declared size or at end of stream, whichever comes first; an
            // entry with unknown size (-1) copies nothing.
            while (streamSize > 0) {
                int len = in.read(buffer, 0, buffer.length);
                if (len == -1) {
                    break;
                }
                to.write(buffer, 0, len);
                streamSize -= len;
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }
}
