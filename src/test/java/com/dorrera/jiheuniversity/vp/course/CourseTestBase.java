package com.dorrera.jiheuniversity.vp.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dorrera.jiheuniversity.AppTest;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Signs in the data file's user the way the login screen stores it, and starts screens as the app opens them. */
public abstract class CourseTestBase extends AppTest {

    /** Runs what is still queued (ButterKnife re-enables clicks from the main looper). */
    @After
    public void drainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** type: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE; -1 for no network. */
    protected static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    protected JsonObject login(boolean member) {
        network(ConnectivityManager.TYPE_WIFI);
        server.store().setMember("1", member);
        return login("1");
    }

    protected static void logout() {
        network(ConnectivityManager.TYPE_WIFI);
        Config.setToken(null);
        Config.setUser(null);
    }

    /** Waits until the app's requests have settled: none running for five polls in a row, the answers' follow-ups run. */
    protected static void settled() {
        okhttp3.Dispatcher calls;
        try {
            java.lang.reflect.Field f = com.raltevia.core.http.retrofit.RetrofitClient.class.getDeclaredField("retrofit");
            f.setAccessible(true);
            calls = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) f.get(null)).callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        int[] quiet = {0};
        waitFor(() -> (quiet[0] = calls.runningCallsCount() == 0 ? quiet[0] + 1 : 0) >= 5);
    }

    /** The intent of the next startActivity call not yet read. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The activity the last startActivity call asked for, created and resumed. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T started() {
        Intent intent = nextStarted();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
