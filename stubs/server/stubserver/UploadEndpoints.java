package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * UPLOAD: the file upload handler /MobileFileUpload.ashx (and the video handlers /uploadVideo, /segment/upload
 * below). A multipart form (Filename, subfolder,
 * thumbs, Upload, userId, userToken and the file as "Filedata", as app.device2.ImageUploader and
 * BaseUploadPersonIconActivity send it) stores the file in {@link Store#uploads}; the reply is the
 * handler's own JSON that the app's UploadResponse readers parse: {err, msg: {url, id, localname}}.
 * The stored file is read back with a GET of its url.
 */
class UploadEndpoints {

    /** Where stored files are read back: FILES + subfolder/name. */
    static final String FILES = "/uploadfiles/";

    static void register(StubServer server) {
        Store store = server.store();

        server.rawRoute("/MobileFileUpload.ashx", call -> {
            Map<String, byte[]> parts = new LinkedHashMap<>();
            Map<String, String> fileNames = new LinkedHashMap<>();
            multipart(call, parts, fileNames);
            byte[] file = parts.get("Filedata");
            if (file == null || file.length == 0) {
                return error("没有上传文件");
            }
            String token = text(parts.get("userToken"));
            if (token != null && store.userOfToken(token) == null) {
                return error("未登录或登录已过期，请重新登录。");
            }
            String folder = text(parts.get("subfolder"));
            String original = fileNames.get("Filedata");
            String ext = original != null && original.lastIndexOf('.') > 0 ? original.substring(original.lastIndexOf('.')) : ".jpg";
            String name;
            synchronized (store) {
                name = (folder == null || folder.isEmpty() ? "default" : folder) + "/" + (store.uploads.size() + 1) + ext;
                store.uploads.put(name, file);
            }
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("url", "http://" + call.exchange.getRequestHeaders().getFirst("Host") + FILES + name);
            msg.put("id", FILES + name);
            msg.put("localname", original);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("err", "");
            reply.put("msg", msg);
            return reply;
        });

        // The video handler (project.upload.VideoUploader): a multipart form with the video as "fileData" beside
        // account, attribute, needCompress, needFirstImage, houseId, code; the video is stored under the account and
        // the reply is UploadVideoModel's own JSON (no envelope); no file errcode 1. No frame is taken from the
        // video here, so imgUrl stays empty.
        server.rawRoute("/uploadVideo", call -> {
            Map<String, byte[]> parts = new LinkedHashMap<>();
            Map<String, String> fileNames = new LinkedHashMap<>();
            multipart(call, parts, fileNames);
            byte[] file = parts.get("fileData");
            if (file == null || file.length == 0) {
                return videoError("没有上传文件");
            }
            String account = text(parts.get("account"));
            String name = store(store, account == null || account.isEmpty() ? "default" : account, fileNames.get("fileData"), file);
            String url = "http://" + call.exchange.getRequestHeaders().getFirst("Host") + FILES + name;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", url);
            data.put("previewVideoUrl", url);
            data.put("length", file.length);
            data.put("localName", fileNames.get("fileData"));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("errcode", 0);
            reply.put("errmsg", "");
            reply.put("ret", true);
            reply.put("data", data);
            return reply;
        });

        // A piece of a segmented video upload (the native uploader's uploadVideo(file, bucket, token, basename)):
        // a multipart form with bucket, token, basename, index (from 0), count and the piece as "file". Pieces are
        // kept by token/basename; the last one joins them into the whole, stored under "segment", and the reply is
        // the result UploadVideoModelNew reads (url, size, localName, previewUrl); before that {errcode 0,
        // received}. No token or basename, a bad index or count, or an empty piece: errcode 1.
        server.rawRoute("/segment/upload", call -> {
            Map<String, byte[]> parts = new LinkedHashMap<>();
            multipart(call, parts, new LinkedHashMap<>());
            String token = text(parts.get("token"));
            String basename = text(parts.get("basename"));
            byte[] piece = parts.get("file");
            int index;
            int count;
            try {
                index = Integer.parseInt(text(parts.get("index")));
                count = Integer.parseInt(text(parts.get("count")));
            } catch (NumberFormatException | NullPointerException e) {
                return videoError("index/count missing");
            }
            if (token == null || token.isEmpty() || basename == null || basename.isEmpty() || piece == null
                    || piece.length == 0 || count < 1 || index < 0 || index >= count) {
                return videoError("bad segment");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("errcode", 0);
            reply.put("ret", true);
            byte[] whole = null;
            synchronized (store) {
                Map<Integer, byte[]> pieces = store.videoSegments.computeIfAbsent(token + "/" + basename, k -> new java.util.TreeMap<>());
                pieces.put(index, piece);
                reply.put("received", pieces.size());
                if (pieces.size() == count) {
                    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                    for (byte[] p : pieces.values()) {
                        out.write(p, 0, p.length);
                    }
                    whole = out.toByteArray();
                    store.videoSegments.remove(token + "/" + basename);
                }
            }
            if (whole != null) {
                String url = "http://" + call.exchange.getRequestHeaders().getFirst("Host") + FILES + store(store, "segment", basename, whole);
                reply.put("url", url);
                reply.put("previewUrl", url);
                reply.put("size", whole.length);
                reply.put("localName", basename);
                reply.put("video", new LinkedHashMap<>());
            }
            return reply;
        });

        // GET FILES + name: the stored file's bytes; unknown 404.
        server.rawRoute(FILES, call -> {
            String name = call.exchange.getRequestURI().getPath().substring(FILES.length());
            synchronized (store) {
                byte[] file = store.uploads.get(name);
                if (file == null) {
                    throw new StubServer.ApiError(404, "no such file: " + name);
                }
                return file;
            }
        });
    }

    /** The parts (and file names) of the call's multipart body, by the boundary its Content-Type names. */
    static void multipart(Call call, Map<String, byte[]> parts, Map<String, String> fileNames) {
        String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b >= 0) {
            parse(call.raw, type.substring(b + 9).replace("\"", ""), parts, fileNames);
        }
    }

    /** Stores the file under folder/N.ext (the original name's extension, else .mp4); returns that name. */
    private static String store(Store store, String folder, String original, byte[] file) {
        String ext = original != null && original.lastIndexOf('.') > 0 ? original.substring(original.lastIndexOf('.')) : ".mp4";
        synchronized (store) {
            String name = folder + "/" + (store.uploads.size() + 1) + ext;
            store.uploads.put(name, file);
            return name;
        }
    }

    private static Map<String, Object> videoError(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errcode", 1);
        reply.put("errmsg", message);
        reply.put("ret", false);
        reply.put("data", null);
        return reply;
    }

    private static Map<String, Object> error(String err) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("err", err);
        reply.put("msg", null);
        return reply;
    }

    private static String text(byte[] part) {
        return part == null ? null : new String(part, StandardCharsets.UTF_8);
    }

    /** Splits a multipart/form-data body into its parts by field name (file names kept apart). */
    static void parse(byte[] body, String boundary, Map<String, byte[]> parts, Map<String, String> fileNames) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0 || headerStart >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            if (name != null) {
                parts.put(name, Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2)));
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    fileNames.put(name, fileName);
                }
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 4;
        int to = headers.indexOf('"', from);
        return to < 0 ? null : headers.substring(from, to);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
