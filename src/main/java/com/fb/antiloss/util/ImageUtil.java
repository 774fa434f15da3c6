/*
 * Image file helpers. getOutputMediaFile builds a timestamped jpg path under
 * StoragePaths.imageDir, and createImageUri wraps it as a file: uri. cropImage starts the
 * com.android.camera.action.CROP intent with a fixed aspect and output size, writing to a given
 * uri. getImagePath turns a uri back into a path: file: uris are read directly, and others are
 * looked up through the content resolver. Only type 1 gets a file.
 */
package com.fb.antiloss.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.fb.antiloss.storage.StoragePaths;

import java.io.File;
import java.util.Date;

public class ImageUtil {

    /**
     * The only type getOutputMediaFile serves; any other type gives null.
     */
    private static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * A new jpg file in StoragePaths.imageDir, named by the current time; null for any type other
     * than MEDIA_TYPE_IMAGE. When the folder cannot be made, writing the file fails.
     */
    public static File getOutputMediaFile(Context context, int type) {
        if (type != MEDIA_TYPE_IMAGE) {
            return null;
        }
        File dir = new File(StoragePaths.imageDir);
        dir.mkdirs();
        // Milliseconds are in the name, so two shots in the same second still get different files.
        String timeStamp = DateFormatter.format(new Date(), "yyyyMMdd_HHmmss_SSS");
        return new File(dir, "IMG_" + timeStamp + ".jpg");
    }

    public static Uri createImageUri(Context context, int type) {
        File file = getOutputMediaFile(context, type);
        // A null file for an unsupported type gives a null uri.
        return file == null ? null : Uri.fromFile(file);
    }

    public static void cropImage(Activity activity, Uri source, Uri output,
            int requestCode, int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        // The result returns to the activity's onActivityResult under requestCode, and the crop is
        // written to output.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path of a file: uri, or of a content: uri from its MediaStore data column; null
     * when it has none.
     */
    public static String getImagePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = { MediaStore.Images.Media.DATA };
        // Asks only for the data column. The query may return null, in which case path stays null.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            // An empty result leaves path null. getColumnIndexOrThrow throws when the provider
            // lacks the column.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            // Closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }
}
