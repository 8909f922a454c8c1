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

import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.FoundationContextHolder;

@RunWith(RobolectricTestRunner.class)
public class PackageInstallManagerTest {

    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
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
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, name))) {
            writer.write(text);
        }
    }

    @Test
    public void waitingDownloadReplacesWorkFolderAndKeepsOldOneAsBackup() throws IOException {
        write(PackageUtil.getWebappWorkDirByModule("rn_home"), "main.js", "old");
        write(PackageUtil.getWebappWorkDirByModule("rn_home-download"), "main.js", "new");

        assertTrue(PackageInstallManager.installPackageForProduct("rn_home"));

        assertTrue(new File(PackageUtil.getWebappWorkDirByModule("rn_home"), "main.js").length() == 3);
        assertTrue(PackageUtil.isExistWorkBakDirForProduct("rn_home"));
        assertFalse(PackageUtil.getWebappWorkDirByModule("rn_home-download").exists());
        assertEquals(2, events.size());
        assertEquals("start rn_home", events.get(0));
        assertEquals("done rn_home", events.get(1));
    }

    @Test
    public void productInUseIsNotSwappedUntilReleased() throws IOException {
        write(PackageUtil.getWebappWorkDirByModule("rn_order"), "main.js", "old");
        write(PackageUtil.getWebappWorkDirByModule("rn_order-download"), "main.js", "newer");
        PackageInstallManager.addIgnoreInstallWorkDirectlyForProduct("rn_order");

        assertTrue(PackageInstallManager.installPackageForProduct("rn_order"));
        assertTrue(PackageUtil.getWebappWorkDirByModule("rn_order-download").exists());
        assertTrue(events.isEmpty());

        PackageInstallManager.removeIgnoreInstallWorkDirectlyForProduct("rn_order");
        PackageInstallManager.installPackageForProduct("rn_order");
        assertEquals(5, new File(PackageUtil.getWebappWorkDirByModule("rn_order"), "main.js").length());
    }

    @Test
    public void productWithoutPackageIsNotInstalled() {
        assertFalse(PackageInstallManager.installPackageForProduct("rn_missing"));
        assertFalse(PackageInstallManager.installPackageForProduct(""));
    }
}
