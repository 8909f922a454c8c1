/*
 * Loads the package list and a code-to-emoticon map once, when the manager is built. It prefers
 * the downloaded package in the directory named by the stored config and falls back to the bundled
 * assets. The isLoadDownloadFile flag set during loading then decides, for every later URI and
 * bitmap lookup, whether files come from the download directory or from assets. The config field
 * keeps the model read at construction, so a later config replaced by EmoticonDataManager does not
 * change which directory this instance reads.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon;

import android.app.Application;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;

import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardUtils;
import ctrip.base.ui.emoticonkeyboard.emoticon.bean.Emoticon;
import ctrip.base.ui.emoticonkeyboard.emoticon.bean.EmoticonConfigModel;
import ctrip.base.ui.emoticonkeyboard.emoticon.bean.EmoticonPackage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 获取表情包数据，获取表情包地址，表情包bitmap
 */
public class EmoticonManager {
    /**
     * EmoticonDataManager checks this to decide whether an old cache directory may be deleted;
     * volatile supports the double-checked locking in getInstance.
     */
    static volatile EmoticonManager INSTANCE;
    /**
     * Keyed by Emoticon.code; on duplicate codes the emoticon read last wins.
     */
    private final Map<String, Emoticon> emojiMap = new HashMap<>();
    private List<EmoticonPackage> emoticonPackages;
    /**
     * True only when the downloaded JSON parsed to a non-empty list.
     */
    private boolean isLoadDownloadFile = false;
    private EmoticonConfigModel config;


    public static EmoticonManager getInstance() {
        if (INSTANCE == null) {
            synchronized (EmoticonManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EmoticonManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Calling this constructor directly does not set INSTANCE.
     */
    public EmoticonManager() {
        config = EmoticonInnerConfig.getCurrentConfig();
        init();
    }

    private void init() {
        try {
            Application app = EmoticonKeyboardUtils.getApp();
            // The downloaded JSON is tried only when a directory has been assigned. Any read or
            // parse error sets the list to null, which makes the asset JSON load instead.
            if (config.subDirName != null) {
                try {
                    FileReader fileReader = new FileReader(new File(EmoticonDataManager.getEmoticonDir(config), getJsonFileName()));
                    emoticonPackages = JSON.parseArray(getJson(fileReader), EmoticonPackage.class);
                } catch (Exception exception) {
                    emoticonPackages = null;
                }
            }
            if (emoticonPackages != null && !emoticonPackages.isEmpty()) {
                isLoadDownloadFile = true;
            }

            if (emoticonPackages == null) {
                InputStreamReader inputStreamReader = new InputStreamReader(app.getAssets().open(getEmoticonDirVAsset() + getJsonFileName()));
                emoticonPackages = JSON.parseArray(getJson(inputStreamReader), EmoticonPackage.class);
            }
            // A package whose emoticons list is null throws here and is handled by the catch
            // below.
            Iterator<EmoticonPackage> emoticonPackageIterator = emoticonPackages.iterator();
            while (emoticonPackageIterator.hasNext()) {
                EmoticonPackage aPackage = emoticonPackageIterator.next();
                List<Emoticon> emoticons = aPackage.emoticons;
                for (Emoticon emoticon : emoticons) {
                    emojiMap.put(emoticon.code, emoticon);
                }
            }
        } catch (Exception exception) {
            // If the failure came after downloaded data was accepted, the stored config is reset
            // to a default model, all state is cleared and loading restarts. Otherwise the list
            // becomes empty rather than null.
            if (isLoadDownloadFile) {
                config = new EmoticonConfigModel();
                EmoticonInnerConfig.setCurrentConfig(config);
                isLoadDownloadFile = false;
                emoticonPackages = null;
                emojiMap.clear();
                init();
            } else {
                emoticonPackages = new ArrayList<>();
            }
        }
    }

    /**
     * Joins lines without separators, which is enough for JSON; the initial capacity only
     * preallocates.
     */
    private String getJson(Reader reader) throws IOException {
        StringBuilder builder = new StringBuilder(18750);
        BufferedReader bufferedReader = new BufferedReader(reader);
        String temp = null;
        while ((temp = bufferedReader.readLine()) != null) {
            builder.append(temp);
        }
        return builder.toString();
    }

    public List<EmoticonPackage> getEmoticonPackages() {
        return emoticonPackages;
    }

    public Emoticon getEmoticon(String code) {
        return emojiMap.get(code);
    }

    public URI getEmojiURI(Emoticon emoticon) {
        URI uri;
        if (isLoadDownloadFile) {
            File emoticonDir = getEmoticonDirVDownload();
            uri = new File(emoticonDir, getEmojiFileChildPath(emoticon)).toURI();
        } else {
            uri = URI.create("asset:///" + getEmoticonDirVAsset() + getEmojiFileChildPath(emoticon));
        }
        return uri;
    }

    private File getEmoticonDirVDownload() {
        return EmoticonDataManager.getEmoticonDir(config);
    }

    private String getEmoticonDirVAsset() {
        return "emoticon" + File.separator;
    }

    public Bitmap getEmojiBitmap(Emoticon item, int maxWidth) {
        return getFileBitmap(getEmojiFileChildPath(item), maxWidth);
    }

    public String getEmojiFileChildPath(Emoticon item) {
        return "emoji" + File.separator + item.img;
    }

    /**
     * Decodes in two passes: bounds only, then the real decode with a whole-number sample size.
     * Any exception, including division by zero when maxWidth is 0, returns null.
     */
    public Bitmap getFileBitmap(String filePath, int maxWidth) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            if (isLoadDownloadFile) {
                filePath = new File(getEmoticonDirVDownload(), filePath).getAbsolutePath();
                BitmapFactory.decodeFile(filePath, options);
                // Example: outWidth 240 and maxWidth 64 give 240 / 64 = 3; an image narrower than
                // maxWidth gives 0, which is raised to 1.
                options.inSampleSize = Math.max(1, options.outWidth / maxWidth);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(filePath, options);
            } else {
                filePath = getEmoticonDirVAsset() + filePath;
                AssetManager assetManager = EmoticonKeyboardUtils.getApp().getResources().getAssets();
                // Each pass opens its own asset stream, because the bounds decode consumes the
                // first stream.
                try (InputStream boundsStream = assetManager.open(filePath)) {
                    BitmapFactory.decodeStream(boundsStream, null, options);
                }

                options.inSampleSize = Math.max(1, options.outWidth / maxWidth);
                options.inJustDecodeBounds = false;
                try (InputStream bitmapStream = assetManager.open(filePath)) {
                    bitmap = BitmapFactory.decodeStream(bitmapStream, null, options);
                }
            }
        } catch (Exception exception) {
            // 读取失败时返回 null
        }
        return bitmap;
    }

    public EmoticonConfigModel getConfig() {
        return config;
    }

    public Bitmap getTabBitmap(String iconPic, int maxWidth) {
        return getFileBitmap(getTabFileChildPath(iconPic), maxWidth);
    }

    private String getTabFileChildPath(String iconPic) {
        return "tabPicture" + File.separator + iconPic;
    }

    private String getJsonFileName() {
        return "ct_emoji_all_stickers.json";
    }
}
