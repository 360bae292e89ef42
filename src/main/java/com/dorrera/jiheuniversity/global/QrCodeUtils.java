/*
 * Turns text into QR code bitmaps with ZXing. encodeAsBitmap hands the encoded matrix to
 * BarcodeEncoder and sets no encoding hints. createImage paints the pixels itself using UTF-8, the
 * highest error-correction level and no margin, and can overlay a logo that getScaleLogo shrinks
 * to fit a fifth of the code's width and height. A WriterException in either path yields null.
 */
package com.dorrera.jiheuniversity.global;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.Hashtable;

public class QrCodeUtils {

    public static Bitmap encodeAsBitmap(String contents) {
        // Default size is 200 by 200 pixels.
        return encodeAsBitmap(contents, 200, 200);
    }

    /**
     * 将字符串内容转化为二维码并输出为Bitmap图片格式
     */
    public static Bitmap encodeAsBitmap(String contents, int width, int height) {

        Bitmap mBitmap = null;

        MultiFormatWriter writer = new MultiFormatWriter();

        try {
            BitMatrix matrix = writer.encode(contents, BarcodeFormat.QR_CODE, width, height);
            BarcodeEncoder encoder = new BarcodeEncoder();
            mBitmap = encoder.createBitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e){
            // ZXing raises this for input such as empty contents or a negative size; the result is
            // null, as after a WriterException.
            return null;
        }

        return mBitmap;
    }

    /**
     * 将字符串内容转化为二维码并输出为Bitmap图片格式,可以将logo放入中心位置
     */
    public static Bitmap createImage(String content, int width, int height, Bitmap logoBitmap) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the encoder.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            int px = 0;
            int py = 0;
            int logoWidth = 0;
            int logoHeight = 0;
            logoBitmap = getScaleLogo(logoBitmap, width, height);
            if (logoBitmap != null) {
                logoWidth = logoBitmap.getWidth();
                logoHeight = logoBitmap.getHeight();
                // Centres the logo: a 300-pixel code with a 60-pixel logo puts its left edge at
                // 120. Without a logo, logoWidth and logoHeight stay 0, so the logo test below
                // never matches.
                px = (width - logoWidth) / 2;
                py = (height - logoHeight) / 2;
            } else {
                px = width / 2;
                py = height / 2;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets the code still decode with the modules under the logo hidden, and the
            // logo covers at most a twenty-fifth of the area.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 0);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // 如果是logo区域则填充logo
                    if (x >= px && x < px + logoWidth && y >= py && y < py + logoHeight) {
                        int color = logoBitmap.getPixel(x - px, y - py);
                        // Only a pixel value of exactly 0, fully transparent, lets the QR module
                        // show through; partly transparent logo pixels are copied unchanged.
                        if (color == 0) {
                            color = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                        }
                        pixels[y * width + x] = color;
                    } else if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap getScaleLogo(Bitmap logoBitmap, int w, int h) {
        if (logoBitmap == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        // Float division keeps fractions. For a 300-pixel code and a 120 by 80 logo, sx is 0.5 and
        // sy is 0.75; the smaller scale, 0.5, keeps the aspect ratio and gives a 60 by 40 logo.
        float sx = (float) 1.0 * w / 5 / logoBitmap.getWidth();
        float sy = (float) 1.0 * h / 5 / logoBitmap.getHeight();
        float scale = Math.min(sx, sy);
        matrix.postScale(scale, scale);
        // 得到新的图片
        return Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(),
                logoBitmap.getHeight(), matrix, true);

    }
}
