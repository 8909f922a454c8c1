/*
 * Exercises swapping a product's downloaded package folder into its work folder. It also covers
 * the in-use guard that defers the swap and the download-then-unzip path through OkHttp responses.
 * setUp registers a callback that records start and done events in a per-test list, so each test
 * can check how many swaps ran and in what order. Files are written under PackageUtil's per-module
 * work dirs, where the "<product>-download" folder holds the waiting package. The last test checks
 * that a null model can be reported without an exception.
 */
package ctrip.android.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.FoundationContextHolder;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;
import okio.Timeout;

@RunWith(RobolectricTestRunner.class)
public class PackageInstallManagerTest {

    /**
     * A fresh list per test instance, filled only by the callback registered in setUp.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // The callback list is static on PackageInstallManager, so registration happens before
        // each test's install calls.
        PackageInstallManager.addPackageInstallCallbackList(new PackageInstallManager.OnPackageInstallCallback() {
            @Override
            public void installNewPackagesStart(String productName, String installTargetPath, String bakDirectoryPath) {
                events.add("start " + productName);
            }

            @Override
            public void installNewPackagedDone(String productName, String installTargetPath, String bakDirectoryPath) {
                events.add("done " + productName);
            }
        });
    }

    private static void write(File dir, String name, String text) throws IOException {
        // mkdirs creates the module dir and any missing parents before the file is opened.
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, name))) {
            writer.write(text);
        }
    }

    @Test
    public void waitingDownloadReplacesWorkFolderAndKeepsOldOneAsBackup() throws IOException {
        write(PackageUtil.getWebappWorkDirByModule("rn_home"), "main.js", "old");
        // A sibling folder with the "-download" suffix is the waiting package the install picks
        // up.
        write(PackageUtil.getWebappWorkDirByModule("rn_home-download"), "main.js", "new");

        assertTrue(PackageInstallManager.installPackageForProduct("rn_home"));

        // Length 3 is the byte count of "new", so the downloaded content replaced "old".
        assertTrue(new File(PackageUtil.getWebappWorkDirByModule("rn_home"), "main.js").length() == 3);
        assertTrue(PackageUtil.isExistWorkBakDirForProduct("rn_home"));
        assertFalse(PackageUtil.getWebappWorkDirByModule("rn_home-download").exists());
        // One swap gives exactly one start and one done event, in that order.
        assertEquals(2, events.size());
        assertEquals("start rn_home", events.get(0));
        assertEquals("done rn_home", events.get(1));
    }

    @Test
    public void productInUseIsNotSwappedUntilReleased() throws IOException {
        write(PackageUtil.getWebappWorkDirByModule("rn_order"), "main.js", "old");
        write(PackageUtil.getWebappWorkDirByModule("rn_order-download"), "main.js", "newer");
        // Marking the product as in use makes the install leave the work folder alone.
        PackageInstallManager.addIgnoreInstallWorkDirectlyForProduct("rn_order");

        // The call still returns true, but the download folder stays and no callback fires.
        assertTrue(PackageInstallManager.installPackageForProduct("rn_order"));
        assertTrue(PackageUtil.getWebappWorkDirByModule("rn_order-download").exists());
        assertTrue(events.isEmpty());

        PackageInstallManager.removeIgnoreInstallWorkDirectlyForProduct("rn_order");
        PackageInstallManager.installPackageForProduct("rn_order");
        // Once the mark is removed, the install goes through: 5 bytes is "newer".
        assertEquals(5, new File(PackageUtil.getWebappWorkDirByModule("rn_order"), "main.js").length());
    }

    @Test
    public void productWithoutPackageIsNotInstalled() {
        assertFalse(PackageInstallManager.installPackageForProduct("rn_missing"));
        // Neither a product with no folders nor an empty name counts as installed.
        assertFalse(PackageInstallManager.installPackageForProduct(""));
    }

    /**
     * Builds an in-memory zip with one entry holding the UTF-8 bytes of text.
     */
    private static byte[] zipOf(String name, String text) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes("UTF-8"));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static Response response(ResponseBody body) {
        // OkHttp's Response.Builder needs a request, protocol, code and message before build
        // succeeds; the URL only fills that slot.
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/pkg.zip").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(body).build();
    }

    /** A body that sends the first half of data, then the connection drops. */
    private static ResponseBody droppedAfterHalf(final byte[] data) {
        // contentLength reports the full size, while the source below delivers only half of it.
        return new ResponseBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public long contentLength() {
                return data.length;
            }

            @Override
            public BufferedSource source() {
                return Okio.buffer(new Source() {
                    private boolean sent;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        // The second read fails like a dropped connection, after half the bytes
                        // have arrived.
                        if (sent) {
                            throw new IOException("connection reset");
                        }
                        sent = true;
                        // For a 1001-byte zip, 500 bytes are written (integer division) before the
                        // failure.
                        sink.write(data, 0, data.length / 2);
                        return data.length / 2;
                    }

                    @Override
                    public Timeout timeout() {
                        return Timeout.NONE;
                    }

                    @Override
                    public void close() {
                    }
                });
            }
        };
    }

    @Test
    public void packageFetchedAgainAfterAnInterruptedDownloadIsInstalled() throws IOException {
        StringBuilder script = new StringBuilder();
        for (int i = 0; i < 2000; i++) {
            // The factor varies the logged numbers: i=1 gives 919, i=2 gives 15838 % 1000 = 838,
            // i=3 gives 757.
            script.append("console.log(").append(i * 7919 % 1000).append(");\n");
        }
        byte[] zip = zipOf("main.js", script.toString());
        PackageModel model = new PackageModel();
        model.productName = "rn_trip";
        model.packageID = "12";

        // The interrupted body yields Save_Download_File rather than an exception.
        assertEquals(PackageError.Save_Download_File,
                PackageInstallManager.saveDownloadedPackageV2(model, response(droppedAfterHalf(zip))));
        // The same model fetched again with the full body saves and installs with no error.
        assertEquals(PackageError.None,
                PackageInstallManager.saveDownloadedPackageV4(model, response(ResponseBody.create(null, zip))));
        // The script is ASCII, so its char count equals the extracted main.js byte count.
        assertEquals(script.length(), new File(PackageUtil.getWebappWorkDirByModule("rn_trip"), "main.js").length());
    }

    @Test
    public void reportForANullModelDoesNotThrow() {
        PackageStatusReportRequest.reportPackageStatus(null, PackageError.None);
    }
}
