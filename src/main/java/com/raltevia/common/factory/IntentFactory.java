/*
 * Builds a camera capture intent whose output goes to a given file path, exposed through a
 * FileProvider content URI.
 */
package com.raltevia.common.factory;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class IntentFactory {

    /** Camera intent that writes the photo to path, shared through the app's ".fileprovider". */
    public static Intent takePhoto(Context context, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            // Creates any missing parent directories so the camera app has a place to write the
            // file.
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile throws IllegalArgumentException when the path lies outside the provider's
        // configured paths.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
        // The grant flags let the receiving camera app write to and read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
