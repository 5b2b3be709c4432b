// Stand-in for the PhotoPicker library (me.iwf.photopicker), which no registry serves. Instead of
// its own pager screen, builder().start(activity) opens the current photo in the system's image
// viewer (ACTION_VIEW): a web or content url as it is, a local path through the app's
// FileProvider (authority "<package>.provider", as the app declares it).
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

public class PhotoPreview {

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {

        private ArrayList<String> photos;
        private int currentItem;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            this.photos = photos;
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        /** The system viewer has no delete button of ours. */
        public PhotoPreviewBuilder setShowDeleteButton(boolean showDeleteButton) {
            return this;
        }

        public void start(Activity activity) {
            String photo = photos.get(currentItem);
            Uri uri = Uri.parse(photo);
            if (uri.getScheme() == null) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(photo));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The viewer is started without a request code, so no answer comes back and only the
            // current photo is shown, unlike the library's pager, which returns the list to
            // onActivityResult.
            activity.startActivity(intent);
        }
    }
}
