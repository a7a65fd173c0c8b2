package utils;

/**
 * Progress listener for uploads.
 */
public interface UploadProgressListener {
    /**
     * Transferred
     *
     * @param num amount transferred
     */
    void transferred(long num);
}
