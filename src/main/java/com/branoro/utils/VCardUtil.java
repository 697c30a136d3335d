/*
 * Turns text or contact details into QR code bitmaps with ZXing. createVcardData packs contact
 * fields into an Intent holding a format, a type and a Bundle of extras, which createVcard2DCode
 * hands to BarcodeEncoder. create2DCode instead encodes raw text and paints the bit matrix itself.
 * completeWidth converts a dp size into pixels for the width arguments.
 */
package com.branoro.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import barcode.client.encode.core.BarcodeEncoder;

public class VCardUtil {

    public static int completeWidth(int rawWidth, Resources resources) {
        int result = 0;
        // Scales by the display density and truncates, so 100 dp at density 2.0 gives 200 px and
        // 1.5 dp at density 1.0 gives 1.
        result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rawWidth,
                resources.getDisplayMetrics());
        return result;
    }


    public static Bitmap create2DCode(String text, int width)
            throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(text,
                BarcodeFormat.QR_CODE, width, width);
        // The size is read back from the matrix rather than taken from width, and the pixel array
        // is sized from it.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (matrix.get(x, y)) {
                    // Set modules become opaque black; unset entries stay 0, which in ARGB_8888 is
                    // fully transparent rather than white.
                    pixels[y * w + x] = 0xff000000;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The array is row-major with index y*w+x, so the stride passed is w.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 生成一维、二维码
     *
     * @param context
     * @param encodeIntent
     * @param width
     * @return
     * @throws com.google.zxing.WriterException
     */
    public static Bitmap createVcard2DCode(Context context,
                                           Intent encodeIntent, int width) throws WriterException {
        Bitmap bitmap = new BarcodeEncoder(context, encodeIntent, width,
                true).encodeAsBitmap();
        // A null result is only logged and is still returned, so callers must handle null.
        if (bitmap == null) {
            Log.e("", "Could not encode barcode");

        }

        return bitmap;
    }

    /**
     * 创建vCard数据
     *
     * @param name
     * @param organization
     * @param title
     * @param phone
     * @param tel
     * @param email
     * @param identity
     * @return
     */
    public static Intent createVcardData(final String name, final String organization, final String title,
                                         final String phone, final String tel, final String email, final String identity) {
        Intent encodeIntent = new Intent();
        encodeIntent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
        encodeIntent.putExtra("ENCODE_TYPE", "CONTACT_TYPE");
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("company", organization);
        bundle.putString("job_title", title);
        // tel fills the primary phone slot and phone the secondary one, each with a fixed type
        // code.
        bundle.putString("phone", tel);
        bundle.putInt("phone_type", 2);
        bundle.putString("secondary_phone", phone);
        bundle.putInt("secondary_phone_type", 17);
        bundle.putString("email", email);
        bundle.putString("X-IDENTITY", identity);
        encodeIntent.putExtra("ENCODE_DATA", bundle);

        return encodeIntent;
    }
}
