/*
 * Browses the app's private data folder, starting at /data/data/<package>, and lets the user open
 * folders, read a file's text in a dialog, or long-press an entry to share it, open it in another
 * app, copy it, zip it or delete it. Every listing is loaded into mFileList through showFileList
 * and followed by a message to mHandler, which binds or refreshes the adapter, sets the scroll
 * position and updates the path label. Tapping into a folder pushes the current scroll position
 * onto a stack, and each step up pops one, so the two must stay paired. Files handed to other apps
 * are first copied into a cache folder, which is deleted in onDestroy.
 */
package ctrip.android.devtools.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ctrip.android.basebusinessui.R;
import ctrip.android.devtools.common.FileListAdapter;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.TaskController;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DevToolsFileBrowserActivity extends Activity {
    private final String LOG_TAG = "DevToolsFileBrowserActivity";
    /**
     * Staging folder for the copies made by share and system open; the whole folder is removed
     * recursively in onDestroy.
     */
    private final String TMP_DIR = FileUtil.CACHE_FOLDER + "/mailcache";
    private final String ZIP_EXT = ".zip";
    private String currentDir = "";
    private List<File> mFileList = new ArrayList<File>();
    private ArrayAdapter<File> mArrayAdapter = null;
    private Button mUpButton = null;
    private TextView mCurrentPathTextView = null;
    private ListView mListView = null;
    /**
     * Static and set in onCreate; browserToParent and the back key stop climbing once currentDir
     * equals it.
     */
    private static String ROOT_DIR = "";
    private final int MENU_ITEM_SHARE = 1;
    private final int MENU_ITEM_SYSTEM = 2;
    private final int MENU_ITEM_COPY = 3;
    private final int MENU_ITEM_ZIP = 4;
    private final int MENU_ITEM_DEL = 5;
    /**
     * One Tuple is pushed for each folder entered by tap and one popped for each step up, so the
     * popped value is the scroll state the parent list had when it was left.
     */
    private Stack<Tuple> positons = new Stack<Tuple>();

    /**
     * Runs on the main thread's looper, since the activity is built there. The first message
     * creates the adapter over mFileList; later ones only notify it, because the adapter holds
     * mFileList itself and sees changes made to it. A Tuple in msg.obj restores a saved scroll
     * position, otherwise the list jumps to its first row.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            System.currentTimeMillis();
            if (mArrayAdapter == null) {
                mArrayAdapter = new FileListAdapter(DevToolsFileBrowserActivity.this,
                        R.layout.common_myctrip_file_browser_item_layout, mFileList);
                mListView.setAdapter(mArrayAdapter);
            } else {
                mArrayAdapter.notifyDataSetChanged();
            }
            if (msg.obj != null) {
                Tuple t = (Tuple) msg.obj;
                mListView.setSelectionFromTop(t.getX(), t.getY());
            } else {
                mListView.setSelection(0);
            }
            mCurrentPathTextView.setText(currentDir);
            return false;
        }
    });

    /**
     * Saved scroll state: x is the adapter position of the first visible row and y is that row's
     * top in pixels relative to the list, the two values setSelectionFromTop takes back.
     */
    class Tuple {
        private int x;
        private int y;

        public Tuple(int x, int y) {
            super();
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Root built from the package name, so a package com.example browses
            // /data/data/com.example.
            ROOT_DIR = "/data/data/" + this.getApplicationContext().getPackageName();
            currentDir = ROOT_DIR;
            setContentView(ctrip.android.devtools.R.layout.common_myctrip_file_browser_layout);
            mUpButton = (Button) findViewById(R.id.btn_up);
            mUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    browserToParent();
                }
            });
            mCurrentPathTextView = (TextView) findViewById(R.id.current_path);
            mCurrentPathTextView.setText(currentDir);
            mListView = (ListView) findViewById(R.id.file_path_list);
            // Makes a long press on a row open the menu built in onCreateContextMenu.
            registerForContextMenu(mListView);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row's File comes from the view tag, and a row whose tag is null does
                    // nothing when tapped.
                    final File file = (File) view.getTag();
                    if (file != null) {
                        if (file.isDirectory()) {
                            currentDir = file.getAbsolutePath();
                            // The first child's top can be negative when it is partly scrolled
                            // off; for example position 12 with top -30 is restored as exactly
                            // that offset when coming back up.
                            View v = mListView.getChildAt(0);
                            int topFileItem = mListView.getFirstVisiblePosition();
                            int top = (v == null) ? 0 : v.getTop();
                            Tuple t = new Tuple(topFileItem, top);
                            positons.push(t);
                            // The directory is listed off the main thread into a separate list,
                            // which is copied into mFileList on the main thread before the
                            // handler message makes the view pick up the change.
                            TaskController.get().executeRunnableOnThread(new Runnable() {

                                @Override
                                public void run() {
                                    final List<File> list = new ArrayList<File>();
                                    showFileList(file.getAbsolutePath(), list);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mFileList.clear();
                                            mFileList.addAll(list);
                                            // Sent with no obj, so a newly opened folder is shown
                                            // from its first row.
                                            mHandler.sendEmptyMessage(0);
                                        }
                                    });
                                }
                            });
                        } else {
                            // Any entry that is not a directory has its whole content read on the
                            // main thread and shown as text in a dialog with a single dismiss
                            // button.
                            String msg = FileUtil.readFile(file.getAbsolutePath());
                            final AlertDialog.Builder b = new AlertDialog.Builder(DevToolsFileBrowserActivity.this);
                            View view1 = View.inflate(DevToolsFileBrowserActivity.this, ctrip.android.devtools.R.layout.debug_file_browser_showtext, null);
                            b.setView(view1);
                            b.setCancelable(true);
                            final AlertDialog dialog = b.create();
                            Button okBtn = (Button) view1.findViewById(ctrip.android.devtools.R.id.ok_bt);
                            okBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            TextView tvv = (TextView) view1.findViewById(ctrip.android.devtools.R.id.text_show_tv);
                            tvv.setText(msg);
                            dialog.show();
                        }

                    }
                }
            });
            // The root listing is loaded before the first message, which creates the adapter.
            showFileList(ROOT_DIR, mFileList);
            mHandler.sendEmptyMessage(0);

        } catch (Exception e) {
            LogUtil.e("", "", e);
        }
    }

    /**
     * Moves one level up unless already at the root. The parent is listed synchronously into
     * mFileList, and the scroll state saved on the way down is popped and sent as msg.obj so the
     * handler restores it.
     */
    private void browserToParent() {

        if (!ROOT_DIR.equals(currentDir)) {
            File f = new File(currentDir);
            if (f.isDirectory()) {
                currentDir = f.getParent();
                showFileList(currentDir, mFileList);
                Message msg = Message.obtain();
                msg.obj = positons.pop();
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below the root, back goes up one folder and returns without calling super, so the
        // activity stays open; at the root super handles back as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (!ROOT_DIR.equals(currentDir)) {
                browserToParent();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Removes every staged copy before the activity goes away.
        deleteFile(new File(TMP_DIR));
        super.onDestroy();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item ids are the MENU_ITEM constants matched in onContextItemSelected, and the fourth
        // argument sets the display order 0 to 4.
        menu.add(0, MENU_ITEM_SHARE, 0, R.string.filebrowser_menu_mail);
        menu.add(0, MENU_ITEM_SYSTEM, 1, "系统打开");
        menu.add(0, MENU_ITEM_COPY, 2, R.string.filebrowser_menu_copy);
        menu.add(0, MENU_ITEM_ZIP, 3, R.string.filebrowser_menu_zip);
        menu.add(0, MENU_ITEM_DEL, 4, R.string.filebrowser_menu_del);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The long-pressed position is looked up in the list's adapter to get the File the menu
        // acts on.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final File file = (File) mListView.getAdapter().getItem(info.position);
        File tmpFile = null;
        String path = null;
        switch (item.getItemId()) {
            case MENU_ITEM_SHARE:
                if (file != null && file.exists() && file.isFile()) {
                    // The file is copied into TMP_DIR under its own name, replacing any earlier
                    // copy, and the copy's URI from FileUtil.getFileUri is shared as a binary
                    // stream; a failed chooser start shows a toast.
                    tmpFile = new File(TMP_DIR + File.separator + file.getName());
                    copy(file, tmpFile);
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_SUBJECT, file.getName());
                    email.putExtra(Intent.EXTRA_TEXT, "");
                    email.putExtra(Intent.EXTRA_STREAM, FileUtil.getFileUri(tmpFile));
                    email.setType("application/octet-stream");
                    try {
                        startActivity(Intent.createChooser(email, "Please choose email client"));
                    } catch (Exception e) {
                        Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case MENU_ITEM_SYSTEM:
                if (file != null && file.exists() && file.isFile()) {
                    // NEW_TASK starts the viewer in its own task, and the read grant lets it open
                    // the staged copy's URI.
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    tmpFile = new File(TMP_DIR + File.separator + file.getName());
                    copy(file, tmpFile);
                    Uri uri1 = FileUtil.getFileUri(tmpFile);
                    String name = file.getName();
                    if (name != null) {
                        String lowercaseName = name.toLowerCase();
                        if (lowercaseName.endsWith(".jpg") || lowercaseName.endsWith(".png")
                                || lowercaseName.endsWith(".jpeg") || lowercaseName.endsWith(".gif")) {
                            intent.setDataAndType(uri1, "image/*");
                        } else {
                            if (lowercaseName.endsWith(".html")) {
                                intent.setDataAndType(uri1, "text/html");
                            } else if (lowercaseName.endsWith(".pdf")) {
                                intent.setDataAndType(uri1, "application/pdf");
                            } else {
                                intent.setDataAndType(uri1, "text/plain");
                            }
                        }
                    }
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(this, "No app can open this file.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case MENU_ITEM_COPY:
                // Target is FileUtil.FOLDER plus the entry's name. A file replaces any file
                // already there; a folder is copied recursively by copyDir into that path, merging
                // with whatever it already holds.
                path = FileUtil.FOLDER + File.separator + file.getName();
                if (file != null && file.exists() && file.isFile()) {
                    tmpFile = new File(path);
                    if (tmpFile.exists()) {
                        tmpFile.delete();
                    }
                    copy(file, tmpFile);
                    Toast.makeText(this, "file has copy to : " + path, Toast.LENGTH_LONG).show();
                } else if (file.isDirectory()) {
                    copyDir(file, new File(path));
                    Toast.makeText(this, "folder has copy to : " + path, Toast.LENGTH_LONG).show();
                }
                break;
            case MENU_ITEM_ZIP:
                // The zip name comes from the entry's name: a folder "logs" gives "logs.zip", a
                // file is cut at its first dot so "app.log.1" gives "app.zip", a name with no dot
                // such as "data" gives "data.zip", and a leading dot keeps the whole name, so
                // ".nomedia" gives ".nomedia.zip".
                String fullName = "";
                try {
                    if (file.isDirectory()) {
                        fullName = file.getName() + ZIP_EXT;
                    } else {
                        String name = file.getName();
                        int dot = name.indexOf(".");
                        fullName = (dot > 0 ? name.substring(0, dot) : name) + ZIP_EXT;
                        // Keeps a zip from overwriting itself: "a.zip" cut at its dot rebuilds
                        // "a.zip", so it becomes "a.zip.zip".
                        if (fullName.equals(name)) {
                            fullName = name + ZIP_EXT;
                        }
                    }
                    LogUtil.d(LOG_TAG, fullName);
                    // The archive is written next to the source, and the list is reloaded from
                    // that parent so the new zip appears. A handler message then refreshes the view.
                    zipFolder(file.getAbsolutePath(), file.getParent() + File.separator + fullName);
                    Toast.makeText(this, "zip success!", Toast.LENGTH_SHORT).show();
                    showFileList(file.getParent(), mFileList);
                    mHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onContextItemSelected", e);
                    Toast.makeText(this, "zip failed!", Toast.LENGTH_SHORT).show();
                }
                break;
            case MENU_ITEM_DEL:
                // Both branches ask for confirmation first; on confirm the entry is removed
                // recursively and the parent folder is reloaded into mFileList and refreshed
                // through the handler.
                if (file.isFile()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DevToolsFileBrowserActivity.this);
                    builder.setTitle("Confirm delete this file?");
                    builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteFile(file);
                            Toast.makeText(DevToolsFileBrowserActivity.this, "delete file success!", Toast.LENGTH_SHORT).show();
                            showFileList(file.getParent(), mFileList);
                            mHandler.sendEmptyMessage(0);
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                } else if (file.isDirectory()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DevToolsFileBrowserActivity.this);
                    builder.setTitle("Confirm delete the entire folder?");
                    builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteFile(file);
                            Toast.makeText(DevToolsFileBrowserActivity.this, "delete folder success!", Toast.LENGTH_SHORT).show();
                            showFileList(file.getParent(), mFileList);
                            mHandler.sendEmptyMessage(0);
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Clears the target list so it holds only the new folder's entries, then fills it; used both
     * on the main thread and on the background listing thread.
     */
    private void showFileList(String dirName, List<File> fileList) {
        if (fileList != null) {
            fileList.clear();
        }
        fillFileList(dirName, fileList);
    }

    /**
     * Leaves the list untouched when the path is missing, is not a directory or cannot be listed,
     * which shows an empty folder after showFileList has cleared it.
     */
    private void fillFileList(String dirName, List<File> fileList) {
        List<File> tmpList = null;
        File currentPath = new File(dirName);
        if (currentPath.exists() && currentPath.isDirectory() && currentPath.listFiles() != null) {
            tmpList = Arrays.asList(currentPath.listFiles());
            // directories first, then by name
            Collections.sort(tmpList, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    if (lhs.isDirectory() && rhs.isFile()) {
                        return -1;
                    } else if (lhs.isFile() && rhs.isDirectory()) {
                        return 1;
                    } else {
                        // String.compareTo is case-sensitive, so uppercase names come before
                        // lowercase ones, for example "Zeta" before "alpha".
                        return lhs.getName().compareTo(rhs.getName());
                    }
                }
            });
            fileList.addAll(tmpList);
        }
    }

    /**
     * Creates only one missing parent level, deletes any existing target, then copies the whole
     * source in a single transferTo call. Errors are logged and not rethrown, and all four streams
     * and channels are closed in the finally block.
     */
    private void copy(File src, File dst) {
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            if (!dst.getParentFile().exists()) {
                dst.getParentFile().mkdir();
            }
            if (dst.exists()) {
                dst.delete();
            }
            inStream = new FileInputStream(src);
            outStream = new FileOutputStream(dst);
            inChannel = inStream.getChannel();
            outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "", e);
        } finally {
            close(inStream);
            close(outStream);
            close(inChannel);
            close(outChannel);
        }
    }

    /**
     * Recursive: mkdirs creates the target path with all missing parents, files are copied with
     * copy and subfolders are handled by calling itself on the matching child path.
     */
    private void copyDir(File src, File dst) {
        dst.mkdirs();
        final File[] files = src.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    copy(files[i], new File(dst.getAbsolutePath() + File.separator + files[i].getName()));
                }
                if (files[i].isDirectory()) {
                    copyDir(files[i], new File(dst.getAbsolutePath() + File.separator + files[i].getName()));
                }
            }
        }
    }

    /**
     * Depth first: a folder's children are removed before the folder itself, because File.delete
     * only removes empty folders. A null or missing entry is ignored, and the result of each
     * delete is not checked.
     */
    private void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (File f : files) {
                deleteFile(f);
            }
            file.delete();
        }
    }

    /**
     * The first argument is the file or folder to archive and the second is the zip path to write.
     * Entry names are taken relative to the source's parent, so archiving /x/logs gives entries
     * such as logs/a.txt. finish writes the archive's closing data before the stream is closed.
     */
    public void zipFolder(String destZipPath, String scrName) throws Exception {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(scrName));
        File folder = new File(destZipPath);
        zipFiles(folder.getParent() + File.separator, folder.getName(), out);
        out.finish();
        close(out);
    }

    /**
     * zipPath is the fixed parent path ending in a separator, and fileName is the path relative to
     * it that grows with each level of recursion; a file becomes one entry, and a folder recurses
     * into each of its children.
     */
    private void zipFiles(String zipPath, String fileName, ZipOutputStream zos) throws Exception {
        if (zos == null)
            return;
        File file = new File(zipPath + fileName);
        if (file.isFile()) {
            ZipEntry ze = new ZipEntry(fileName);
            FileInputStream fis = new FileInputStream(file);
            zos.putNextEntry(ze);
            // len first sets the buffer size to 100000 bytes, then holds each read count, so only
            // the bytes read are written.
            int len = 100000;
            byte[] buffer = new byte[len];
            while ((len = fis.read(buffer)) != -1) {
                zos.write(buffer, 0, len);
            }
            close(fis);
            zos.closeEntry();
        } else {
            String fileList[] = file.list();
            if (fileList.length > 0) {
                for (String name : fileList) {
                    zipFiles(zipPath, fileName + File.separator + name, zos);
                }
            } else {
                // keep empty directories as their own entry
                ZipEntry ze = new ZipEntry(fileName + File.separator);
                zos.putNextEntry(ze);
                zos.closeEntry();
            }
        }

    }

    /**
     * Closes anything Closeable; null is ignored, and a failure to close is logged rather than
     * thrown, so the remaining closes in a finally block still run.
     */
    private void close(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "close exception...", e);
            e.printStackTrace();
        }
    }
}
