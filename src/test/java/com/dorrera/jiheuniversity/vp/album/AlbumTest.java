package com.dorrera.jiheuniversity.vp.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.common.SharedTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/** The local album: the phone's images come from the media store; selection is limited by count and size. */
public class AlbumTest extends SharedTestBase {

    static final List<String> PHONE_IMAGES = new ArrayList<>();

    /** The phone's media store, holding PHONE_IMAGES. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            PHONE_IMAGES.forEach(path -> cursor.addRow(new Object[]{path}));
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String image(String name, int bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(bytes);
        }
        return file.getPath();
    }

    @Test
    public void A1_selectionIsLimitedByCountAndSize() throws Exception {
        PHONE_IMAGES.clear();
        PHONE_IMAGES.add(image("a.jpg", 100));
        PHONE_IMAGES.add(image("b.jpg", 100));
        PHONE_IMAGES.add(image("c.jpg", 100));
        PHONE_IMAGES.add(image("big.jpg", 2 * 1024 * 1024));
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        AlbumActivity.newInstance(home(), new AlbumConfig.Builder().setSelectMode(AlbumActivity.SelectMode.MULTI)
                .setMaxSelectedNum(2).setMaxFileSize(1024 * 1024).getAlbumConfig());
        AlbumActivity album = started();
        RecyclerView grid = album.findViewById(R.id.wxrecyclerview);
        waitFor(() -> album.getData() != null && album.getData().size() == 5);
        assertEquals(0, album.getData().get(0).getItemType());
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);

        click(grid.getChildAt(4));
        assertEquals("大小不超过1MB", toast());
        click(grid.getChildAt(1));
        click(grid.getChildAt(2));
        click(grid.getChildAt(3));
        assertEquals("最多选择2张", toast());
        assertEquals(2, album.getCheckedPictures().size());
        assertTrue(album.getData().get(1).isChecked());
        assertFalse(album.getData().get(3).isChecked());
    }
}
