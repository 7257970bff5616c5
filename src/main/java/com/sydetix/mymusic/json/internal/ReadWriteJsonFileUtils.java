/*
 * Saves text as UTF-8 files in the app's private files directory, in a "json" folder with one
 * subfolder per group and one file per name, reads it back, and can wipe the whole tree. A write
 * creates missing folders and replaces the file. A read returns null both when the file is absent
 * and when reading fails. The wipe removes children before their parent.
 */
package com.sydetix.mymusic.json.internal;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Caches server replies as text files: files dir / "json" / folder / name.
 */
public class ReadWriteJsonFileUtils {

    private static final String ROOT = "json";
    /**
     * Used only to find the files directory, so any Context of the app gives the same root.
     */
    private final Context mContext;

    public ReadWriteJsonFileUtils(Context context) {
        mContext = context;
    }

    private File getRoot() {
        return new File(mContext.getFilesDir(), ROOT);
    }

    /**
     * Writes text to folder/name, replacing an older copy.
     */
    public void createJsonFileData(String folder, String name, String text) {
        File dir = new File(getRoot(), folder);
        // The result is ignored: it is false when the folder already exists, which is the usual
        // case after the first write. A real failure shows up as an IOException from the stream
        // below.
        dir.mkdirs();
        // Without the append flag the stream truncates an existing file, so a shorter text leaves
        // no tail of the older copy.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The error is printed and not rethrown, so the method returns normally either way.
            e.printStackTrace();
        }
    }

    /**
     * The text stored in folder/name, or null when there is none.
     */
    public String readJsonFileData(String folder, String name) {
        File file = new File(new File(getRoot(), folder), name);
        if (!file.exists()) {
            return null;
        }
        // Sized from the file's current length; for an empty file the array has length 0, the loop
        // is skipped and "" is returned.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                // A single read may return fewer bytes than asked, so the loop continues until the
                // buffer is full.
                int n = in.read(data, read, data.length - read);
                // -1 means end of stream; if the file shrank after its length was taken, only the
                // bytes actually read are kept.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Decodes just the filled part: with a 10-byte buffer and 7 bytes read, bytes 0 to 6
            // become the string.
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes every cached file and folder.
     */
    public void deleteFile() {
        // Removes the "json" folder itself too; the next write rebuilds the path through mkdirs.
        delete(getRoot());
    }

    private void delete(File file) {
        // null for a plain file (or a folder that cannot be listed), which ends the recursion at
        // that entry.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Runs after the children, because File.delete fails on a folder that still has entries;
        // its result is ignored.
        file.delete();
    }
}
