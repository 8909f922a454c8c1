/*
 * Exercises the image bridge handlers against a StubServer whose Store records uploaded files
 * under their path below uploadfiles. The upload test writes a small file, sends appUploadPicture
 * with its path and a subfolder, and checks both the returned address and the stored bytes. The
 * save test preloads the store, saves the image from base64 data and from its address, then checks
 * the error codes for an empty address and a missing image. The choose test only checks that the
 * album activity is launched. The store is shared by every test in the class, so an entry one test
 * adds must be removed.
 */
package com.syvero.hy.browser.plugin.common;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syvero.hy.browser.BrowserOpener;
import com.syvero.hy.browser.HyBrowserLoadsOwnPagesTest;
import com.syvero.hy.browser.HyWebBaseActivity;
import com.syvero.hy.plugin.photo.view.MultiPhotoChooserActivity;
import com.syvero.hy.webview.HyAndroidWebView;
import com.syvero.libs.base.config.EnvironmentProvider;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** A hy page's appUploadPicture sends the photo to UPLOAD and gets back the address it is kept under; image.save keeps an image on the phone, not one the server does not hold. */
@RunWith(RobolectricTestRunner.class)
public class H5PictureUploadTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // Every URL the app builds during this class goes to the stub server.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /**
     * Depth-first search for the first WebView in the tree; null when none exists.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void theUploadedPhotoIsKeptAndItsAddressGoesBackToThePage() throws Exception {
        File photo = File.createTempFile("house", ".jpg");
        // Five known bytes keep the upload small and checkable byte for byte.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        Files.write(photo.toPath(), bytes);

        Activity from = Robolectric.setupActivity(Activity.class);
        BrowserOpener.createBuilder(from).open("https://m.travelapp.example/h5/appw/landlord");
        Intent started = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends HyWebBaseActivity> controller = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(HyWebBaseActivity.class), started).setup();
        WebView web = webView(controller.get().getWindow().getDecorView());
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);

        ((HyAndroidWebView.JsBridgeInterface) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative"))._js2android(
                "{\"handlerName\":\"appUploadPicture\",\"callbackId\":\"u1\",\"data\":{\"photoUrl\":\"" + photo.getPath() + "\",\"subfolder\":\"houseimg\"}}");
        // This is the only bridge call on this page, so any reply script is its answer.
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("_android2js('"));
        String url = shadowOf(web).getLastLoadedUrl();
        JSONObject data = new JSONObject(url.substring(url.indexOf("_android2js('") + 13, url.lastIndexOf("')")))
                .getJSONObject("responseData").getJSONObject("data");
        String photoUrl = data.getString("photoUrl").replace("\\/", "/"); // the reply travels as a script's string literal
        assertEquals(1, data.getInt("status"));
        // The address must sit under the server's uploadfiles path, in the requested subfolder.
        assertTrue(photoUrl, photoUrl.startsWith(server.baseUrl() + "/uploadfiles/houseimg/"));
        // Exactly one upload must be stored. The save test removes the entry it added, so this
        // count holds whichever test runs first.
        assertEquals(1, store.uploads.size());
        // The store key is the address without the base URL and /uploadfiles/. For example,
        // base/uploadfiles/houseimg/x.jpg becomes houseimg/x.jpg.
        assertArrayEquals(bytes, store.uploads.get(photoUrl.substring((server.baseUrl() + "/uploadfiles/").length())));
        controller.pause().stop().destroy();
    }

    @Test
    public void aPagesImageIsSavedOnThePhoneFromItsDataOrItsAddress() throws Exception {
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 7, 8};
        // Preloaded so the address form of image.save can fetch these bytes from the server.
        store.uploads.put("houseimg/9.jpg", bytes);
        WebView web = HyBrowserLoadsOwnPagesTest.open("https://m.travelapp.example/h5/appw/landlord");
        // NO_WRAP keeps the base64 text on one line so it can sit inside the JSON string.
        String[] calls = {"{\"base64DataString\":\"" + Base64.encodeToString(bytes, Base64.NO_WRAP) + "\"}",
                "{\"imgUrl\":\"" + server.baseUrl() + "/uploadfiles/houseimg/9.jpg\"}"};
        for (int i = 0; i < calls.length; i++) {
            // Each reply names the written file in localId; the escaped slashes are undone before
            // the file is opened.
            String path = save(web, "save" + i, calls[i]).getJSONObject("data").getString("localId").replace("\\/", "/");
            assertArrayEquals(bytes, Files.readAllBytes(new File(path).toPath()));
            // The toast must report the same path the reply gives.
            assertEquals("图片已保存至:" + path, ShadowToast.getTextOfLatestToast());
        }
        store.uploads.remove("houseimg/9.jpg"); // the other case counts the uploads
        // An empty address (checked) is refused as a missing parameter.
        assertEquals(1001, save(web, "saveEmpty", "{\"imgUrl\":\"\"}").getInt("errcode"));
        // An image the server does not hold (its GET answers 404) is not saved.
        assertEquals(20508, save(web, "saveMissing", "{\"imgUrl\":\"" + server.baseUrl() + "/uploadfiles/houseimg/9.jpg\"}").getInt("errcode"));
        // The failed save also shows a failure toast.
        assertEquals("图片保存失败!", ShadowToast.getTextOfLatestToast());
    }

    /** image.choose asking for thumbnails (thumbnail: true, the size in maxPixel) opens the album. */
    @Test
    public void aChooseThatAsksForThumbnailsOpensTheAlbum() throws Exception {
        // Both read permissions are granted so the handler is not stopped by a permission request
        // on either older or newer SDK levels.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        WebView web = HyBrowserLoadsOwnPagesTest.open("https://m.travelapp.example/h5/appw/landlord");
        ((HyAndroidWebView.JsBridgeInterface) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative"))._js2android(
                "{\"handlerName\":\"image.choose\",\"callbackId\":\"choose1\",\"data\":{\"count\":3,\"sourceType\":[\"album\"],\"thumbnail\":true,\"maxPixel\":300}}");
        Activity page = (Activity) web.getContext();
        // peek leaves the intent queued so the next line can take it.
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent album = shadowOf(page).getNextStartedActivity();
        // When no intent came, comparing against null turns the failure into an assertion message
        // rather than a null pointer.
        assertEquals(MultiPhotoChooserActivity.class.getName(), album == null ? null : album.getComponent().getClassName());
    }

    /** The page's image.save through the bridge; the reply's responseData. */
    private static JSONObject save(WebView web, String id, String data) throws Exception {
        ((HyAndroidWebView.JsBridgeInterface) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative"))._js2android(
                "{\"handlerName\":\"image.save\",\"callbackId\":\"" + id + "\",\"data\":" + data + "}");
        // Waits on the id alone; each call in the save test uses a different one.
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains(id));
        String url = shadowOf(web).getLastLoadedUrl();
        // Same parsing as the other replies: the JSON between _android2js(' and the last '), then
        // its responseData.
        return new JSONObject(url.substring(url.indexOf("_android2js('") + 13, url.lastIndexOf("')"))).getJSONObject("responseData");
    }
}
