/*
 * Permission helpers used by BaseActivity and BaseFragment: hasPermissions checks grants,
 * requestPermissions may show a rationale dialog before asking through the right host API, and
 * allGranted reads the result array.
 */
package com.raltevia.common.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;


/** Runtime permission checks and requests for an Activity or a Fragment host. */
public class EasyPermissions {
    public static final String[] SDCARD_PERMISSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] CAMERA_SDCARD_PERMISSION = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static boolean hasPermissions(Context context, String... perms) {
        // An empty perms array returns true, so a caller's listener runs without any request being
        // made.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for perms. When the system says an explanation is due, the rationale is shown first and
     * the request follows its confirm button.
     */
    public static void requestPermissions(final Object host, String rationale, final int requestCode, final String... perms) {
        // A Fragment host must be attached, since requireActivity throws IllegalStateException
        // otherwise; any other host is cast to Activity and throws ClassCastException if it is not
        // one.
        Activity activity = host instanceof Fragment ? ((Fragment) host).requireActivity() : (Activity) host;
        boolean explain = false;
        for (String perm : perms) {
            // The loop does not stop early: a rationale is due when any permission needs one, for
            // example CAMERA needing it while the storage permissions do not still gives true.
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!explain || rationale == null || rationale.isEmpty()) {
            request(host, requestCode, perms);
            return;
        }
        // Cancel makes no request at all, so no result callback follows.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> request(host, requestCode, perms))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static void request(Object host, int requestCode, String... perms) {
        // Fragment hosts call Fragment.requestPermissions, so the result comes back to that
        // fragment's onRequestPermissionsResult.
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        }
    }

    /** True when the request returned and no permission was denied. */
    public static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // Example: {GRANTED, DENIED} returns false at the second entry; an empty array, as after
        // an interrupted request, gets here and is false.
        return grantResults.length > 0;
    }
}
