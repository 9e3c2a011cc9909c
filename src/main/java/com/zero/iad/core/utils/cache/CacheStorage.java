/*
 * Reads and writes raw answer text as one UTF-8 file per placement, in an ad_content folder under
 * the external cache directory. A lazily created singleton runs every read and write through its
 * synchronized methods, so two calls never touch a file at the same moment. An IOException is
 * logged and becomes an empty answer or a skipped write.
 */
package com.zero.iad.core.utils.cache;

import com.zero.iad.core.utils.CacheUtil;
import com.zero.iad.core.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * The ad server's last answer per placement, one file each in the external cache directory.
 */
public class CacheStorage {

    private static CacheStorage instance = null;

    private CacheStorage() {
    }

    public synchronized static CacheStorage getInstance() {
        if (instance == null) {
            instance = new CacheStorage();
        }
        return instance;
    }

    private File getFile(String placementId) throws IOException {
        File cacheDir = CacheUtil.getExternalCache();
        if (cacheDir == null) {
            throw new IOException("no cache directory");
        }
        File dir = new File(cacheDir, "ad_content");
        // The folder is created on first use. If mkdirs fails and the folder still does not exist,
        // an IOException ends the read or write that called this.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The id is URL-encoded, so any character in it gives a single valid file name. A null id
        // becomes the file name "null" through String.valueOf.
        return new File(dir, URLEncoder.encode(String.valueOf(placementId), "UTF-8"));
    }

    /**
     * Empty when nothing is stored for the placement.
     */
    public synchronized String getString(String placementId) {
        try {
            File file = getFile(placementId);
            if (!file.exists()) {
                return "";
            }
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Reads 4096-byte chunks until end of stream and decodes the whole file only at
                // the end, so multi-byte characters split between chunks come out whole.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Logger.getInstance().error("CacheStorage", e.getMessage());
            return "";
        }
    }

    public synchronized void putString(String placementId, String content) {
        try {
            // FileOutputStream truncates the earlier file, so the file holds only the latest
            // content.
            OutputStream out = new FileOutputStream(getFile(placementId));
            try {
                out.write(content.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logger.getInstance().error("CacheStorage", e.getMessage());
        }
    }
}
