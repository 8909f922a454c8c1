/*
 * Starts a stub HTTP server per test and points the environment's local host property at it. The
 * image loader is then initialised as the launch does and loads pictures from the server's
 * /uploadfiles/ path. PNGs are stored under keys without that prefix. Widths of the shown bitmaps
 * identify which picture a view ended up with. Native graphics mode is needed for real decoding.
 * waitUntil pumps the main looper until a condition holds.
 */
package ctrip.business.imageloader;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.syvero.hotel.ctrip.BaseLibInit;
import com.syvero.libs.base.config.EnvironmentProvider;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/** The ctrip image loader (as the launch sets it up) shows stored pictures; a missing one is reported as failed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmap decoding: the pipeline decodes into the bitmaps it pools
public class CtripImageLoaderTest {
    /**
     * Started on port 0 before each test, stopped after it.
     */
    private StubServer server;
    /**
     * Holds the uploads the server serves; a key "album/1.png" is fetched at
     * /uploadfiles/album/1.png.
     */
    private Store store;

    @Before
    public void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // The loader builds its URLs from this property, so requests reach the stub instead of a
        // real host.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @After
    public void stop() {
        server.stop();
        // Cleared so later tests do not resolve hosts to a server that has stopped.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank bitmap is enough: only the size is checked, and it survives the PNG round trip.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The width of the picture the view shows (-1 while it shows none, or not a bitmap). */
    private static int width(ImageView view) {
        // Returns -1 for no drawable or a placeholder that is not a BitmapDrawable.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
    }

    @Test
    public void storedPicturesShowAndAMissingOneFails() throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // The loader is set up through the same init as the app launch, so the test covers that
        // configuration.
        BaseLibInit.initCtripImageLoader(RuntimeEnvironment.getApplication());
        store.uploads.put("album/1.png", png(90, 60));
        store.uploads.put("album/2.png", png(40, 30));
        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        CtripImageLoader.getInstance().displayImage(server.baseUrl() + "/uploadfiles/album/1.png", first, null);
        CtripImageLoader.getInstance().displayImage(server.baseUrl() + "/uploadfiles/album/2.png", second, null);
        List<Throwable> failures = new ArrayList<>();
        // 3.png was never stored, so this load is expected to report failure through the listener.
        CtripImageLoader.getInstance().loadBitmap(server.baseUrl() + "/uploadfiles/album/3.png", new ImageLoadListener() {
            @Override public void onLoadingStarted(String imageUri, ImageView view) { }
            @Override public void onLoadingFailed(String imageUri, ImageView view, Throwable throwable) { failures.add(throwable); }
            @Override public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage) { }
        });

        // Waits for both views and the failure together, since the three loads finish in any
        // order.
        waitUntil(() -> width(first) == 90 && width(second) == 40 && !failures.isEmpty());
        assertEquals(90, width(first));
        assertEquals(40, width(second));
        // Exactly one failure: only the missing picture may fail.
        assertEquals(1, failures.size());
    }

    @Test
    public void aViewGivenAnEmptyUrlKeepsTheEmptyUrlPictureWhenItsEarlierPictureArrives() throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        BaseLibInit.initCtripImageLoader(RuntimeEnvironment.getApplication());
        store.uploads.put("album/4.png", png(70, 50));
        String url = server.baseUrl() + "/uploadfiles/album/4.png";
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        CtripImageLoader.getInstance().displayImage(url, view, null);
        // The empty URL is set after the real one, so the view's latest request is the empty one.
        CtripImageLoader.getInstance().displayImage("", view, null);
        List<Bitmap> loaded = new ArrayList<>();
        CtripImageLoader.getInstance().loadBitmap(url, new ImageLoadListener() {
            @Override public void onLoadingStarted(String imageUri, ImageView v) { }
            @Override public void onLoadingFailed(String imageUri, ImageView v, Throwable throwable) { }
            @Override public void onLoadingComplete(String imageUri, ImageView v, Bitmap loadedImage) { loaded.add(loadedImage); }
        });

        // A separate load of the same URL completing shows the 70-pixel picture has been fetched
        // and decoded.
        waitUntil(() -> !loaded.isEmpty());
        // Gives the earlier request up to a second to land on the view; the assertion below
        // expects it not to.
        waitUntil(Duration.ofSeconds(1), () -> width(view) == 70);
        assertNotEquals(70, width(view));
    }
}
