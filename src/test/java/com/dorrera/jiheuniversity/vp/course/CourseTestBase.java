package com.dorrera.jiheuniversity.vp.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorrera.jiheuniversity.AppTest;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Signs in the data file's user the way the login screen stores it, and starts screens as the app opens them. */
public abstract class CourseTestBase extends AppTest {

    protected JsonObject login(boolean member) {
        JsonObject user = server.store().find("users", "customer_id", "1");
        server.store().setMember("1", member);
        JsonObject answer = user.deepCopy();
        answer.addProperty("token", server.store().newToken(user));
        Config.setToken(answer.get("token").getAsString());
        Config.setUser(new Gson().fromJson(answer, User.class));
        return user;
    }

    /** The activity the last startActivity call asked for, created and resumed. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
