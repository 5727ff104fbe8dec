/*
 * Renders text as a QR code bitmap with ZXing, optionally with a logo drawn over the middle.
 * createQrCodeWithLogo encodes with UTF-8, high error correction and a 2-module margin, paints set
 * modules black and the rest white, then hands the result to overlayLogo.
 * createQrCodeWithDefaultLogo supplies the launcher icon as the logo. createQrBitmap draws the
 * same way with the writer's default hints and no logo.
 */
package com.ralviza.resource.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ralviza.resource.App;
import com.ralviza.resource.R;

import java.util.HashMap;
import java.util.Map;

public class ZXingBitmapUtil {
    /**
     * 根据内容生成带默认Logo的二维码图片
     *
     * @param content 要编码的内容
     * @param width 二维码宽度
     * @param height 二维码高度
     */
    public static Bitmap createQrCodeWithDefaultLogo(String content,int width,int height) {
        // The launcher drawable must be a BitmapDrawable. This cast sits outside the try block, so
        // another drawable type throws to the caller.
        Bitmap logo = ((BitmapDrawable)App.getContext().getDrawable(R.drawable.ic_launcher)).getBitmap();
        return createQrCodeWithLogo(content, width, height, logo);
    }
    public static Bitmap createQrCodeWithLogo(String content,int width,int height, Bitmap logo) {
        //生成二维码图片
        try {
            // Null or empty content yields null, as does any exception caught below.
            if (null == content || "".equals(content)) {
                return null;
            }

            // 配置参数
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // The error correction level H set below lets a reader recover about 30 percent of the
            // modules, which leaves room for the logo covering the center.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 设置空白边距的宽度
            hints.put(EncodeHintType.MARGIN, 2); //default is 4


            // 图像数据转换，使用了矩阵转换
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            // 按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Pixels are indexed row by row: with width 200, the module at x 3, y 2
                        // lands at 2*200+3 = 403. Opaque black marks a set module and opaque white
                        // an empty one.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (logo != null) {
                bitmap = overlayLogo(bitmap, logo);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap createQrBitmap(String url, int width, int height) throws WriterException {
        // 图像数据转换，使用了矩阵转换
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix bitMatrix = null;
        try {
            // Only IllegalArgumentException is turned into null; a WriterException from encoding
            // propagates to the caller.
            bitMatrix = writer.encode(url,
                    BarcodeFormat.QR_CODE, width, height);
        } catch (IllegalArgumentException iae) { // 参数错误
            return null;
        }

        int[] pixels = new int[width * height];
        // 下面这里按照二维码的算法，一个个生成二维码的图片，
        // 两个for循环是图片横列扫描的结果
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }else
                    pixels[y * width + x] = 0xffffffff;
            }
        }
        // 生成二维码图片的格式，使用ARGB_8888
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap overlayLogo(Bitmap qr, Bitmap logo) {
        // check parameters
        if (qr == null) {
            return null;
        }
        if (logo == null) {
            return qr;
        }
        // get width and height of source bitmap
        int qrwidth = qr.getWidth();
        int qrheight = qr.getHeight();
        int logowidth = logo.getWidth();
        int logoheight = logo.getHeight();

        // check width and height of source bitmap
        if (qrwidth == 0 || qrheight == 0) {
            return null;
        }
        if (logowidth == 0 || logoheight == 0) {
            return qr;
        }

        // scale ratio of logo bitmap
        float ratio = 1.0f * qrwidth / 5 / logowidth;
        // create new bitmap to draw qr & logo
        Bitmap newmap = Bitmap.createBitmap(qrwidth, qrheight, Bitmap.Config.ARGB_8888);
        try {
            // create canvas use to draw qr & logo
            Canvas cv = new Canvas(newmap);
            // draw qr on canvas
            cv.drawBitmap(qr, 0, 0, null);
            // The ratio scales the logo to one fifth of the QR width, and its height by the same
            // factor. Example: a 500-pixel code and a 200-pixel logo give 500/5/200 = 0.5. The
            // logo is drawn at 150 to 350 in unscaled coordinates, and scaling by 0.5 about the
            // center at 250 places it at 200 to 300, still centered.
            cv.scale(ratio, ratio, qrwidth / 2, qrheight / 2);
            // draw logo on canvas
            cv.drawBitmap(logo, (qrwidth - logowidth) / 2, (qrheight - logoheight) / 2, null);
            // save canvas
            cv.save();
            // restore canvas
            cv.restore();
        } catch (Exception e) {
            // A drawing failure yields null rather than the plain code.
            newmap = null;
            e.getStackTrace();
        }
        return newmap;
    }
}
