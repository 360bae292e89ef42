package com.dorrera.jiheuniversity.vp.album;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.raltevia.core.common.callback.SimpleCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's images from the media store, newest first, a page of PAGE_SIZE at a time, on a
 * worker thread. Page 1 starts with the take-a-photo cell.
 */
public class LocalImageHelper {
    public static final int PAGE_SIZE = 100;
    private static LocalImageHelper instance;
    private final Context context;

    private LocalImageHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocalImageHelper getHelper(Context context) {
        if (instance == null) {
            instance = new LocalImageHelper(context);
        }
        return instance;
    }

    /**
     * Hands the callback the pictures of page (from 1); an empty list past the end.
     */
    public void scanWithPage(final int page, final SimpleCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Picture> list = new ArrayList<>();
                if (page == 1) {
                    list.add(new Picture());
                }
                String[] columns = {MediaStore.Images.Media.DATA};
                try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                    if (cursor != null && cursor.moveToPosition((page - 1) * PAGE_SIZE)) {
                        do {
                            String path = cursor.getString(0);
                            if (path != null && new File(path).exists()) {
                                list.add(toPicture(path));
                            }
                        } while (cursor.getPosition() < page * PAGE_SIZE - 1 && cursor.moveToNext());
                    }
                }
                callback.success(list);
            }
        }).start();
    }

    /**
     * The picture of a new photo or a picked image; with scan the media store learns of the file.
     */
    public Picture addNewOneToPath(Uri uri, boolean scan) {
        String path = uri.getPath();
        if (!"file".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    path = cursor.getString(0);
                }
            }
        }
        if (scan) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
        return toPicture(path);
    }

    private static Picture toPicture(String path) {
        Picture picture = new Picture();
        picture.setFile(new File(path));
        picture.setPath(path);
        picture.setThumbPath(path);
        return picture;
    }
}
