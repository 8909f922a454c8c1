/*
 * Exposes the app's file storage to a Flipper desktop client by registering one receiver for each
 * desktop method name on the connection given to runBusiness. Each receiver reads its fields from
 * the incoming object, answers missing fields with commonError, hands the file work to
 * FileStorageUtil, and replies through commonSuccess or commonError. The root listing, the
 * single-file pull and the chunked pull also push results as separate messages with
 * connection.send, using the app method names. Chunked upload needs three calls in order that
 * share one seqId: create the temp file, write the segments, then complete, which unzips. Private
 * converters turn the preview, split-info and split-data beans into Flipper objects and arrays.
 */
package ctrip.android.triptools.plugin;

import static ctrip.android.triptools.plugin.FlipperResponderKt.commonError;
import static ctrip.android.triptools.plugin.FlipperResponderKt.commonSuccess;

import android.text.TextUtils;

import com.facebook.flipper.core.FlipperArray;
import com.facebook.flipper.core.FlipperConnection;
import com.facebook.flipper.core.FlipperObject;
import com.facebook.flipper.core.FlipperReceiver;
import com.facebook.flipper.core.FlipperResponder;

import ctrip.android.triptools.business.ITripToolsPlugin;
import ctrip.foundation.filestorage.bean.FileSplitData;
import ctrip.foundation.filestorage.bean.FileSplitInfo;
import ctrip.foundation.filestorage.bean.FileStoragePreviewData;
import ctrip.foundation.filestorage.util.FileStorageUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.List;

/**
 * <p>
 * Flipper File管理 相关插件
 *
 */
public final class FileStorageFlipperPlugin extends ITripToolsPlugin {
    /**
     * Returned by getId and used as this plugin's identifier on the Flipper connection.
     */
    public static final String PLUGIN_ID = "CTFileStorageFlipperPlugin";
    /**
     * The desktopSend names are incoming methods registered with connection.receive in
     * runBusiness.
     */
    public static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_FILE_STORAGE_PREVIEW = "desktopSendFileStoragePreview";
    public static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_FILE_PATH_FIRST_DETAILS = "desktopSendFilePathFirstDetails";
    public static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_WRITE_FILE_DATA = "desktopSendWriteFileData";
    public static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_PULL_FILE_DATA = "desktopSendPullFileData";
    public static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_DELETE_FILE = "desktopSendDeleteFile";
    public static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_RENAME_FILE = "desktopSendRenameFile";
    /**
     * The appSend names are outgoing methods passed to connection.send; appSendWriteFileData
     * carries the reply to a single-file pull, and appSendSplitWriteFileData carries each segment
     * of a chunked pull.
     */
    public static final String PLUGIN_METHOD_NAME_APP_SEND_FILE_STORAGE_PREVIEW = "appSendFileStoragePreview";
    public static final String PLUGIN_METHOD_NAME_APP_SEND_WRITE_FILE_DATA = "appSendWriteFileData";
    public static final String PLUGIN_METHOD_NAME_APP_SEND_SPLIT_WRITE_FILE_DATA = "appSendSplitWriteFileData";
    public static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_PUSH_SPLIT_FILE_DATA = "desktopSendPushSplitFileData";
    public static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_SPLIT_WRITE_FILE_DATA = "desktopSendSplitWriteFileData";
    public static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_SPLIT_WRITE_FILE_DATA_COMPLETE = "desktopSendSplitWriteFileDataComplete";
    public static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_PULL_SPLIT_FILE_DATA = "desktopSendPullSplitFileData";
    public static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_PULL_PREVIEW_FILE = "desktopSendPullPreviewFile";// 一次性拉取全部的文件

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, when HOLDER is first loaded
     * by the first getInstance call, so no explicit locking is needed.
     */
    public static FileStorageFlipperPlugin getInstance() {
        return HOLDER.INSTANCE;
    }

    private static final class HOLDER {
        private static final FileStorageFlipperPlugin INSTANCE = new FileStorageFlipperPlugin();
    }

    @Override
    public String getId() {
        return PLUGIN_ID;
    }

    /**
     * Registers every receiver once per connection; each block is guarded by a null check, so a
     * null connection registers nothing. The receivers capture connection so they can push later
     * messages on it.
     */
    @Override
    public void runBusiness(final FlipperConnection connection) {
        // Flipper 发送 desktopSendFileStoragePreview 的请求，拉取主目录
        // APP 将主目录的 数据 全部返回给 Flipper

        if (connection != null) {
            // Ignores the request fields and never answers through the responder; the whole root
            // listing goes out as a separate appSendFileStoragePreview message under the key
            // "fileDir".
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_FILE_STORAGE_PREVIEW, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) {
                    List<FileStoragePreviewData> previewDataList = FileStorageUtil.getFileStoragePreviewDataList();
                    FlipperArray modules = convertFlipperArray(previewDataList);
                    FlipperObject object = new FlipperObject.Builder()
                            .put("fileDir", modules)
                            .build();
                    connection.send(PLUGIN_METHOD_NAME_APP_SEND_FILE_STORAGE_PREVIEW, object);
                }
            });
        }

        // Flipper 请求二级目录的数据
        // type 分文件夹和文件
        // name 目录名或者文件名
        // parent 上一级的目录名
        // 客户端将数据返回给Flipper
        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_FILE_PATH_FIRST_DETAILS, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) {
                    // A null request object turns every field into null, so it falls into the
                    // empty-field error below instead of throwing.
                    String type = flipperObject != null ? (String) flipperObject.get("type") : null;
                    String name = flipperObject != null ? (String) flipperObject.get("name") : null;
                    String parent = flipperObject != null ? (String) flipperObject.get("parent") : null;
                    // type is required here even though only name and parent are passed to the
                    // lookup.
                    if (TextUtils.isEmpty(type) || TextUtils.isEmpty(name) || TextUtils.isEmpty(parent)) {
                        if (flipperResponder != null) {
                            commonError(flipperResponder, "type/name/parent cant be Empty");
                        }
                        return;
                    }
                    List<FileStoragePreviewData> previewDataList =
                            FileStorageUtil.getFilePathFirstChildPreviewDataList(name, parent);
                    // Each child entry is converted recursively, so a folder's nested children
                    // arrive as nested arrays.
                    FlipperArray objArray = FileStorageFlipperPlugin.this.convertFlipperArray(previewDataList);
                    if (flipperResponder != null) {
                        commonSuccess(flipperResponder, objArray);
                    }
                }
            });
        }


        // 写文件
        if (connection != null) {
            // Writes the given fileData into the file named by name under parent and reports
            // whether writeFileDataToFile returned true.
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_WRITE_FILE_DATA, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) throws Exception {
                    String fileData = flipperObject != null ? (String) flipperObject.get("fileData") : null;
                    String type = flipperObject != null ? (String) flipperObject.get("type") : null;
                    String name = flipperObject != null ? (String) flipperObject.get("name") : null;
                    String parent = flipperObject != null ? (String) flipperObject.get("parent") : null;
                    if (TextUtils.isEmpty(fileData) || TextUtils.isEmpty(type) || TextUtils.isEmpty(name) || TextUtils.isEmpty(parent)) {
                        if (flipperResponder != null) {
                            commonError(flipperResponder, "fileData/type/name/parent cant be Empty");
                        }
                        return;
                    }
                    // The returned boolean picks the reply: true gives a plain success, false
                    // gives the "writeFileDataToFile failed" error.
                    boolean success = FileStorageUtil.writeFileDataToFile(fileData, name, parent);
                    if (success) {
                        commonSuccess(flipperResponder);
                    } else {
                        if (flipperResponder != null) {
                            commonError(flipperResponder, "writeFileDataToFile failed");
                        }
                    }
                }
            });
        }

        // 拉取单个文件的内容
        // 通过 data base64 的形式下发
        if (connection != null) {
            // Answers in two steps: an immediate empty success on the responder, then the file
            // content as a separate appSendWriteFileData message.
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_PULL_FILE_DATA, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) {
                    String seqId = flipperObject != null ? (String) flipperObject.get("seqId") : null;
                    String type = flipperObject != null ? (String) flipperObject.get("type") : null;
                    String name = flipperObject != null ? (String) flipperObject.get("name") : null;
                    String parent = flipperObject != null ? (String) flipperObject.get("parent") : null;
                    if (TextUtils.isEmpty(seqId) || TextUtils.isEmpty(type) || TextUtils.isEmpty(name) || TextUtils.isEmpty(parent)) {
                        if (flipperResponder != null) {
                            commonError(flipperResponder, "fileData/type/name/parent cant be Empty");
                        }
                        return;
                    }
                    // The acknowledgement goes out before the file is read, so the desktop
                    // receives success even if reading later yields no data.
                    if (flipperResponder != null) {
                        commonSuccess(flipperResponder);
                    }
                    // Echoes type, name, parent and seqId next to the content, so the desktop can
                    // pair this message with the request that carried the same seqId.
                    FlipperObject object = new FlipperObject.Builder()
                            .put("type", type)
                            .put("name", name)
                            .put("parent", parent)
                            .put("seqId", seqId)
                            .put("fileData", FileStorageUtil.getFileBase64Data(name, parent))
                            .build();
                    connection.send(PLUGIN_METHOD_NAME_APP_SEND_WRITE_FILE_DATA, object);
                }
            });
        }

        // 删除文件
        if (connection != null) {
            // Only name and parent are required; type is not read.
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_DELETE_FILE, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) throws Exception {
                    String name = flipperObject != null ? (String) flipperObject.get("name") : null;
                    String parent = flipperObject != null ? (String) flipperObject.get("parent") : null;
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(parent)) {
                        if (flipperResponder != null) {
                            commonError(flipperResponder, "name/parent cant be Empty");
                        }
                        return;
                    }
                    // Any value returned by deleteSelectFile is not consulted, so any request with
                    // both fields present is answered with success.
                    FileStorageUtil.deleteSelectFile(name, parent);
                    if (flipperResponder != null) {
                        commonSuccess(flipperResponder);
                    }
                }
            });
        }

        // 重命名文件
        if (connection != null) {
            // Renames the entry name under parent to targetName; all three fields must be
            // non-empty.
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_RENAME_FILE, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) throws Exception {
                    String name = flipperObject != null ? (String) flipperObject.get("name") : null;
                    String targetName = flipperObject != null ? (String) flipperObject.get("targetName") : null;
                    String parent = flipperObject != null ? (String) flipperObject.get("parent") : null;
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(parent) || TextUtils.isEmpty(targetName)) {
                        if (flipperResponder != null) {
                            commonError(flipperResponder, "name/parent/targetName cant be Empty");
                        }
                        return;
                    }
                    // Argument order is target first, then current name, then parent; a false
                    // result is reported as the old file not existing.
                    boolean renameResult = FileStorageUtil.renameSelectFile(targetName, name, parent);
                    if (renameResult) {
                        if (flipperResponder != null) {
                            commonSuccess(flipperResponder);
                        }
                    } else {
                        if (flipperResponder != null) {
                            commonError(flipperResponder, "Old File not exist!");
                        }
                    }
                }
            });
        }

        // 分段传文件第一段 即 创建临时文件
        if (connection != null) {
            // First step of a chunked upload: creates or resets the temp file keyed by seqId
            // before any segment is written.
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_PUSH_SPLIT_FILE_DATA, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) throws Exception {
                    String type = flipperObject != null ? (String) flipperObject.get("type") : null;
                    String zipName = flipperObject != null ? (String) flipperObject.get("zipName") : null;
                    String name = flipperObject != null ? (String) flipperObject.get("name") : null;
                    String parent = flipperObject != null ? (String) flipperObject.get("parent") : null;
                    String seqId = flipperObject != null ? (String) flipperObject.get("seqId") : null;
                    // segmentSize arrives as an Integer object and totalSize as a String, so they
                    // are read with different casts.
                    Integer segmentSize = flipperObject != null ? (Integer) flipperObject.get("segmentSize") : null;
                    String totalSizeStr = flipperObject != null ? (String) flipperObject.get("totalSize") : null;
                    long totalSize = 0;
                    // Parsing runs before validation: a missing totalSize gives 0 and is then
                    // rejected by the empty check, while a non-numeric one such as "abc" passes
                    // that check and reaches createFixTmpFile with totalSize 0.
                    try {
                        totalSize = totalSizeStr != null ? Long.parseLong(totalSizeStr) : 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // zipName is not validated and may be null; parent and segmentSize are
                    // required even though neither is passed to createFixTmpFile.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(type) || TextUtils.isEmpty(parent) ||
                            TextUtils.isEmpty(seqId) || TextUtils.isEmpty(totalSizeStr) || segmentSize == null) {
                        if (flipperResponder != null) {
                            commonError(flipperResponder, "name/parent/seqId/segmentSize/totalSize cant be Empty");
                        }
                        return;
                    }
                    // 创建或者刷新临时文件
                    boolean success = FileStorageUtil.createFixTmpFile(type, name, zipName, seqId, totalSize);
                    if (success) {
                        if (flipperResponder != null) {
                            commonSuccess(flipperResponder);
                        }
                    } else {
                        if (flipperResponder != null) {
                            commonError(flipperResponder, "Create Tmp File Failed");
                        }
                    }
                }
            });
        }


        // 分段传文件 中间段数据
        if (connection != null) {
            // Middle step of a chunked upload: each call writes one base64 segment into the temp
            // file created earlier with the same seqId.
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_SPLIT_WRITE_FILE_DATA, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) throws Exception {
                    String seqId = flipperObject != null ? (String) flipperObject.get("seqId") : null;
                    String type = flipperObject != null ? (String) flipperObject.get("type") : null;
                    String zipName = flipperObject != null ? (String) flipperObject.get("zipName") : null;
                    String name = flipperObject != null ? (String) flipperObject.get("name") : null;
                    String parent = flipperObject != null ? (String) flipperObject.get("parent") : null;
                    Integer segmentIndex = flipperObject != null ? (Integer) flipperObject.get("segmentIndex") : null;
                    Integer segmentSize = flipperObject != null ? (Integer) flipperObject.get("segmentSize") : null;
                    String fileData = flipperObject != null ? (String) flipperObject.get("fileData") : null;
                    // segmentIndex and segmentSize must be present because writeFileWithSeek
                    // receives both; zipName is again optional.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(parent) || TextUtils.isEmpty(seqId) ||
                            TextUtils.isEmpty(type) || TextUtils.isEmpty(fileData) || segmentIndex == null || segmentSize == null) {
                        if (flipperResponder != null) {
                            commonError(flipperResponder, "name/parent/seqId/type/fileData/segmentSize/segmentIndex cant be Empty");
                        }
                        return;
                    }
                    // A false result is sent back as an error for this segment only; this receiver
                    // keeps no state, so the desktop decides whether to resend.
                    boolean success = FileStorageUtil.writeFileWithSeek(type, name, zipName, seqId, segmentIndex, segmentSize, fileData);
                    if (success) {
                        if (flipperResponder != null) {
                            commonSuccess(flipperResponder);
                        }
                    } else {
                        if (flipperResponder != null) {
                            commonError(flipperResponder, "writeFileWithSeek Failed");
                        }
                    }
                }
            });
        }


        // 分段传文件 完成后解压临时文件
        if (connection != null) {
            // Final step of a chunked upload: after the segments are written, unzipTmpFile turns
            // the temp file for seqId into name under parent.
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_SPLIT_WRITE_FILE_DATA_COMPLETE, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) throws Exception {
                    String seqId = flipperObject != null ? (String) flipperObject.get("seqId") : null;
                    String type = flipperObject != null ? (String) flipperObject.get("type") : null;
                    String zipName = flipperObject != null ? (String) flipperObject.get("zipName") : null;
                    String name = flipperObject != null ? (String) flipperObject.get("name") : null;
                    String parent = flipperObject != null ? (String) flipperObject.get("parent") : null;
                    // zipName is passed on unvalidated, as in the two earlier steps, so all three
                    // steps see the same value the desktop sent.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(parent) || TextUtils.isEmpty(seqId) ||
                            TextUtils.isEmpty(type)) {
                        if (flipperResponder != null) {
                            commonError(flipperResponder, "name/parent/seqId/type cant be Empty");
                        }
                        return;
                    }
                    boolean success = FileStorageUtil.unzipTmpFile(zipName, seqId, name, parent, type);
                    if (success) {
                        if (flipperResponder != null) {
                            commonSuccess(flipperResponder);
                        }
                    } else {
                        if (flipperResponder != null) {
                            commonError(flipperResponder, "unzipTmpFile Failed");
                        }
                    }
                }
            });
        }


        // 分片拉取文件
        if (connection != null) {
            // Chunked download: the fields are checked on the receiving thread, and the file work
            // and all sends run on a background thread.
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_PULL_SPLIT_FILE_DATA, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, final FlipperResponder flipperResponder) {
                    // These locals are final because the Runnable below captures them.
                    final String seqId = flipperObject != null ? (String) flipperObject.get("seqId") : null;
                    final String type = flipperObject != null ? (String) flipperObject.get("type") : null;
                    final String name = flipperObject != null ? (String) flipperObject.get("name") : null;
                    final String parent = flipperObject != null ? (String) flipperObject.get("parent") : null;
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(parent) || TextUtils.isEmpty(seqId) ||
                            TextUtils.isEmpty(type)) {
                        if (flipperResponder != null) {
                            commonError(flipperResponder, "name/parent/seqId/type cant be Empty");
                        }
                        return;
                    }
                    ThreadUtils.runOnBackgroundThread(new Runnable() {
                        @Override
                        public void run() {
                            // The responder is answered from the background thread with the split
                            // metadata; a null splitInfo still yields a success carrying an empty
                            // object.
                            FileSplitInfo splitInfo = FileStorageUtil.getFileSplitInfo(seqId, name, parent);
                            if(flipperResponder!=null){
                                commonSuccess(flipperResponder, FileStorageFlipperPlugin.this.convertSplitInfoToFlipperObj(splitInfo));
                            }
                            // The loop bound comes from getFileSplitCount, not from the
                            // segmentCount inside splitInfo; a count of 0 or less sends no
                            // segments.
                            int segmentCount = FileStorageUtil.getFileSplitCount(type, seqId, name, parent);
                            int segmentIndex = 0;
                            // Segments are sent in index order, one appSendSplitWriteFileData
                            // message each; for a count of 3 the indexes sent are 0, 1 and 2.
                            while (segmentIndex < segmentCount) {
                                FileSplitData splitData = FileStorageUtil.getFileSplitData(seqId, name, parent, segmentIndex, type);
                                connection.send(PLUGIN_METHOD_NAME_APP_SEND_SPLIT_WRITE_FILE_DATA, FileStorageFlipperPlugin.this.convertSplitDataToFlipperObj(splitData));
                                segmentIndex++;
                            }
                        }
                    });

                }
            });
        }

        // 一次性拉取全部文件
        if (connection != null) {
            // Returns a whole file's preview in one response instead of in segments.
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_PULL_PREVIEW_FILE, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) throws Exception {
                    final String type = flipperObject != null ? (String) flipperObject.get("type") : null;
                    final String name = flipperObject != null ? (String) flipperObject.get("name") : null;
                    final String parent = flipperObject != null ? (String) flipperObject.get("parent") : null;
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(parent) || TextUtils.isEmpty(type)) {
                        if (flipperResponder != null) {
                            commonError(flipperResponder, "name/parent/type cant be Empty");
                        }
                        return;
                    }
                    // Only type "File" is accepted, in any letter case, so "file" passes and
                    // "Folder" is rejected.
                    if(!"File".equalsIgnoreCase(type)){
                        if (flipperResponder != null) {
                            commonError(flipperResponder, "type Must be File!");
                        }
                        return;
                    }
                    // An empty or null preview string covers both a missing file and an empty
                    // file, and both give the same error.
                    String data = FileStorageUtil.getFilePreviewData(name,parent,type);
                    if (TextUtils.isEmpty(data)) {
                        if (flipperResponder != null) {
                            commonError(flipperResponder, "Preview File don't exist or empty!");
                        }
                        return;
                    }
                    if (flipperResponder != null) {
                        // The preview string goes in "data" with the message "success", in place
                        // of the default message.
                        commonSuccess(flipperResponder,data,"success");
                    }
                }
            });
        }

    }


    /**
     * 格式转换
     */
    private FlipperObject convertFlipperObj(FileStoragePreviewData data) {
        // Builds one preview entry; "child" is filled through convertFlipperArray, which calls
        // back into this method for each child, so a directory tree becomes nested arrays to any
        // depth.
        return new FlipperObject.Builder()
                .put("size", data.getSize())
                .put("type", data.getType())
                .put("name", data.getName())
                .put("parent", data.getParent())
                .put("child", convertFlipperArray(data.getChild()))
                .put("cnt", data.getCnt())
                .put("lastModifiedTime", data.getLastModifiedTime())
                .build();
    }


    /**
     * 分段信息格式转换
     */
    private FlipperObject convertSplitInfoToFlipperObj(FileSplitInfo data) {
        // A null bean yields an empty object, so callers never get null; the chunked-pull reply
        // relies on this.
        FlipperObject.Builder builder = new FlipperObject.Builder();
        if (data != null) {
            builder.put("type", data.getType())
                    .put("zipName", data.getZipName())
                    .put("name", data.getName())
                    .put("parent", data.getParent())
                    .put("seqId", data.getSeqId())
                    .put("segmentSize", data.getSegmentSize())
                    .put("segmentCount", data.getSegmentCount())
                    .put("totalSize", data.getTotalSize());
        }
        // The result keeps the same field names the upload steps read, such as seqId, segmentSize
        // and totalSize.
        return builder.build();
    }

    /**
     * 分段信息数据格式转换
     */
    private FlipperObject convertSplitDataToFlipperObj(FileSplitData data) {
        // Each segment message carries name, parent, seqId and segmentIndex, so the desktop can
        // place the segment without relying on arrival order.
        FlipperObject.Builder builder = new FlipperObject.Builder();
        if (data != null) {
            builder.put("type", data.getType())
                    .put("zipName", data.getZipName())
                    .put("name", data.getName())
                    .put("parent", data.getParent())
                    .put("seqId", data.getSeqId())
                    .put("segmentIndex", data.getSegmentIndex())
                    .put("fileData", data.getFileData());
        }
        return builder.build();
    }

    /**
     * 格式转换
     */
    private FlipperArray convertFlipperArray(List<FileStoragePreviewData> dataList) {
        // Null and empty lists both return an empty array, never null; otherwise the entries keep
        // their list order.
        FlipperArray.Builder builder = new FlipperArray.Builder();
        if (dataList == null || dataList.isEmpty()) return builder.build();
        for (FileStoragePreviewData data : dataList) {
            builder.put(convertFlipperObj(data));
        }
        return builder.build();
    }


}
