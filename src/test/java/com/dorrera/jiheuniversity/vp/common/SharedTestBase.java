package com.dorrera.jiheuniversity.vp.common;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import com.dorrera.jiheuniversity.MainActivity;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.tool.ToastTool;

import org.junit.Before;
import com.dorrera.jiheuniversity.vp.course.CourseTestBase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The shared screens are opened from the home screen, as the app opens them. */
public abstract class SharedTestBase extends CourseTestBase {

    /** ToastTool keeps one Toast in a static field; a fresh one per test shows in this test's shadow. */
    @Before
    public void freshToast() throws Exception {
        java.lang.reflect.Field toast = ToastTool.class.getDeclaredField("mToast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    protected MainActivity home() {
        Config.setHasFirstPolicy("Y");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static String text(android.view.View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** The address at which the REST stand-in serves these bytes, kept as an upload. */
    protected String served(String name, byte[] bytes) {
        com.google.gson.JsonObject file = new com.google.gson.JsonObject();
        file.addProperty("file_name", name);
        file.addProperty("file", java.util.Base64.getEncoder().encodeToString(bytes));
        return server.url() + "/upload/file?id=" + server.store().add("uploads", "upload_id", file).get("upload_id").getAsString();
    }

    /** A 300×400 picture served by the REST stand-in. */
    protected String servedPicture() throws java.io.IOException {
        return servedPicture(300, 400);
    }

    protected String servedPicture(int width, int height) throws java.io.IOException {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        return served("picture.png", png.toByteArray());
    }

    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ShadowToast.getTextOfLatestToast();
    }
}
