// Stand-in for the lib_zxing Android wrapper (com.uuzuche.lib_zxing), which is not on Maven
// Central: decodes a QR code in a bitmap with the served zxing core and reports its text.
package com.uuzuche.lib_zxing;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeDecodeUtil {

    /** Called only when a code was found. */
    public interface DecodeCallback {
        void onDecoded(String qrCode);
    }

    public static void decodeQrCode(Bitmap bitmap, DecodeCallback callback) {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            callback.onDecoded(result.getText());
        } catch (NotFoundException e) {
            // no code in the picture
        }
    }
}
