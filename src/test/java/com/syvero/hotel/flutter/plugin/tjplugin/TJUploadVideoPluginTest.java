package com.syvero.hotel.flutter.plugin.tjplugin;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.libs.base.config.EnvironmentProvider;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

/** A Flutter page's upload_video.videofile sends the shot video to UPLOAD /uploadVideo and hears its url back. */
@RunWith(RobolectricTestRunner.class)
public class TJUploadVideoPluginTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    private static final MethodChannel.Result IGNORED = new MethodChannel.Result() {
        @Override public void success(Object result) { }
        @Override public void error(String code, String message, Object details) { }
        @Override public void notImplemented() { throw new AssertionError("channel not registered"); }
    };

    /** The app's Flutter engine, with the Dart side listening to the upload events, each added to events. */
    private static FlutterEngine listeningEngine(List<Map<?, ?>> events) {
        SyveRoApplication.getInstance().initFlutter();
        FlutterEngine engine = FlutterEngineCache.getInstance().get("flutter_boost_default_engine");
        engine.getDartExecutor().setDartReceiver("upload_video_channel", event -> events.add((Map<?, ?>) event));
        engine.getDartExecutor().invokeFromDart("upload_video_channel", "listen", null, IGNORED);
        return engine;
    }

    @Test
    public void theVideoIsStoredAndItsUrlReachesTheDartSide() throws Exception {
        File video = File.createTempFile("shot", ".mp4");
        byte[] bytes = "not really an mp4, but bytes all the same".getBytes("UTF-8");
        Files.write(video.toPath(), bytes);

        List<Map<?, ?>> events = new CopyOnWriteArrayList<>();
        FlutterEngine engine = listeningEngine(events);

        Map<String, Object> args = new HashMap<>();
        args.put("videoFileUrl", video.getPath());
        args.put("subfolder", "housevideo");
        args.put("house_id", "42");
        engine.getDartExecutor().invokeFromDart("upload_video", "videofile", args, IGNORED);

        waitUntil(() -> events.stream().anyMatch(e -> !"1".equals(String.valueOf(e.get("uploadState")))));
        // Progress events may still come after the result (posted from the upload's thread).
        Map<?, ?> done = events.stream().filter(e -> !"1".equals(String.valueOf(e.get("uploadState")))).findFirst().get();
        assertEquals(0, done.get("uploadState"));
        String url = (String) done.get("videoUrl");
        String name = url.substring(url.indexOf("/uploadfiles/") + "/uploadfiles/".length());
        assertEquals("housevideo/1.mp4", name);
        assertArrayEquals(bytes, store.uploads.get(name));
    }

    @Test
    public void twoVideosUploadedAtOnceEachReportTheirOwnIndex() throws Exception {
        List<Map<?, ?>> events = new CopyOnWriteArrayList<>();
        FlutterEngine engine = listeningEngine(events);

        int logsBefore;
        synchronized (store) {
            logsBefore = store.uploadLogs.size();
        }
        for (int index = 0; index < 2; index++) {
            File video = File.createTempFile("shot" + index, ".mp4");
            Files.write(video.toPath(), ("video " + index).getBytes("UTF-8"));
            Map<String, Object> args = new HashMap<>();
            args.put("videoFileUrl", video.getPath());
            args.put("subfolder", "housevideo");
            args.put("index", index);
            engine.getDartExecutor().invokeFromDart("upload_video", "videofile", args, IGNORED);
        }

        // Progress is reported on the main looper and a result on the upload's thread, through the same model: the
        // looper stays still until both uploads have saved their result log (after their result), so no progress
        // report runs while a result is built.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            synchronized (store) {
                if (store.uploadLogs.size() >= logsBefore + 2) break;
            }
        }
        waitUntil(() -> events.stream().filter(e -> "0".equals(String.valueOf(e.get("uploadState")))).count() == 2);
        java.util.Set<Object> indexes = new java.util.HashSet<>();
        for (Map<?, ?> e : events) {
            if ("0".equals(String.valueOf(e.get("uploadState")))) {
                indexes.add(e.get("index"));
            }
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(0, 1)), indexes);
        // The stored names count the store's uploads: the other case expects the first.
        store.uploads.clear();
    }
}
