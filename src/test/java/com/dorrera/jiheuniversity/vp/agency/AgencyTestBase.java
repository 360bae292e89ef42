package com.dorrera.jiheuniversity.vp.agency;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrera.jiheuniversity.AppTest;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The agency screens' helpers; the data file's agent is customer 201 (status 12). */
public abstract class AgencyTestBase extends AppTest {

    protected static <T extends androidx.fragment.app.Fragment> T fragment(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static <T extends androidx.fragment.app.Fragment> T find(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        try {
            return fragment(fm, type);
        } catch (AssertionError e) {
            return null;
        }
    }

    /** An activity to open screens from, as the app's screens do. */
    protected Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the id in the list's rows as laid out on the screen, first row that has it. */
    protected static String rowText(View list, int id) {
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(com.dorrera.jiheuniversity.R.id.wxrecyclerview);
        layOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            if (v instanceof TextView) return ((TextView) v).getText().toString();
        }
        return null;
    }

    /** The number of records in the screen's list. */
    protected static int listSize(View root) {
        androidx.recyclerview.widget.RecyclerView rv = root.findViewById(com.dorrera.jiheuniversity.R.id.wxrecyclerview);
        return rv.getAdapter() == null ? 0 : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /**
     * Taps the card detail's batch button, the picture MoveTransferView draws at its bottom right, with a finger at the
     * picture's centre, once the screen, drawn as on a phone (native graphics), shows a word on it: more than one colour.
     */
    public static void tapBatchButton(View move) {
        layOut(move);
        int x = org.robolectric.util.ReflectionHelpers.getField(move, "fixedX"), w = org.robolectric.util.ReflectionHelpers.getField(move, "bitmapWidth");
        int y = (int) (float) org.robolectric.util.ReflectionHelpers.getField(move, "y"), h = org.robolectric.util.ReflectionHelpers.getField(move, "bitmapHeight");
        int[] at = new int[2];
        move.getLocationInWindow(at);
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
        move.getRootView().draw(new android.graphics.Canvas(screen));
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int i = w / 4; i < w * 3 / 4; i++) for (int j = h / 4; j < h * 3 / 4; j++) colours.add(screen.getPixel(at[0] + x + i, at[1] + y + j));
        org.junit.Assert.assertTrue("the batch button shows no word", colours.size() > 1);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.raltevia.common.base.Pub.class, "lastClickTime", 0L);
        touch(move, at[0] + x + w / 2f, at[1] + y + h / 2f);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
