package com.renlara.sdk.common.network.core;

/**
 * One file part of a multipart upload: form field name, file path and content type.
 */
public class FileInfo {

    public String name;
    public String filePath;
    /**
     * Default part type; set a specific one before upload when the server needs it.
     */
    public String contentType = "application/octet-stream";

    public FileInfo(String name, String filePath) {
        this.name = name;
        this.filePath = filePath;
    }
}
