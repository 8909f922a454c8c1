/*
 * Keeps one shared instance that records microphone audio into WAV files, plays local or
 * downloaded audio, and uploads recordings, reporting each outcome as a VoiceResult with a numeric
 * code. Recording runs on a background thread that streams PCM samples into the file: stateLock
 * guards the recording flags, fileLock guards the output stream, and stopRecord later patches the
 * header sizes and checks the duration. Playback keeps a single pending VoiceCallback and a
 * sessionId counter, so download, prepare and timeout events from an ended or replaced request are
 * dropped. Upload and playback both refuse to start while a recording is active, awaiting stop, or
 * mid start/stop. Most methods first check the static $flashChange field and, when it is set, hand
 * their arguments to it and return its result instead of running their own body.
 */
package app.h5.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hy.browser.plugin.common.VideoDownloadPlugin;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.StorageUtils;
import com.syvero.tools.Logger;

import app.fenvatra.AudioDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * H5 音频会话管理器 单例模式，统一管理录制、播放、上传的生命周期
 */
public final class VoiceSession {

    /**
     * When non-null, every method that reads this field forwards its call through _access$dispatch
     * and skips its own body; getInstance then returns whatever that dispatch yields instead of
     * the eager instance.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3350052144168958708L;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking; all recording,
     * playback and upload state below lives on this one object.
     */
    private static final VoiceSession instance = new VoiceSession();

    private VoiceSession() {
    }

    public static VoiceSession getInstance() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (VoiceSession) flashChange._access$dispatch("a.()Lcs/b;", new Object[0]);
        }
        return instance;
    }

    // 主线程 Handler，用于投递回调和超时任务
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 网络请求客户端，用于上传录音
    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(120L, TimeUnit.SECONDS)
            .readTimeout(120L, TimeUnit.SECONDS)
            .writeTimeout(120L, TimeUnit.SECONDS)
            .callTimeout(120L, TimeUnit.SECONDS)
            .build();

    // 录音相关
    private final Object stateLock = new Object();
    /**
     * Guards wavStream and pcmBytes, which the record thread writes while the stop and release
     * paths close the stream; because it is separate from stateLock, flag checks under stateLock
     * do not wait for a disk write to finish.
     */
    private final Object fileLock = new Object();
    private AudioRecord audioRecord;            // 底层录音器
    private Thread recordThread;                // 录音读取线程
    private FileOutputStream wavStream;         // 录音写入的 WAV 文件流
    private File currentFile;                   // 当前录音的文件
    private String recordId = "";               // 当前录音ID
    private long recordStartMs;                 // 录音开始时间
    /**
     * Count of sample bytes written after the 44-byte header; finishRecording reads it to patch
     * the header sizes, and stopRecord turns it into a fallback duration.
     */
    private long pcmBytes;                      // 已录制的字节数
    /**
     * volatile because the record thread polls it on every pass while other threads clear it to
     * end the loop.
     */
    private volatile boolean reading;           // 录音线程是否在运行
    private boolean recording;                  // 是否正在录音
    /**
     * Set when a recording ended without stopRecord (maximum duration reached or a read/write
     * failure); it keeps isBusy true and lets stopRecord with the same id still claim the file.
     */
    private boolean pendingStop;                // 待停止标志
    private boolean busy;                       // 是否忙（正在启动或停止录音）
    /**
     * stopRecord checks this to delete the partial file and return 20105 instead of finalizing it.
     */
    private boolean aborted;                    // 录音是否被中止

    // 播放相关
    private MediaPlayer mediaPlayer;            // 音频播放器
    // 录音文件路径 -> 录音ID 映射，上传时用于校验
    private final Map<String, String> recordIdByPath = new HashMap<>();
    /**
     * Compared by the record thread against the time since recordStartMs; startRecord sets it back
     * to 60000 on each start.
     */
    private int maxDurationMs = 60000;          // 最大录音时长（默认60秒）

    // 播放缓存，避免重复下载
    private final VoiceFileIndex audioCache = new VoiceFileIndex();

    // 当前任务状态
    private String primaryId = "";               // 主播放ID（下载中）
    /**
     * A target stays in the primary fields while it downloads or prepares, and onPrepared moves it
     * into the secondary fields once playback starts; stopPlayback matches a request against both
     * pairs.
     */
    private String secondaryId = "";             // 次播放ID（播放中）
    private String primaryPath = "";             // 主播放文件路径
    private String secondaryPath = "";           // 次播放文件路径

    // 回调管理
    private VoiceCallback callback;              // 当前回调
    /**
     * Set by notifyResult and endSession, so the current callback is answered at most once;
     * timeouts and the error listener check it to skip late events.
     */
    private boolean callbackDone;                // 回调是否已执行
    /**
     * Incremented by endSession and by a firing timeout; asynchronous handlers capture the value
     * when the request starts and return early once it has moved on.
     */
    private int sessionId;                      // 会话ID，用于防止旧回调
    /**
     * At most one pending task: scheduleTimeout cancels the previous one before posting, and
     * notifyResult and endSession cancel it.
     */
    private Runnable timeoutTask;               // 超时任务

    /**
     * True while recording, or while an auto-stopped or failed recording waits for stopRecord; the
     * short busy window of start/stop is reported separately by isProcessing.
     */
    public boolean isBusy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("b.()Z", new Object[]{this});
        }
        synchronized (stateLock) {
            return recording || pendingStop;
        }
    }

    /**
     * Claims busy under stateLock before any work, so a concurrent start gets 20101 and a
     * concurrent stop gets 20102, and each failure path clears busy again through resetBusy. Any
     * playback session is ended first, the recorder is released, and a timestamped .wav file is
     * opened in the im_audio directory. Success returns a fresh random UUID that stopRecord must
     * be given back.
     */
    public VoiceResult startRecord(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (VoiceResult) flashChange._access$dispatch("a.(Landroid/content/Context;)Lcs/b$a;", new Object[]{this, context});
        }
        // A null context returns 20003 before any state changes.
        if (context == null) {
            return VoiceResult.ofCode(20003);
        }
        synchronized (stateLock) {
            if (recording || pendingStop || busy) {
                return VoiceResult.ofCode(20101);
            }
            busy = true;
            aborted = false;
        }
        // Stops any playback before the microphone opens; a playback callback still waiting for
        // its result receives 20203.
        endSession(true);
        maxDurationMs = 60000;
        File dir = new File(StorageUtils.getDirectory(context.getApplicationContext(), "im_audio"));
        // A missing directory that cannot be created ends with 20103 and busy cleared.
        if (!dir.exists() && !dir.mkdirs()) {
            resetBusy();
            return VoiceResult.ofCode(20103);
        }
        File file = new File(dir, "voice_" + System.currentTimeMillis() + ".wav");
        String newRecordId = UUID.randomUUID().toString();
        // Clears any recorder, thread and stream left from an earlier run, so startPcmRecording
        // begins with empty fields.
        releaseRecorder();
        // startPcmRecording may already have stored the AudioRecord and stream in fields before
        // failing, so releasing again stops and frees them before the partial file is deleted.
        if (!startPcmRecording(file)) {
            releaseRecorder();
            deleteFile(file);
            resetBusy();
            return VoiceResult.ofCode(20103);
        }
        // State is published only after the recorder is running; recordStartMs set here is what
        // the record thread measures maxDurationMs against.
        synchronized (stateLock) {
            currentFile = file;
            recordId = newRecordId;
            recordStartMs = System.currentTimeMillis();
            recording = true;
            pendingStop = false;
            busy = false;
        }
        requestAudioFocus(context);
        Logger.info("H5VoiceSession", "startRecord ok recordId=" + newRecordId + " file=" + file.getAbsolutePath()
                + " pcm=8bit 16000Hz channels=1");
        return VoiceResult.ofRecordId(newRecordId);
    }

    /**
     * Finalizes the recording whose id matches and returns its path and duration, or an error
     * code. The flags are cleared and busy set inside one stateLock block, so a second stop with
     * the same id finds neither recording nor pendingStop and gets 20102. The finally block clears
     * busy on every return path, including the abort and failure returns inside the try.
     */
    public VoiceResult stopRecord(String targetRecordId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (VoiceResult) flashChange._access$dispatch("a.(Ljava/lang/String;)Lcs/b$a;", new Object[]{this, targetRecordId});
        }
        // An empty id returns 20002 without touching state.
        if (TextUtils.isEmpty(targetRecordId)) {
            Logger.info("H5VoiceSession", "stopRecord recordId empty");
            return VoiceResult.ofCode(20002);
        }
        File file;
        long startMs;
        boolean wasAborted;
        synchronized (stateLock) {
            if (busy) {
                Logger.info("H5VoiceSession", "stopRecord recorder busy recordId=" + targetRecordId);
                return VoiceResult.ofCode(20102);
            }
            // Also covers a recording that was already stopped or cancelled.
            if (!recording && !pendingStop) {
                Logger.info("H5VoiceSession", "stopRecord not recording recordId=" + targetRecordId);
                return VoiceResult.ofCode(20102);
            }
            if (!targetRecordId.equals(recordId)) {
                Logger.info(
                        "H5VoiceSession",
                        "stopRecord recordId mismatch expect=" + recordId + " actual=" + targetRecordId
                );
                return VoiceResult.ofCode(20102);
            }
            busy = true;
            file = currentFile;
            startMs = recordStartMs;
            wasAborted = aborted;
            recording = false;
            pendingStop = false;
            aborted = false;
            currentFile = null;
            recordId = "";
        }
        long elapsed = System.currentTimeMillis() - startMs;//录制时长
        // Wall-clock time since start, clamped to zero if the clock moved backwards; it is only
        // logged, since the returned duration comes from the file.
        long elapsedMs = Math.max(0L, elapsed);
        try {
            // A read or write failure in the record thread marked the session aborted; the partial
            // file is discarded and 20105 returned.
            if (wasAborted) {
                releaseRecorder();
                abandonAudioFocus();
                deleteFile(file);
                Logger.info("H5VoiceSession", "stopRecord aborted recordId=" + targetRecordId + " elapsed=" + elapsedMs);
                return VoiceResult.ofCode(20105);
            }
            long finalPcmBytes;
            try {
                // Stops the recorder, waits for the record thread, closes the stream and rewrites
                // the header with the final byte count.
                finalPcmBytes = finishRecording(file);
            } catch (Exception e) {
                Logger.errorWithStack("H5VoiceSession", "stop record failed elapsed=" + elapsedMs, e);
                releaseRecorder();
                return VoiceResult.ofCode(20104);
            }
            releaseRecorder();
            abandonAudioFocus();
            // Anything under 512 bytes counts as empty. Example: a 44-byte header plus 400 sample
            // bytes (25 ms at 16000 bytes per second) is 444 bytes, so the file is deleted and
            // 20106 returned.
            if (file == null || !file.exists() || file.length() < 512L) {
                long length = file == null || !file.exists() ? 0L : file.length();
                deleteFile(file);
                Logger.info("H5VoiceSession", "stopRecord empty file recordId=" + targetRecordId + " elapsed=" + elapsedMs + " bytes=" + length);
                return VoiceResult.ofCode(20106);
            }
            //媒体时长 毫秒
            int mediaDuration = readDuration(file.getAbsolutePath());
            // Fallback duration from the byte count at 16000 one-byte samples per second, capped
            // at Integer.MAX_VALUE. Example: 48000 bytes gives 48000 * 1000 / 16000 = 3000 ms.
            int pcmDuration = 0;
            if (finalPcmBytes > 0L) {
                pcmDuration = (int) Math.min(
                        2147483647L,
                        finalPcmBytes * 1000L / 16000L
                );
            }
            // The metadata duration wins when positive; otherwise the byte-based figure is used,
            // so a file whose metadata read fails (-1) or is missing (0) can still pass on the
            // byte estimate.
            int durationMs = mediaDuration > 0 ? mediaDuration : pcmDuration;
            Logger.info(
                    "H5VoiceSession",
                    "stopRecord recordId=" + targetRecordId + " elapsed=" + elapsedMs + " mediaDuration="
                            + mediaDuration + " pcmDuration=" + pcmDuration + " bytes=" + file.length()
            );
            return getVoiceResult(targetRecordId, file, mediaDuration, durationMs);
        } finally {
            resetBusy();
        }
    }

    /**
     * Turns the chosen duration into an outcome. Zero or less gives 20104 when the metadata read
     * failed (-1) and 20107 otherwise. Under 1000 ms deletes the file and gives 20108. Anything
     * longer records the path in the play cache and in recordIdByPath, which uploadRecording uses
     * to check the id. Example: 800 ms deletes the file; 1500 ms returns the path with 1500.
     */
    private VoiceResult getVoiceResult(String targetRecordId, File file, int mediaDuration, int durationMs) {
        if (durationMs <= 0) {
            return mediaDuration < 0 ? VoiceResult.ofCode(20104) : VoiceResult.ofCode(20107);
        }
        if (durationMs < 1000) {
            deleteFile(file);
            return VoiceResult.ofCode(20108);
        }
        String path = file.getAbsolutePath();
        audioCache.recordPath(path);
        recordIdByPath.put(path, targetRecordId);
        return VoiceResult.ofFile(targetRecordId, path, durationMs);
    }

    // ==================== 上传 ====================
    public void uploadRecording(Context context, String filePath, String uploadCode, String recordId, final VoiceCallback callback) {
        // Checks the file against the audio directory and the recording id, then posts it as a
        // multipart form to the /hybridUpload path of the UPLOAD host. Validation failures call
        // the callback directly on the caller's thread; network outcomes are posted to the main
        // handler through postResult. This path never calls beginRequest, so it does not end or
        // replace a playback session.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch(
                    "a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcs/b$b;)V",
                    new Object[]{this, context, filePath, uploadCode, recordId, callback});
            return;
        }
        if (context == null) {
            callback.onResult(VoiceResult.ofCode(20003));
            return;
        }
        // Refused with 20302 while a recording is active, waiting for stop, or in the middle of
        // start/stop.
        if (isBusy() || isProcessing()) {
            callback.onResult(VoiceResult.ofCode(20302));
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            callback.onResult(VoiceResult.ofCode(20002));
            return;
        }
        final File file = new File(filePath);
        // The file's canonical path must lie inside im_audio, so a path that resolves outside it
        // (for example through '..') is rejected; a missing file or a zero-length file also gives
        // 20301.
        if (!isInAudioDir(context, file) || !file.isFile() || file.length() <= 0L) {
            callback.onResult(VoiceResult.ofCode(20301));
            return;
        }
        // The id is checked only when supplied: it must equal the id that stopRecord stored for
        // that exact path. recordIdByPath is in memory only, so a file with no entry fails any
        // non-empty id.
        if (!TextUtils.isEmpty(recordId) && !recordId.equals(recordIdByPath.get(file.getAbsolutePath()))) {
            callback.onResult(VoiceResult.ofCode(20301));
            return;
        }
        // An empty uploadCode is replaced by a fixed default code.
        String realUploadCode = TextUtils.isEmpty(uploadCode) ? "dGltX21lcmNoYW50SW1TdXBvb3RNUDRB" : uploadCode;
        // The object name comes from the current time, not from the recording id or the local file
        // name; it is both the objectName field and the uploaded part's file name.
        final String realRecordId = "native_file_" + System.currentTimeMillis() + ".wav";
        // The ticket stays empty when there is no user, no token, or reading them throws; the
        // upload still goes ahead with an empty ticket field.
        String token = "";
        try {
            if (AppInsntance.getInstance().getUser() != null && !TextUtils.isEmpty(AppInsntance.getInstance().getUser().userToken)) {
                token = AppInsntance.getInstance().getUser().userToken;
            }
        } catch (Exception e) {
            Logger.warnWithStack("H5VoiceSession", "read login info failed", e);
        }
        Logger.info("H5VoiceSession", "upload hybridUpload objectName=" + realRecordId + " code=" + realUploadCode + " hasTicket=" + !TextUtils.isEmpty(token));
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("ticket", token);
        multipartBuilder.addFormDataPart("objectName", realRecordId);
        multipartBuilder.addFormDataPart("code", realUploadCode);
        MultipartBody body = multipartBuilder
                .addFormDataPart("object", realRecordId, RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder()
                .url(HostConfig2.getHost("UPLOAD") + "/hybridUpload")
                .post(body)
                .build();
        // Runs on OkHttp's dispatcher threads; the 120-second limits set on httpClient bound
        // connect, read, write and the whole call.
        httpClient.newCall(request).enqueue(new Callback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3879054907250186936L;


            @Override
            public void onFailure(Call call, IOException e) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onFailure.(Lokhttp3/Call;Ljava/io/IOException;)V", new Object[]{this, call, e});
                    return;
                }
                Logger.errorWithStack("H5VoiceSession", "upload failed", e);
                // A failure whose exception or any cause looks like a timeout maps to 20304; all
                // others map to 20303.
                postResult(callback, VoiceResult.ofCode(isTimeout2(e) ? 20304 : 20303));
            }

            @Override
            public void onResponse(Call call, Response response) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onResponse.(Lokhttp3/Call;Lokhttp3/Response;)V", new Object[]{this, call, response});
                    return;
                }
                // The body is read before the status check so it can be logged later; a read
                // failure leaves it empty, which parseUploadResponse reports as 20305.
                String responseBody = "";
                try {
                    if (response.body() != null) {
                        responseBody = response.body().string();
                    }
                } catch (Exception e) {
                    Logger.errorWithStack("H5VoiceSession", "read upload body failed", e);
                }
                // A non-successful HTTP status gives 20303 whatever the body says.
                if (!response.isSuccessful()) {
                    postResult(callback, VoiceResult.ofCode(20303));
                    return;
                }
                UploadResult result = parseUploadResponse(responseBody);
                // A nonzero code is 20303 for an error flag in the body or 20305 for an empty,
                // unparsable or incomplete body, and is passed straight through as the result
                // code.
                if (result.code != 0) {
                    Logger.warn("H5VoiceSession", "upload response invalid: " + responseBody);
                    postResult(callback, VoiceResult.ofCode(result.code));
                    return;
                }
                // On success the cache's replaceEntry is called with the local path and the
                // returned preview URL, and the callback receives the returned url.
                getCache().replaceEntry(filePath, result.previewUrl);
                postResult(callback, VoiceResult.ofUrl(result.url));
            }
        });
    }

    // ==================== 播放 ====================
    public void playAudio(final Context context, String filePath, final String url, final int position, final VoiceCallback callback) {
        // Plays a local im_audio file when it exists and is non-empty; otherwise the url is
        // resolved through the in-memory cache, then a file on disk, then a download. Checks that
        // fail before beginRequest answer the callback directly and leave the current session
        // running. beginRequest ends the earlier session first, so its pending callback receives
        // 20203, and the new callback then gets exactly one result: the url or file once playback
        // starts, or an error code.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;ILcs/b$b;)V", new Object[]{this, context, filePath, url, Integer.valueOf(position), callback});
            return;
        }
        if (context == null) {
            callback.onResult(VoiceResult.ofCode(20003));
            return;
        }
        // At least one of filePath and url is needed; a negative position is rejected the same way
        // with 20002.
        if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(url)) {
            callback.onResult(VoiceResult.ofCode(20002));
            return;
        }
        if (position < 0) {
            callback.onResult(VoiceResult.ofCode(20002));
            return;
        }
        // Refused while recording with 20999, a code that errorMessage does not list, so it
        // carries the generic failure message.
        if (isBusy() || isProcessing()) {
            callback.onResult(VoiceResult.ofCode(20999));
            return;
        }
        // A usable local file wins even when a url is also given; the url is then kept only as the
        // id that is reported back and matched by stopPlayback.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            boolean inAudio = isInAudioDir(context, file);
            if (file.isFile() && file.length() > 0 && inAudio) {
                if (!beginRequest(callback)) {
                    return;
                }
                startPlayback(context, file.getAbsolutePath(), url, position);
                return;
            } else if (TextUtils.isEmpty(url)) {
                // An unusable local file with no url fails with 20201 when the path is inside
                // im_audio and 20204 when it is outside; when a url is present the code falls
                // through to the network path instead.
                callback.onResult(VoiceResult.ofCode(inAudio ? 20201 : 20204));
                return;
            }
        }
        if (!isHttpUrl(url)) {
            callback.onResult(VoiceResult.ofCode(20002));
            return;
        }
        if (!beginRequest(callback)) {
            return;
        }
        // Captures the session number that beginRequest just set; every later asynchronous step
        // compares against it.
        final int myToken = sessionId;
        primaryId = url;
        primaryPath = "";
        secondaryId = "";
        secondaryPath = "";
        // The player is reset before any source lookup, so a reset failure ends the request with
        // 20210 before caching or downloading starts.
        ensurePlayer();
        if (!resetPlayer()) {
            notifyResult(VoiceResult.ofCode(20210));
            return;
        }
        // 查缓存
        String cached = audioCache.getPath(url);
        // An in-memory hit that points at a non-empty file is played directly; a stale hit is
        // removed and the lookup continues on disk.
        if (!TextUtils.isEmpty(cached)) {
            File cachedFile = new File(cached);
            if (cachedFile.isFile() && cachedFile.length() > 0) {
                if (!cacheAudio(url, cached, cached)) {
                    notifyResult(VoiceResult.ofCode(20209));
                } else {
                    preparePlayer(context, url, cached, position, myToken);
                }
                return;
            }
            audioCache.removeEntry(url);
        }

        // 查磁盘缓存
        final String localPath = StorageUtils.getDirectory(context.getApplicationContext(), "im_audio") + "/" + AudioDownloader.buildFileName(url);
        // Looks in im_audio under the name AudioDownloader.buildFileName gives for this url, the
        // same name passed to the download below.
        File localFile = new File(localPath);
        if (localFile.exists() && localFile.length() > 0) {
            if (!cacheAudio(url, localPath, localPath)) {
                notifyResult(VoiceResult.ofCode(20209));
            } else {
                preparePlayer(context, url, localPath, position, myToken);
            }
            return;
        }
        // 删除空文件
        if (localFile.exists()) {
            // A zero-length leftover is deleted together with its cache entry before downloading
            // again.
            localFile.delete();
            audioCache.removeEntry(url);
        }
        // 下载音频
        try {
            // Success and failure are both posted to mainHandler before they read or change any
            // session fields.
            AudioDownloader.downloadAsync(context.getApplicationContext(), url, AudioDownloader.buildFileName(url), new VideoDownloadPlugin.OnDownloadListener() {

                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5361392975717678452L;

                @Override
                public void onDownloadStart() {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onDownloadStart.()V", this);
                    }
                }

                @Override
                public void onDownloading(int progress) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onDownloading.(I)V", this, new Integer(progress));
                    }
                }

                @Override
                public void onDownloadSuccess(final String downloadedPath) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onDownloadSuccess.(Ljava/lang/String;)V", this, downloadedPath);
                        return;
                    }
                    // An empty reported path falls back to localPath.
                    final String resolvedPath = TextUtils.isEmpty(downloadedPath) ? localPath : downloadedPath;
                    getMainHandler().post(new Runnable() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -1620178139741679881L;

                        @Override
                        public void run() {
                            FlashChange flashChange = $flashChange;
                            if (flashChange != null) {
                                flashChange._access$dispatch("run.()V", this);
                                return;
                            }
                            // Dropped when the session was ended or replaced while the download
                            // ran.
                            if (myToken != getSessionId()) {
                                return;
                            }
                            File downloaded = new File(resolvedPath);
                            // A missing or empty downloaded file gives 20208.
                            if (!downloaded.isFile() || downloaded.length() <= 0) {
                                setPrimaryId("");
                                notifyResult(VoiceResult.ofCode(20208));
                                return;
                            }
                            if (!cacheAudio(url, resolvedPath, resolvedPath)) {
                                notifyResult(VoiceResult.ofCode(20209));
                            } else {
                                preparePlayer(context, url, resolvedPath, position, myToken);
                            }
                        }
                    });
                }

                @Override
                public void onDownloadFailed(int errorCode) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onDownloadFailed.(I)V", this, new Integer(errorCode));
                        return;
                    }
                    getMainHandler().post(new Runnable() {

                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -8826897011418958448L;

                        @Override
                        public void run() {
                            FlashChange flashChange2 = $flashChange;
                            if (flashChange2 != null) {
                                flashChange2._access$dispatch("run.()V", this);
                            } else if (myToken != getSessionId()) {
                            } else {
                                // Only a failure for the current session clears primaryId and
                                // reports 20206; stale failures are ignored.
                                setPrimaryId("");
                                notifyResult(VoiceResult.ofCode(20206));
                            }
                        }
                    });
                }
            });
            // The 60-second download timeout (20207) starts after the download is started;
            // preparePlayer later replaces it with its own 15-second timeout, since
            // scheduleTimeout cancels the earlier task.
            scheduleTimeout(myToken, 20207, 60000L);
        } catch (Exception e1) {
            // If starting the download throws, 20205 is reported; no timeout is pending because
            // the throw comes before scheduleTimeout.
            Logger.errorWithStack("H5VoiceSession", "create download failed", e1);
            primaryId = "";
            notifyResult(VoiceResult.ofCode(20205));
        }
    }

    /**
     * Local-file branch of playAudio: records the url (empty when null) and the file as the
     * primary target, resets the player and hands over to preparePlayer. It relies on beginRequest
     * having just run, so sessionId already belongs to this request.
     */
    private void startPlayback(Context context, String filePath, String url, int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, context, filePath, url, Integer.valueOf(position)});
            return;
        }
        int myToken = sessionId;
        primaryId = url == null ? "" : url;
        primaryPath = filePath;
        secondaryId = "";
        secondaryPath = "";
        ensurePlayer();
        if (!resetPlayer()) {
            notifyResult(VoiceResult.ofCode(20210));
        } else {
            preparePlayer(context, primaryId, filePath, position, myToken);
        }
    }

    public VoiceResult stopPlayback(String filePath, String url) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (VoiceResult) flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Lcs/b$a;", new Object[]{this, filePath, url});
        } else if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(url)) {
            return VoiceResult.ofCode(20002);
        } else {
            // A request matches by url against either id field, or by path against either path
            // field; with no match 20202 is returned and playback is left alone.
            boolean isMatch = false;
            boolean isRecordMatch = !TextUtils.isEmpty(url) && (url.equals(primaryId) || url.equals(secondaryId));
            if (!TextUtils.isEmpty(filePath) && (filePath.equals(primaryPath) || filePath.equals(secondaryPath))) {
                isMatch = true;
            }
            if (!isRecordMatch && !isMatch) {
                return VoiceResult.ofCode(20202);
            }
            if (TextUtils.isEmpty(url)) {
                // Read before endSession, because endSession clears all four id and path fields.
                url = !TextUtils.isEmpty(secondaryId) ? secondaryId : primaryId;
            }
            // A callback still waiting, during download or prepare, is told 20203; a playback
            // whose start was already reported stops without another callback.
            boolean finished = this.callback == null || callbackDone;
            if (!endSession(!finished)) {
                return VoiceResult.ofCode(20213);
            }
            // Returns the url, an empty success when no url is known, or 20213 above if the player
            // reset failed.
            return TextUtils.isEmpty(url) ? VoiceResult.empty() : VoiceResult.ofUrl(url);
        }
    }

    /**
     * Drops the recording without finalizing it: the flags are cleared under stateLock, the
     * recorder and thread are released and the file is deleted. It clears busy without checking
     * it, and it also ends any playback session without notifying its callback before abandoning
     * audio focus.
     */
    public void cancelRecord() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.()V", new Object[]{this});
            return;
        }
        File file;
        synchronized (stateLock) {
            file = currentFile;
            recording = false;
            pendingStop = false;
            busy = false;
            aborted = false;
            currentFile = null;
            recordId = "";
        }
        releaseRecorder();
        deleteFile(file);
        endSession(false);
        abandonAudioFocus();
    }

    /**
     * Opens the microphone, writes a header with zero sizes and starts the h5-pcm-record thread
     * that appends samples. Returns false on any failure; once the AudioRecord and stream are
     * stored in fields, later failures leave them there for the caller's releaseRecorder to stop
     * and free.
     */
    private boolean startPcmRecording(File file) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("a.(Ljava/io/File;)Z", new Object[]{this, file});
        }
        // Uses the same rate, channel and encoding arguments as the AudioRecord below; a result of
        // zero or less means the platform rejects that combination.
        final int minSize = AudioRecord.getMinBufferSize(16000, 16, 3);
        if (minSize <= 0) {
            Logger.warn("H5VoiceSession", "pcm buffer unsupported size=" + minSize);
            return false;
        }
        // Each read takes at least 3200 bytes, which at the 16000 bytes per second used by the
        // header and the duration math is 200 ms of audio.
        final int bufferSize = Math.max(minSize, 3200);
        AudioRecord record;
        try {
            record = new AudioRecord(1, 16000, 16, 3, bufferSize);
        } catch (Exception e) {
            Logger.errorWithStack("H5VoiceSession", "create AudioRecord failed", e);
            return false;
        }
        // A recorder that failed to initialize is released here, since it never reaches the fields
        // that releaseRecorder frees.
        if (record.getState() != 1) {
            Logger.warn("H5VoiceSession", "AudioRecord not initialized");
            record.release();
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The zero-size header reserves the 44 bytes that patchWavHeader overwrites with the
            // real sizes when recording ends.
            out.write(buildWavHeader(0L));
        } catch (Exception e) {
            Logger.errorWithStack("H5VoiceSession", "create wav failed", e);
            record.release();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            return false;
        }
        // pcmBytes and reading are set before the thread starts, so its loop runs and counts from
        // zero.
        pcmBytes = 0L;
        reading = true;
        audioRecord = record;
        wavStream = out;
        // If starting throws or the recorder does not reach the recording state, false is returned
        // with the recorder and stream still in fields; startRecord releases them.
        try {
            record.startRecording();
        } catch (Exception startException) {
            Logger.errorWithStack("H5VoiceSession", "start AudioRecord failed", startException);
            return false;
        }
        if (record.getRecordingState() != 3) {
            Logger.warn("H5VoiceSession", "AudioRecord did not enter recording state");
            return false;
        }
        recordThread = new Thread(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -9142282691983672803L;

            @Override
            public void run() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("run.()V", this);
                    return;
                }
                VoiceSession.this.readPcm(bufferSize);
            }
        }, "h5-pcm-record");
        recordThread.start();
        return true;
    }

    /**
     * Record-thread loop: reads up to bufferSize bytes, appends them under fileLock and adds them
     * to pcmBytes, until reading is cleared, the recorder or stream is gone, an error occurs or
     * maxDurationMs passes. Errors go through abortRecording, so stopRecord later reports 20105.
     * Reaching the limit only flips the flags; the file stays open until stopRecord finalizes it.
     * Each way out of the loop ends at stopAudioRecord.
     */
    private void readPcm(int bufferSize) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(I)V", new Object[]{this, Integer.valueOf(bufferSize)});
            return;
        }
        byte[] buffer = new byte[bufferSize];
        while (reading) {
            // Read into a local once per pass, so the null check and the read use the same object.
            AudioRecord audioRecord = this.audioRecord;
            if (audioRecord == null) {
                break;
            }
            int read;
            try {
                read = audioRecord.read(buffer, 0, buffer.length);
            } catch (Exception e) {
                Logger.errorWithStack("H5VoiceSession", "pcm read failed", e);
                abortRecording();
                break;
            }
            // A stop requested while read was blocked ends the loop before the buffer is written.
            if (!reading) {
                break;
            }
            if (read < 0) {
                Logger.warn("H5VoiceSession", "pcm read error code=" + read);
                abortRecording();
                break;
            }
            // Zero bytes is not an error; the loop simply reads again.
            if (read == 0) {
                continue;
            }
            synchronized (fileLock) {
                // A null stream means a stop or release already closed it; the samples just read
                // are dropped.
                if (wavStream == null) {
                    break;
                }
                try {
                    wavStream.write(buffer, 0, read);
                    pcmBytes += read;
                } catch (IOException e2) {
                    Logger.errorWithStack("H5VoiceSession", "pcm write failed", e2);
                    abortRecording();
                    break;
                }
            }
            // Example: with maxDurationMs 60000 and recordStartMs 10000, the first pass at or
            // after 70000 ms reaches the limit.
            if (System.currentTimeMillis() - recordStartMs < maxDurationMs) {
                continue;
            }
            // pendingStop keeps isBusy true and lets stopRecord with the same id still finalize
            // the file; it is set only when a file is still attached.
            synchronized (stateLock) {
                if (recording) {
                    recording = false;
                    pendingStop = currentFile != null;
                }
            }
            reading = false;
            Logger.info("H5VoiceSession", "record reach max duration");
            break;
        }
        stopAudioRecord();
    }

    /**
     * Called from the record thread on a read or write failure: ends the loop and marks the
     * session aborted with pendingStop set, so the next matching stopRecord deletes the file and
     * returns 20105 instead of reporting a duration.
     */
    private void abortRecording() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("d.()V", new Object[]{this});
            return;
        }
        reading = false;
        synchronized (stateLock) {
            aborted = true;
            recording = false;
            pendingStop = true;
        }
    }

    /**
     * The order matters: reading is cleared and the recorder stopped, the thread is joined for up
     * to 3 seconds so its last write has finished, and the byte count is taken under fileLock in
     * the same block that closes the stream, so no write can land between them. The header is then
     * rewritten with that count, which is returned even when the file has gone.
     */
    private long finishRecording(File file) throws IOException {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("b.(Ljava/io/File;)J", new Object[]{this, file})).longValue();
        }
        reading = false;
        stopAudioRecord();
        joinRecordThread();
        long bytes;
        synchronized (fileLock) {
            bytes = pcmBytes;
            closeWavStream();
        }
        if (file != null && file.exists()) {
            patchWavHeader(file, bytes);
            return bytes;
        }
        return bytes;
    }

    /**
     * Same shutdown steps as finishRecording, but the byte count is discarded and the AudioRecord
     * is freed and cleared. Each step checks for null, so it can be called when nothing is open,
     * as startRecord does before every start.
     */
    private void releaseRecorder() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("e.()V", new Object[]{this});
            return;
        }
        reading = false;
        stopAudioRecord();
        joinRecordThread();
        synchronized (fileLock) {
            closeWavStream();
            pcmBytes = 0L;
        }
        AudioRecord record = audioRecord;
        audioRecord = null;
        if (record != null) {
            try {
                record.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Stops only a recorder that reports initialized and recording, the same states
     * startPcmRecording checks, and swallows exceptions, so both the record thread's exit and the
     * stop paths can call it.
     */
    private void stopAudioRecord() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("f.()V", new Object[]{this});
            return;
        }
        AudioRecord audioRecord = this.audioRecord;
        if (audioRecord != null && audioRecord.getState() == 1) {
            try {
                if (audioRecord.getRecordingState() == 3) {
                    audioRecord.stop();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Clears the field first, then waits up to 3000 ms; the current-thread check stops the record
     * thread from joining itself. An interrupt during the wait is restored on the thread's
     * interrupt flag instead of being thrown.
     */
    private void joinRecordThread() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("g.()V", new Object[]{this});
            return;
        }
        Thread thread = recordThread;
        recordThread = null;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(3000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Callers hold fileLock; the field is cleared before closing, so the record thread sees null
     * on its next write and stops.
     */
    private void closeWavStream() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("h.()V", new Object[]{this});
            return;
        }
        FileOutputStream out = wavStream;
        wavStream = null;
        if (out == null) {
            return;
        }
        try {
            out.flush();
        } catch (Exception ignored) {
        }
        try {
            out.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a 44-byte little-endian header. The two size fields depend on pcmBytes: offset 4 gets
     * 36 + pcmBytes and offset 40 gets pcmBytes, each capped at Integer.MAX_VALUE; the rate
     * written at offset 24, 16000, matches the recorder setting. Example: 48000 sample bytes put
     * 48036 at offset 4 and 48000 at offset 40.
     */
    private static byte[] buildWavHeader(long pcmBytes) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (byte[]) flashChange._access$dispatch("a.(J)[B", new Object[]{Long.valueOf(pcmBytes)});
        }
        byte[] header = new byte[44];
        header[0] = 82;
        header[1] = 73;
        header[2] = 70;
        header[3] = 70;
        writeInt32(header, 4, (int) Math.min(2147483647L, 36L + pcmBytes));
        header[8] = 87;
        header[9] = 65;
        header[10] = 86;
        header[11] = 69;
        header[12] = 102;
        header[13] = 109;
        header[14] = 116;
        header[15] = 32;
        writeInt32(header, 16, 16);
        writeInt16(header, 20, 1);
        writeInt16(header, 22, 1);
        writeInt32(header, 24, 16000);
        writeInt32(header, 28, 16000);
        writeInt16(header, 32, 1);
        writeInt16(header, 34, 8);
        header[36] = 100;
        header[37] = 97;
        header[38] = 116;
        header[39] = 97;
        writeInt32(header, 40, (int) Math.min(2147483647L, pcmBytes));
        return header;
    }

    /**
     * Overwrites only the first 44 bytes in place and leaves the samples untouched; it relies on
     * startPcmRecording having written a header of the same length.
     */
    private static void patchWavHeader(File file, long pcmBytes) throws IOException {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/io/File;J)V", new Object[]{file, Long.valueOf(pcmBytes)});
            return;
        }
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
        try {
            randomAccessFile.seek(0L);
            randomAccessFile.write(buildWavHeader(pcmBytes));
        } finally {
            randomAccessFile.close();
        }
    }

    /**
     * Writes little-endian, lowest byte first. Example: 16000 (0x3E80) becomes 0x80, 0x3E, 0x00,
     * 0x00.
     */
    private static void writeInt32(byte[] header, int index, int data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.([BII)V", new Object[]{header, Integer.valueOf(index), Integer.valueOf(data)});
            return;
        }
        header[index] = (byte) (data & 255);
        header[index + 1] = (byte) ((data >> 8) & 255);
        header[index + 2] = (byte) ((data >> 16) & 255);
        header[index + 3] = (byte) ((data >> 24) & 255);
    }

    /**
     * Two-byte little-endian; only the low 16 bits of data are kept.
     */
    private static void writeInt16(byte[] header, int index, int data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.([BII)V", new Object[]{header, Integer.valueOf(index), Integer.valueOf(data)});
            return;
        }
        header[index] = (byte) (data & 255);
        header[index + 1] = (byte) ((data >> 8) & 255);
    }

    // ==================== 播放 ====================

    private void preparePlayer(final Context context, final String url, final String filePath, final int position, final int token) {
        // Last step of every play path: checks the token, resets the player, installs prepared,
        // error and completion listeners, sets the file as source and starts asynchronous prepare
        // under a 15-second timeout (20211). onPrepared seeks, starts playback, moves the ids from
        // primary to secondary and reports success. Errors report 20210 before prepare completes
        // and 20212 after.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;II)V", new Object[]{this, context, url, filePath, Integer.valueOf(position), Integer.valueOf(token)});
            return;
        }
        // 防止：播放过程中又发起了新的播放请求，这些旧回调就会错误地执行。
        if (token != sessionId) {
            return;
        }
        final File file = new File(filePath);
        // A file that vanished or emptied since it was chosen clears the primary fields and drops
        // its cache entry; the code is 20208 when url is an http address and 20201 otherwise.
        if (!file.exists() || file.length() <= 0) {
            // 文件不存在或为空
            primaryId = "";
            primaryPath = "";
            removeCache(url);
            notifyResult(VoiceResult.ofCode(isHttpUrl(url) ? 20208 : 20201));
            return;
        }
        try {
            ensurePlayer();
            if (!resetPlayer()) {//播放前先重置播放器
                notifyResult(VoiceResult.ofCode(20210));
                return;
            }
            // 是否已准备完成
            final boolean[] started = {false};
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3953029032579952121L;

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onPrepared.(Landroid/media/MediaPlayer;)V", new Object[]{this, mediaPlayer});
                        return;
                    }
                    if (token != getSessionId()) {
                        return;
                    }
                    // The flag is set as soon as prepare completes, before seeking; the error
                    // listener uses it to choose 20212 over 20210.
                    started[0] = true;
                    try {
                        // A position at or past a known duration is rejected with 20002, and
                        // position 0 skips seeking. Example: with duration 5000, position 5000
                        // fails and 4999 seeks.
                        if (position > 0) {
                            int duration = mediaPlayer.getDuration();
                            if (duration > 0 && position >= duration) {
                                clearIds();
                                notifyResult(VoiceResult.ofCode(20002));
                                return;
                            }
                            mediaPlayer.seekTo(position);
                        }
                    } catch (Exception e) {
                        Logger.errorWithStack("H5VoiceSession", "seek play failed", e);
                        clearIds();
                        notifyResult(VoiceResult.ofCode(20210));
                        return;
                    }
                    try {
                        mediaPlayer.start();
                        // Once playing, the target moves from the primary fields to the secondary
                        // ones, which stopPlayback and onCompletion check.
                        setSecondaryId(url);
                        setSecondaryPath(filePath);
                        setPrimaryId("");
                        setPrimaryPath("");
                        requestAudioFocus(context);
                        // Local-only playback reports the file path with duration 0; otherwise the
                        // url is reported.
                        if (TextUtils.isEmpty(url)) {
                            notifyResult(VoiceResult.ofFile("", filePath, 0));
                        } else {
                            notifyResult(VoiceResult.ofUrl(url));
                        }
                    } catch (Exception startException) {
                        Logger.errorWithStack("H5VoiceSession", "start play failed", startException);
                        clearIds();
                        removeCache(url);
                        notifyResult(VoiceResult.ofCode(20212));
                    }
                }
            });
            this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7053144524226578970L;

                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        return (Boolean) flashChange2._access$dispatch("onError.(Landroid/media/MediaPlayer;II)Z", this, mediaPlayer, Integer.valueOf(what), Integer.valueOf(extra));
                    }
                    // Errors for an old session or after the callback was answered are swallowed;
                    // returning true tells MediaPlayer the error was handled, so the completion
                    // listener is not also called.
                    if (token != getSessionId() || isCallbackDone()) {
                        return true;
                    }
                    Logger.warn("H5VoiceSession", "play error what=" + what + ", extra=" + extra);
                    clearIds();
                    removeCache(url);
                    try {
                        mediaPlayer.reset();
                    } catch (Exception ignored) {
                    }
                    notifyResult(VoiceResult.ofCode(started[0] ? 20212 : 20210));
                    return true;
                }
            });
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7265700926956805463L;

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onCompletion.(Landroid/media/MediaPlayer;)V", new Object[]{this, mediaPlayer});
                        return;
                    }
                    // Clears the secondary fields only when they still belong to this playback, so
                    // a newer request's ids are kept. Completion sends no callback, since the
                    // result went out when playback started.
                    if (url.equals(getSecondaryId()) || filePath.equals(getSecondaryPath())) {
                        setSecondaryId("");
                        setSecondaryPath("");
                    }
                    try {
                        mediaPlayer.reset();
                    } catch (Exception ignored) {
                    }
                    abandonAudioFocus();
                }
            });
            mediaPlayer.setDataSource(file.getAbsolutePath());
            // The timeout scheduled next is cancelled by notifyResult when the prepared or error
            // listener answers first.
            mediaPlayer.prepareAsync();
            // 设置超时
            scheduleTimeout(token, 20211, 15000L);
        } catch (Exception e1) {
            Logger.errorWithStack("H5VoiceSession", "prepare play failed", e1);
            clearIds();
            removeCache(url);
            notifyResult(VoiceResult.ofCode(20210));
        }
    }

    // 从播放缓存中移除（仅对网络URL）
    private void removeCache(String url) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        if (!isHttpUrl(url)) {
            return;
        }
        audioCache.removeEntry(url);
    }

    // 开始一个新的请求会话
    private boolean beginRequest(VoiceCallback callback) {
        // Ends the previous session, telling its pending callback 20203, and installs the new
        // callback. If the player reset fails, the new callback gets 20210 directly and is not
        // stored.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("a.(Lcs/b$b;)Z", new Object[]{this, callback});
        }
        if (!endSession(true)) {
            callback.onResult(VoiceResult.ofCode(20210));
            return false;
        }
        this.callback = callback;
        this.callbackDone = false;
        return true;
    }

    // 结束当前会话
    private boolean endSession(boolean notifyCancel) {
        // Cancels the timeout and bumps sessionId so outstanding asynchronous work is ignored,
        // detaches the callback, clears the ids, resets the player and abandons focus. The old
        // callback hears 20203 only when notifyCancel is set and it was not already answered, and
        // only after all that state is cleared. Returns whether the player reset succeeded.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("a.(Z)Z", new Object[]{this, notifyCancel})).booleanValue();
        }
        cancelTimeout();
        sessionId++;
        VoiceCallback old = callback;
        boolean done = callbackDone;
        callback = null;
        callbackDone = true;
        clearIds();
        boolean reset = resetPlayer();
        abandonAudioFocus();
        if (notifyCancel && old != null && !done) {
            old.onResult(VoiceResult.ofCode(20203));
        }
        return reset;
    }

    // 通知播放结果
    private void notifyResult(VoiceResult result) {
        // Cancels the pending timeout, then marks the callback done before invoking it, so a
        // re-entrant call or a later listener event cannot answer it twice.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcs/b$a;)V", new Object[]{this, result});
            return;
        }
        cancelTimeout();
        VoiceCallback cb = callback;
        if (cb != null && !callbackDone) {
            callbackDone = true;
            cb.onResult(result);
        }
    }

    private void clearIds() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("i.()V", new Object[]{this});
            return;
        }
        primaryId = "";
        secondaryId = "";
        primaryPath = "";
        secondaryPath = "";
    }

    /**
     * Replaces any pending timeout. When it fires for the same session with the callback still
     * unanswered, it bumps sessionId so late download or prepare events are dropped, clears the
     * ids and reports errorCode. Example: a download starts under session 5; after 60000 ms with
     * no result, sessionId becomes 6 and the callback gets 20207.
     */
    private void scheduleTimeout(final int myToken, final int errorCode, long delay) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(IIJ)V", new Object[]{this, Integer.valueOf(myToken), Integer.valueOf(errorCode), Long.valueOf(delay)});
            return;
        }
        cancelTimeout();
        // 定义一个定时任务
        timeoutTask = new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 282201993750369009L;

            @Override
            public void run() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("run.()V", this);
                } else if (myToken == getSessionId() && !isCallbackDone()) {
                    nextSessionId();
                    clearIds();
                    notifyResult(VoiceResult.ofCode(errorCode));
                }
            }
        };
        // 延时执行
        mainHandler.postDelayed(timeoutTask, delay);
    }

    private void cancelTimeout() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("j.()V", new Object[]{this});
            return;
        }
        Runnable task = timeoutTask;
        if (task != null) {
            mainHandler.removeCallbacks(task);
            timeoutTask = null;
        }
    }

    // ==================== 缓存管理 ====================

    private boolean cacheAudio(String url, String cachePath, String playPath) {
        // Wraps recordPathWithAlias so any exception becomes false, which every caller turns into
        // 20209.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, url, cachePath, playPath})).booleanValue();
        }
        try {
            audioCache.recordPathWithAlias(url, cachePath, playPath);
            return true;
        } catch (Exception e) {
            Logger.errorWithStack("H5VoiceSession", "cache play file failed", e);
            return false;
        }
    }

    /**
     * Created on first use and then reused; later requests reset this same player instead of
     * creating another.
     */
    private void ensurePlayer() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("k.()V", new Object[]{this});
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(3);
        }
    }

    /**
     * Returns true when no player exists yet. A failure to stop is ignored, but a failure to reset
     * returns false, which beginRequest reports as 20210 and stopPlayback as 20213.
     */
    private boolean resetPlayer() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("l.()Z", new Object[]{this})).booleanValue();
        }
        MediaPlayer player = mediaPlayer;
        if (player == null) {
            return true;
        }
        try {
            if (player.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception ignored) {
        }
        try {
            mediaPlayer.reset();
            return true;
        } catch (Exception e) {
            Logger.errorWithStack("H5VoiceSession", "reset player failed", e);
            return false;
        }
    }

    /**
     * Returns the metadata duration in milliseconds, 0 when the value is missing, and -1 when
     * reading or parsing throws; getVoiceResult treats -1 as a stop failure (20104) when the byte
     * estimate is also zero.
     */
    private int readDuration(String filePath) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("d.(Ljava/lang/String;)I", new Object[]{this, filePath})).intValue();
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String duration = retriever.extractMetadata(9);// 9 为 METADATA_KEY_DURATION，时长，毫秒单位
            if (TextUtils.isEmpty(duration)) {
                return 0;
            }
            return Integer.parseInt(duration);
        } catch (Exception e) {
            Logger.errorWithStack("H5VoiceSession", "read duration failed", e);
            return -1;
        } finally {
            try {
                // close is used from API level 29, where MediaMetadataRetriever supports it; older
                // levels call release.
                if (Build.VERSION.SDK_INT >= 29) {
                    retriever.close();
                } else {
                    // 释放资源
                    retriever.release();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * A missing AudioManager or any exception is ignored, and the focus request's return value is
     * not checked.
     */
    private void requestAudioFocus(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        try {
            AudioManager am = (AudioManager) context.getApplicationContext().getSystemService("audio");
            if (am != null) {
                // 请求音频焦点：STREAM_MUSIC，AUDIOFOCUS_GAIN_TRANSIENT
                am.requestAudioFocus(null, 3, 2);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the application instance rather than a passed context, so the stop and cleanup paths,
     * which have no context, can call it; it does nothing when that instance is null.
     */
    private void abandonAudioFocus() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("m.()V", new Object[]{this});
            return;
        }
        try {
            Context context = SyveRoApplication.getInstance();
            if (context == null) {
                return;
            }
            AudioManager am = (AudioManager) context.getSystemService("audio");
            if (am != null) {
                am.abandonAudioFocus(null);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Puts upload results on the main thread; unlike notifyResult it does not touch the playback
     * session, the timeout or callbackDone.
     */
    private void postResult(final VoiceCallback voiceCallback, final VoiceResult result) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcs/b$b;Lcs/b$a;)V", new Object[]{this, voiceCallback, result});
        } else {
            mainHandler.post(new Runnable() {

                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7210150292131945405L;

                @Override
                public void run() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("run.()V", this);
                    } else {
                        voiceCallback.onResult(result);
                    }
                }
            });
        }
    }

    // ==================== 工具方法 ====================

    private VoiceFileIndex getCache() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (VoiceFileIndex) flashChange._access$dispatch("a.(Lcs/b;)Lcs/a;", new Object[]{this});
        }
        return audioCache;
    }

    /**
     * Maps the body to an UploadResult: empty, unparsable, or lacking either data.url or
     * data.previewUrl gives 20305, an error flag gives 20303, and code 0 carries both urls.
     * Example: {"data":{"url":"u","previewUrl":"p"}} succeeds; {"errcode":1} gives 20303.
     */
    private UploadResult parseUploadResponse(String responseBody) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (UploadResult) flashChange._access$dispatch("e.(Ljava/lang/String;)Lcs/b$c;", new Object[]{this, responseBody});
        }
        if (TextUtils.isEmpty(responseBody)) {
            return new UploadResult(20305);
        }
        try {
            JSONObject json = new JSONObject(responseBody);
            if (hasError(json)) {
                return new UploadResult(20303);
            }
            JSONObject data = json.optJSONObject("data");
            String url = data == null ? "" : data.optString("url");
            String previewUrl = data == null ? "" : data.optString("previewUrl");
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(previewUrl)) {
                return new UploadResult(0, url, previewUrl);
            }
            return new UploadResult(20305);
        } catch (Exception e) {
            Logger.errorWithStack("H5VoiceSession", "parse upload url failed", e);
            return new UploadResult(20305);
        }
    }

    /**
     * Any one flag marks failure: a non-null errcode other than 0 (a non-numeric value counts as
     * -1), a non-null ret that is false, a non-null err that is a nonzero number, a non-empty
     * string or any other type, or a non-empty errmsg. Example: {"errcode":0,"errmsg":""} passes
     * and {"ret":false} fails.
     */
    private static boolean hasError(JSONObject responseBody) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("a.(Lorg/json/JSONObject;)Z", new Object[]{responseBody})).booleanValue();
        }
        if (responseBody.has("errcode") && !responseBody.isNull("errcode") && responseBody.optInt("errcode", -1) != 0) {
            return true;
        }
        if (responseBody.has("ret") && !responseBody.isNull("ret") && !responseBody.optBoolean("ret", true)) {
            return true;
        }
        if (responseBody.has("err") && !responseBody.isNull("err")) {
            Object errValue = responseBody.opt("err");
            if (errValue instanceof Number) {
                if (((Number) errValue).intValue() != 0) {
                    return true;
                }
            } else if (errValue instanceof String) {
                if (!TextUtils.isEmpty((String) errValue)) {
                    return true;
                }
            } else if (errValue != null) {
                return true;
            }
        }
        return responseBody.has("errmsg")
                && !responseBody.isNull("errmsg")
                && !TextUtils.isEmpty(responseBody.optString("errmsg"));
    }

    private static boolean isHttpUrl(String id) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("b.(Ljava/lang/String;)Z", new Object[]{id})).booleanValue();
        }
        // Case-sensitive prefix check; the argument must not be null, since startsWith is called
        // on it.
        return id.startsWith("http://") || id.startsWith("https://");
    }

    /**
     * Compares canonical paths, so '..' segments and symbolic links are resolved first; the
     * directory itself also counts, and an IOException counts as outside. Example:
     * im_audio/../x.wav resolves beside the directory and fails.
     */
    private static boolean isInAudioDir(Context context, File file) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/io/File;)Z", new Object[]{context, file})).booleanValue();
        }
        try {
            String audioDirPath = new File(StorageUtils.getDirectory(context.getApplicationContext(), "im_audio")).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(audioDirPath) || filePath.startsWith(audioDirPath + File.separator);
        } catch (IOException ignored) {
            return false;
        }
    }

    /**
     * Ignores null and missing files; the result of delete is not checked.
     */
    private static void deleteFile(File file) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.(Ljava/io/File;)V", new Object[]{file});
        } else if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Message text for each code; codes not listed, such as 20999, get the generic failure text
     * from the default branch.
     */
    private static String errorMessage(int code) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("c.(I)Ljava/lang/String;", new Object[]{Integer.valueOf(code)});
        }
        switch (code) {
            case 20001:
                return "未获得麦克风权限，请授权后重新开始录音";
            case 20002:
                return "参数缺失或类型错误";
            case 20003:
                return "页面上下文不可用";
            case 20101:
                return "已有录音进行中或录音器忙碌";
            case 20102:
                return "录音ID不匹配或录音尚未就绪";
            case 20103:
                return "录音启动失败";
            case 20104:
                return "停止录音失败";
            case 20105:
                return "录音异常或已取消";
            case 20106:
                return "录音文件为空";
            case 20107:
                return "录音时长无效";
            case 20108:
                return "录音时长不能少于1秒，请重新录制";
            case 20201:
                return "本地音频不存在或为空";
            case 20202:
                return "播放地址不匹配或没有正在播放的音频";
            case 20203:
                return "播放已取消";
            case 20204:
                return "本地音频地址无效或不支持";
            case 20205:
                return "创建音频下载任务失败";
            case 20206:
                return "音频下载失败";
            case 20207:
                return "音频下载超时";
            case 20208:
                return "下载的音频为空";
            case 20209:
                return "音频缓存处理失败";
            case 20210:
                return "音频准备失败";
            case 20211:
                return "音频准备超时";
            case 20212:
                return "音频解码或播放失败";
            case 20213:
                return "停止播放失败";
            case 20301:
                return "录音ID与文件路径不匹配或文件无效";
            case 20302:
                return "请先停止录音";
            case 20303:
                return "音频上传失败";
            case 20304:
                return "音频上传超时";
            case 20305:
                return "音频上传响应无效";
            default:
                return "音频操作失败";
        }
    }

    private void resetBusy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("n.()V", new Object[]{this});
            return;
        }
        synchronized (stateLock) {
            busy = false;
        }
    }

    /**
     * True only while startRecord or stopRecord holds busy; together with isBusy it blocks
     * playback and upload.
     */
    private boolean isProcessing() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("o.()Z", new Object[]{this})).booleanValue();
        }
        synchronized (stateLock) {
            return busy;
        }
    }

    private Handler getMainHandler() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Handler) flashChange._access$dispatch("c.(Lcs/b;)Landroid/os/Handler;", new Object[]{this});
        }
        return mainHandler;
    }

    /**
     * These accessors let the anonymous listeners read and change session fields through methods,
     * each with the same $flashChange forwarding as the rest.
     */
    private int getSessionId() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("b.(Lcs/b;)I", new Object[]{this})).intValue();
        }
        return sessionId;
    }

    /**
     * Used by a firing timeout to invalidate late events for its session without the player reset
     * and callback handling that endSession performs.
     */
    private void nextSessionId() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("i.(Lcs/b;)I", new Object[]{this});
        } else {
            sessionId++;
        }
    }

    private boolean isCallbackDone() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("e.(Lcs/b;)Z", new Object[]{this})).booleanValue();
        }
        return callbackDone;
    }

    private String getSecondaryId() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("f.(Lcs/b;)Ljava/lang/String;", new Object[]{this});
        }
        return secondaryId;
    }

    private String getSecondaryPath() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("g.(Lcs/b;)Ljava/lang/String;", new Object[]{this});
        }
        return secondaryPath;
    }

    private String setSecondaryId(String value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("c.(Lcs/b;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, value});
        }
        secondaryId = value;
        return value;
    }

    private String setSecondaryPath(String value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("d.(Lcs/b;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, value});
        }
        secondaryPath = value;
        return value;
    }

    private String setPrimaryPath(String value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("e.(Lcs/b;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, value});
        }
        primaryPath = value;
        return value;
    }

    private String setPrimaryId(String value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("b.(Lcs/b;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, value});
        }
        primaryId = value;
        return value;
    }

    /**
     * Walks the exception and its cause chain; a SocketTimeoutException, or any class whose simple
     * name contains "timeout" in any letter case, counts. Example: an IOException caused by a
     * SocketTimeoutException returns true, while a ConnectException with no cause returns false.
     */
    private static boolean isTimeout2(Throwable throwable) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("b.(Ljava/lang/Throwable;)Z", new Object[]{throwable})).booleanValue();
        }
        Throwable current = throwable;
        while (current != null) {
            if (current instanceof SocketTimeoutException) {
                return true;
            }
            String name = current.getClass().getSimpleName();
            if (name != null && name.toLowerCase().contains("timeout")) {
                return true;
            }
            current = current.getCause();
        }
        return false;
    }

    /**
     * Receives one VoiceResult per request; code 0 means success, and the other fields then say
     * what succeeded.
     */
    public interface VoiceCallback {
        void onResult(VoiceResult voiceResult);
    }

    /**
     * Immutable outcome: code 0 with whichever of recordId, filePath, url and durationMs apply, or
     * a nonzero code with its message and empty fields.
     */
    public static final class VoiceResult {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7971413116675141058L;

        public final int code;
        public final String message;
        public final String recordId;
        public final String filePath;
        public final String url;
        public final int durationMs;

        /**
         * Null strings become empty, so readers can use every string field without null checks.
         */
        private VoiceResult(int code, String message, String recordId, String filePath, String url, int durationMs) {
            this.code = code;
            this.message = message == null ? "" : message;
            this.recordId = recordId == null ? "" : recordId;
            this.filePath = filePath == null ? "" : filePath;
            this.url = url == null ? "" : url;
            this.durationMs = durationMs;
        }

        public static VoiceResult empty() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (VoiceResult) flashChange._access$dispatch("a.()Lcs/b$a;", new Object[0]);
            }
            // Success with no details; stopPlayback returns it when no url is known.
            return new VoiceResult(0, "", "", "", "", 0);
        }

        public static VoiceResult ofRecordId(String recordId) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (VoiceResult) flashChange._access$dispatch("a.(Ljava/lang/String;)Lcs/b$a;", new Object[]{recordId});
            }
            return new VoiceResult(0, "", recordId, "", "", 0);
        }

        public static VoiceResult ofFile(String recordId, String filePath, int durationMs) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (VoiceResult) flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;I)Lcs/b$a;", new Object[]{recordId, filePath, Integer.valueOf(durationMs)});
            }
            return new VoiceResult(0, "", recordId, filePath, "", durationMs);
        }

        public static VoiceResult ofUrl(String url) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (VoiceResult) flashChange._access$dispatch("b.(Ljava/lang/String;)Lcs/b$a;", new Object[]{url});
            }
            return new VoiceResult(0, "", "", "", url, 0);
        }

        public static VoiceResult ofCode(int code) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (VoiceResult) flashChange._access$dispatch("a.(I)Lcs/b$a;", new Object[]{Integer.valueOf(code)});
            }
            // Only this factory fills message, taking it from errorMessage.
            return new VoiceResult(code, errorMessage(code), "", "", "", 0);
        }
    }

    /**
     * Parsed upload response: code 0 with both urls on success, otherwise a VoiceResult error code
     * with empty urls.
     */
    public static final class UploadResult {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4539696143318896056L;

        public final int code;
        public final String url;
        public final String previewUrl;

        public UploadResult(int code) {
            this(code, "", "");
        }

        /**
         * Null urls are stored as empty strings, as in VoiceResult.
         */
        public UploadResult(int code, String url, String previewUrl) {
            this.code = code;
            this.url = url == null ? "" : url;
            this.previewUrl = previewUrl == null ? "" : previewUrl;
        }
    }
}
