package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * UPLOAD: the file upload handler /MobileFileUpload.ashx. A multipart form (Filename, subfolder,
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
            String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            Map<String, byte[]> parts = new LinkedHashMap<>();
            Map<String, String> fileNames = new LinkedHashMap<>();
            if (b >= 0) {
                parse(call.raw, type.substring(b + 9).replace("\"", ""), parts, fileNames);
            }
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
