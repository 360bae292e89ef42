// Stands in for ExoPlayer's DefaultAllocator: a constructor argument only.
package com.google.android.exoplayer2.upstream;

public class DefaultAllocator {

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}
