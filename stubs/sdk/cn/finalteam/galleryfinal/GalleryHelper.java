// Stand-in for the GalleryFinal entry points: lets the app's code run; opens PhotoSelectActivity for
// request 1002, which answers 1000 with one PhotoInfo under "result_data" (single, optionally cropped)
// or an ArrayList<PhotoInfo> under "result_list_data" (multiple).
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;

public class GalleryHelper {

    public static final String TAKE_PHOTO_FOLDER = "GalleryFinal/";
    static final int GALLERY_REQUEST_CODE = 1002, GALLERY_RESULT_SUCCESS = 1000;
    /** The caller's loader; kept here as callers pass activity-bound loaders that cannot go in an Intent. */
    static ImageLoader sImageLoader;

    public static void openGallerySingle(Activity activity, boolean crop, ImageLoader imageLoader) {
        open(activity, 0, crop, imageLoader);
    }

    public static void openGalleryMuti(Activity activity, int limit, ImageLoader imageLoader) {
        open(activity, limit, false, imageLoader);
    }

    /** limit 0: pick one photo, returned alone. */
    private static void open(Activity activity, int limit, boolean crop, ImageLoader imageLoader) {
        sImageLoader = imageLoader;
        activity.startActivityForResult(new Intent(activity, PhotoSelectActivity.class)
                .putExtra("limit", limit).putExtra("crop", crop), GALLERY_REQUEST_CODE);
    }
}
