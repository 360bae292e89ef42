/*
 * Feeds files to the album through Media, a content provider registered under MediaStore's
 * authority, then opens the album from the feedback screen's picture grid and checks the selection
 * rules. PHONE_IMAGES is static state shared by the test and Media.query, and must be filled
 * before the album queries. image() makes real files of a chosen length in the cache directory, so
 * size checks see true sizes.
 */
package com.dorrera.jiheuniversity.vp.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.common.SharedTestBase;
import com.dorrera.jiheuniversity.vp.personal_center.suggest.SuggestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/** The local album: the phone's images come from the media store; selection is limited by count and size. */
public class AlbumTest extends SharedTestBase {

    /**
     * Static, so it outlives a test; A1 clears it before adding files, and its order is the order
     * the album receives.
     */
    public static final List<String> PHONE_IMAGES = new ArrayList<>();

    /** The phone's media store, holding PHONE_IMAGES. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has only the DATA column with one row per path, whatever projection,
            // selection or sort is asked, so every query returns all of PHONE_IMAGES in list
            // order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            PHONE_IMAGES.forEach(path -> cursor.addRow(new Object[]{path}));
            return cursor;
        }

        /**
         * The type and write methods do nothing and return null or 0; only query is read by the
         * album.
         */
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

    /**
     * setLength sets the file to exactly bytes long without writing content, so for example 11 *
     * 1024 * 1024 gives an 11534336-byte file; an existing file of that name is cut or grown to
     * that length.
     */
    public static String image(String name, int bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(bytes);
        }
        return file.getPath();
    }

    /** The album as a picture grid opens it (the feedback screen's): its add tile, then 从相册选择 on the sheet. */
    public static AlbumActivity fromAddTile(SuggestActivity suggest) {
        // The camera and storage permissions are granted before the tap, so no permission request
        // interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registering Media under MediaStore.AUTHORITY routes the album's media queries to
        // PHONE_IMAGES.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        click(row(suggest.findViewById(R.id.recycle_view_image), 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.select_album));
        // The album is built from the very intent the app fired, with setup() taking it through
        // create, start and resume.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
    }

    @Test
    public void A1_selectionIsLimitedByCountAndSize() throws Exception {
        PHONE_IMAGES.clear();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.jpg"}) {
            PHONE_IMAGES.add(image(name, 100));
        }
        // big.jpg, at 11 MB, is over the 10 MB limit; with five small images it is the sixth file.
        PHONE_IMAGES.add(image("big.jpg", 11 * 1024 * 1024));
        login(false);
        SuggestActivity.show(home());
        AlbumActivity album = fromAddTile(started());
        RecyclerView grid = album.findViewById(R.id.wxrecyclerview);
        // Seven items are six images plus item 0, whose type is 0, so the images sit at indexes 1
        // to 6 and big.jpg at 6.
        waitFor(() -> album.getData() != null && album.getData().size() == 7);
        assertEquals(0, album.getData().get(0).getItemType());

        // Tapping big.jpg only shows the size toast and checks nothing.
        click(row(grid, 6));
        assertEquals("大小不超过10MB", toast());
        for (int i = 1; i <= 5; i++) {
            click(row(grid, i));
        }
        // The five small images are tapped in order; the fifth is refused with 最多选择4张.
        assertEquals("最多选择4张", toast());
        // Items 1 to 4 are checked and item 5, the refused one, is not.
        assertEquals(4, album.getCheckedPictures().size());
        assertTrue(album.getData().get(4).isChecked());
        assertFalse(album.getData().get(5).isChecked());
    }
}
