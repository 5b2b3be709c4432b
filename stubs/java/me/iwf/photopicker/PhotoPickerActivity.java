// Stand-in for the PhotoPicker library (me.iwf.photopicker), which no registry serves: a screen
// with no view of its own that starts the system image picker (ACTION_GET_CONTENT) and returns
// RESULT_OK with PhotoPicker.KEY_SELECTED_PHOTOS = the earlier selection plus the picked images as
// file paths (content the picker hands over is copied into the cache folder), at most the photo
// count. Needs <activity android:name="me.iwf.photopicker.PhotoPickerActivity" /> in the manifest.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    private int maxCount;
    private ArrayList<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        // a copy: the caller's list may come unparcelled, and the caller clears it before reading the answer
        photos = new ArrayList<>();
        if (getIntent().getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS) != null) {
            photos.addAll(getIntent().getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS));
        }
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple choice is allowed only while more than one slot is left. For example, a
            // count of 9 with 8 photos kept allows a single pick, and with all 9 kept the picker
            // still opens.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount - photos.size() > 1);
            if (!getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false)) {
                pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp", "image/bmp"});
            }
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // The system picker knows no photo count, so picks past it are dropped here without a
            // word. For example, 5 picks with 7 of 9 photos kept return 9 paths, whereas the
            // library's grid stops the user at the limit.
            if (photos.size() >= maxCount) {
                break;
            }
            try {
                photos.add(toPath(uri));
            } catch (IOException e) {
                Log.w("PhotoPicker", "cannot read " + uri, e);
            }
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos);
        setResult(RESULT_OK, result);
        finish();
    }

    /** A file uri gives its path; other content is copied into cache/photopicker/. */
    private String toPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File dir = new File(getCacheDir(), "photopicker");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + photos.size() + "." + (extension != null ? extension : "jpg"));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no content");
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}
