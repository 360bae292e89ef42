/*
 * Contract for starting activities, optionally animated or for a result, finishing, and reporting
 * foreground state.
 */
package com.raltevia.common.base.delegate;

import android.app.Activity;
import android.content.Intent;

public interface ActivityDelegate {
    void startActivity(Class<? extends Activity> activity);

    void startActivity(Intent intent);

    void startActivity(Class<? extends Activity> activity, boolean animator);

    void startActivity(Intent intent, boolean animator);

    void startActivityForResult(Intent intent, int requestCode);

    void finish();

    boolean isForeground();
}
