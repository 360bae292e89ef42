// Stand-in for the Matisse picker the Tencent IM UI kit wraps: opens the system picker through a headless fragment
// and hands back the chosen Uris as a List<Uri>. photoAlbumFrom picks images; circleFrom picks images or a video.
package com.tencent.qcloud.uikit.common.component.picture;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.qcloud.uikit.common.IUIKitCallBack;

import java.util.ArrayList;

/**
 * Each pick adds a headless fragment that carries the MIME types and the callback. The fragment
 * launches ACTION_GET_CONTENT with multiple selection allowed and removes itself when the result
 * arrives. It then calls onSuccess with a non-empty Uri list, or onError with the result code. A
 * recreated fragment has no callback, so it simply removes itself.
 */
public class Matisse {
    private static final String TAG = "uikit_matisse_picker";

    public static void photoAlbumFrom(Activity activity, IUIKitCallBack callBack) {
        pick(activity, new String[]{"image/*"}, callBack);
    }

    public static void circleFrom(Activity activity, IUIKitCallBack callBack) {
        pick(activity, new String[]{"image/*", "video/*"}, callBack);
    }

    private static void pick(Activity activity, String[] mimeTypes, IUIKitCallBack callBack) {
        PickFragment fragment = new PickFragment();
        fragment.mimeTypes = mimeTypes;
        fragment.callBack = callBack;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class PickFragment extends Fragment {
        String[] mimeTypes;
        IUIKitCallBack callBack;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callBack == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            ArrayList<Uri> uris = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            if (uris.isEmpty()) {
                callBack.onError("Matisse", resultCode, "nothing selected");
            } else {
                callBack.onSuccess(uris);
            }
        }
    }
}
