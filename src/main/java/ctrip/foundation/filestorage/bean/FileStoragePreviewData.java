package ctrip.foundation.filestorage.bean;

import java.util.List;

/**
 * One entry of the app's storage as the debug tools list it: a file or a folder ("File" or
 * "Directory"), its parent folder's path, its size in bytes (a folder's: its files' total), how many
 * entries a folder holds, when it changed last, and the folder's entries when they were listed.
 */
public class FileStoragePreviewData {
    private String type;
    private String name;
    private String parent;
    private long size;
    private int cnt;
    private long lastModifiedTime;
    private List<FileStoragePreviewData> child;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public List<FileStoragePreviewData> getChild() {
        return child;
    }

    public void setChild(List<FileStoragePreviewData> child) {
        this.child = child;
    }
}
