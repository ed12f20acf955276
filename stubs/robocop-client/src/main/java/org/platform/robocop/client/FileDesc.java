// Stand-in of the object-storage client org.platform.robocop.client (not obtainable): objects are files under a folder.
package org.platform.robocop.client;

/**
 * Stand-in of the object-storage file description (the real client is not obtainable).
 */
public class FileDesc {

    private final String fileName;
    private final String contentType;
    private final long fileSize;

    public FileDesc(String fileName, String contentType, long fileSize) {
        this.fileName = fileName;
        this.contentType = contentType;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public long getFileSize() {
        return fileSize;
    }
}
