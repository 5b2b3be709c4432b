/*
 * Bridges image files and uris. It exposes app files to other apps through FileProvider, resolves
 * picker and media uris back to file paths by querying the media DATA column, and saves bitmaps as
 * JPEGs in the public Pictures folder, then asks the media scanner to index them.
 */
package doctor.stone.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * content:// uri of an image file, for handing it to another app from Android 7 on: the app's
     * FileProvider serves it (files, cache and external storage).
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        // The authority must match the provider declared for the app. FileProvider throws
        // IllegalArgumentException for a file outside its configured paths.
        return FileProvider.getUriForFile(context, "doctor.stone.provider", imageFile);
    }

    /**
     * File path behind an image uri: file:// uris, media store uris and the documents of the
     * system picker (external storage, downloads, media).
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form "type:rest". For example, "primary:DCIM/a.jpg" gives
            // split[1] = "DCIM/a.jpg". An id without a colon makes split[1] throw.
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // The path is taken relative to the primary external storage, whatever
                    // split[0] names.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                case "com.android.providers.downloads.documents":
                    // The downloads document id must be numeric, or Long.valueOf throws
                    // NumberFormatException.
                    return getDataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId)), null, null);
                case "com.android.providers.media.documents":
                    // Only the images table is queried, so a media document that is not an image
                    // resolves to null.
                    return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            // Documents from any other provider have no known path.
            return null;
        }
        // Covers plain content uris, such as media store ones.
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                selection, selectionArgs, null);
        try {
            // A null cursor or an empty result gives null. The finally block closes the cursor on
            // every path, including the return inside the try.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * Writes the bitmap as a JPEG to the public Pictures folder and tells the gallery about it.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates Pictures if it is absent. A folder that already exists is fine.
        dir.mkdirs();
        // Naming by current millis gives each save its own file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.getInstance().showToast("保存失败");
            return;
        }
        // The scan request is sent only after a successful write. A failure has already returned
        // with a toast.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtil.getInstance().showToast("已保存到相册");
    }
}
