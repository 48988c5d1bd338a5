/*
 * Stand-in for zxing's CaptureActivity (camera preview + QR reader); the camera is a device that
 * cannot be had here. The camera's frame is an image file: the system property
 * "cbox.camera.frame" holds its path (the host or a test sets it, e.g. to a PNG of the box's QR
 * code). The frame is decoded with zxing core; a code found is returned at once with RESULT_OK and
 * its text in the extra "zxing_scan_result". No property, no readable image or no code in it:
 * RESULT_CANCELED with no result.
 */
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = scan(System.getProperty("cbox.camera.frame"));
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra("zxing_scan_result", text);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private static String scan(String framePath) {
        if (framePath == null)
            return null;
        Bitmap frame;
        try {
            FileInputStream in = new FileInputStream(framePath);
            try {
                frame = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        if (frame == null)
            return null;
        int width = frame.getWidth(), height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
