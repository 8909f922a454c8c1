/*
 * Carries the video proxy cache settings in public final fields set once by the constructor: cache
 * directory, file-name generator, file cleaner, source-info storage and header injector.
 * getFileFor turns a URL into its cache file location.
 */
package com.syvero.hotel.common.videocache;

import app.diskcache.FileCleaner;
import app.diskcache.FileNameGenerator;
import headers.HeaderInjector;
import sourcestorage.SourceInfoStorage;

import java.io.File;

/**
 * 代理配置
 * 
 * 
 */
public class ProxyCacheConfig {


    public static final long serialVersionUID = 4904774746847868365L;

    public final File directory;
    public final FileNameGenerator fileNameGenerator;
    public final FileCleaner diskUsage;
    public final SourceInfoStorage sourceInfoStorage;
    public final HeaderInjector headerInjector;

    public ProxyCacheConfig(File directory, FileNameGenerator fileNameGenerator, FileCleaner diskUsage, SourceInfoStorage sourceInfoStorage, HeaderInjector headerInjector) {
        this.directory = directory;
        this.fileNameGenerator = fileNameGenerator;
        this.diskUsage = diskUsage;
        this.sourceInfoStorage = sourceInfoStorage;
        this.headerInjector = headerInjector;
    }

    /**
     * 获取远程链接的文件位置
     * 
     * @param url
     * @return
     */
    public File getFileFor(String url) {
        String name = fileNameGenerator.generate(url);
        // Only builds a path under directory; no file or folder is created or checked on disk.
        return new File(directory, name);
    }
}
