/*
 * Uploads media files through the UpYun form-upload library and offers helpers for building save
 * paths, reading media duration and looking up MIME types. The three-argument upLoad adapts the
 * library's completion and progress callbacks to UploadListener and parses the response JSON into
 * HttpUpyun with Gson. The four-argument upLoad builds the form parameters and starts the upload
 * on UploadEngine's shared instance. The two instance fields hold the message and callback given
 * to the constructor.
 */
package com.tencent.qcloud.uikit;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.dorrera.jiheuniversity.global.upload.HttpUpyun;
import com.google.gson.Gson;
import com.raltevia.core.tools.MD5_Tool;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MsgWork {
    private static final String IMAGEURL = "res.media-host.example";
    /**
     * Save-key templates for the savepath argument of upLoad; this class sends the brace
     * placeholders as they are and does not expand them itself.
     */
    public static final String SAVEPATH_VOICE = "/voice/{year}{mon}{day}{random32}{.suffix}";
    public static final String SAVEPATH_IMG = "/img/{year}{mon}{day}{random32}{.suffix}";
    public static final String SAVEPATH_VIDEO = "/video/{year}{mon}{day}{random32}{.suffix}";
    public MessageInfo messageInfo;


    public IUIKitCallBack callBack;

    public MsgWork(MessageInfo info, IUIKitCallBack callBack) {
        this.messageInfo = info;
        this.callBack = callBack;
    }

    /**
     * Target of the three-argument upLoad: each completion ends in exactly one of onFail or
     * onSuccess, and progress arrives as a whole percent.
     */
    public interface UploadListener {
        void onFail();

        void onProgress(int percent);

        void onSuccess(HttpUpyun res);
    }

    public static void upLoad(File uploadFile, final UploadListener uploadListener, String savepath) {
        upLoad(uploadFile, new UpCompleteListener() {
            @Override
            public void onComplete(boolean b, String s) {
                // A failed upload, an unparsable body, or a null or empty body is reported through
                // onFail.
                if (!b) {
                    uploadListener.onFail();
                    return;
                }
                HttpUpyun upyun = null;
                try {
                    upyun = new Gson().fromJson(s, HttpUpyun.class);
                } catch (Exception e) {
                    Log.e("result", s);
                    e.printStackTrace();
                    uploadListener.onFail();
                    return;
                }
                if (upyun != null)
                    uploadListener.onSuccess(upyun);
                else
                    uploadListener.onFail();
            }
        }, new UpProgressListener() {
            @Override
            public void onRequestProgress(long l, long l1) {
                // The percent is computed in long before the cast, so large byte counts cannot
                // overflow an int. For example, 512 of 2048 bytes gives 51200/2048 = 25, and
                // integer division truncates any fraction.
                uploadListener.onProgress((int) (l * 100 / l1));
            }
        }, savepath);
    }


    public static void upLoad(File uploadFile, UpCompleteListener upCompleteListener, UpProgressListener uploadListener, String savepath) {
        // The form carries the bucket, the save-key template, the file's MD5 hex digest and a
        // return-url. The operator name and the hashed password go to formUpload as separate
        // arguments.
        Map<String, Object> paramsMap = new HashMap<>();
        // 上传空间
        paramsMap.put("bucket", "YOUR_BUCKET");
        // 保存路径
        paramsMap.put("save-key", savepath);
        // 文件md5
        paramsMap.put("content-md5", UpYunUtils.md5Hex(uploadFile));
        paramsMap.put("return-url", IMAGEURL);
        UploadEngine.getInstance().formUpload(uploadFile, paramsMap,
                "YOUR_OPERATOR", UpYunUtils.md5("YOUR_PASSWORD"), upCompleteListener, uploadListener);
    }


    /**
     * Builds "/audio/<MD5 of the current user_id>/<timestamp>.mp3", where the timestamp has 14
     * digits running from year to second. Two calls for the same user within the same second
     * therefore yield the same path.
     */
    public static String getMp3SavePath() {
        String path = TUIKit.getCustomInfo().user_id;
        String md5 = MD5_Tool.MD5(path);
        String date = getUserDate("yyyyMMddHHmmss");
        return "/audio/" + md5 + "/" + date + ".mp3";
    }


    /**
     * A new SimpleDateFormat is built on each call and uses the default locale and time zone. An
     * invalid pattern makes its constructor throw IllegalArgumentException.
     */
    public static String getUserDate(String sformat) {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(sformat);
        return formatter.format(date);
    }

    /**
     * 获取 时长
     */
    public static long getMediaDuration(String path) {
        // The player is only used to read the duration, which MediaPlayer reports in milliseconds,
        // and it is released before returning.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long duration = player.getDuration();
        player.release();
        return duration;
    }


    /**
     * 返回 MIME 类型
     */
    public static String getMimeTypeFromUrl(String url) {
        String type = null;
        // getFileExtensionFromUrl yields an empty string when it finds no extension, and null is
        // then returned. Otherwise the lowercased extension is looked up, and an unknown extension
        // still gives null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!TextUtils.isEmpty(extension)) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension.toLowerCase());
        }
        return type;
    }


    public static boolean isVideo(String fileType) {
        if (fileType == null) {
            return false;
        }
        // This is a case-insensitive substring test on a MIME type. "video/mp4" and "VIDEO/x" give
        // true, while "image/png" and null give false.
        return fileType.toLowerCase().contains("video");
    }
}
