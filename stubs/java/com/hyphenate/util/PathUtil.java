// Stand-in for com.hyphenate.util.PathUtil of the Hyphenate chat SDK: the folders where chat
// pictures and voice recordings are kept, under the app's files dir, created on use.
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {

    private static PathUtil instance;

    private File baseDir;

    private PathUtil() {
    }

    public static synchronized PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil();
        }
        return instance;
    }

    /**
     * Called by EMClient.init.
     */
    public void initDirs(Context context) {
        baseDir = new File(context.getFilesDir(), "hyphenate");
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVoicePath() {
        return dir("voice");
    }

    private File dir(String name) {
        File dir = new File(baseDir, name);
        dir.mkdirs();
        return dir;
    }
}
