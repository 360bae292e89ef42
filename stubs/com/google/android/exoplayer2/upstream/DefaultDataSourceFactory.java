// Stands in for ExoPlayer's DefaultDataSourceFactory: a constructor argument only (nothing is fetched).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
