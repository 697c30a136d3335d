package barcode.client.encode.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a barcode for an encode intent: "ENCODE_FORMAT" (a ZXing format name, QR_CODE when
 * absent), "ENCODE_TYPE" ("CONTACT_TYPE" for a contact card, else text) and "ENCODE_DATA" (the
 * text, or for a contact a bundle with name, company, job_title, phone, secondary_phone, email and
 * X-IDENTITY). A contact with only an identity is encoded as that identity.
 */
public final class BarcodeEncoder {
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    private final int dimension;
    private final boolean useVCard;
    private final BarcodeFormat format;
    private final String contents;

    public BarcodeEncoder(Context context, Intent intent, int dimension, boolean useVCard) {
        this.dimension = dimension;
        this.useVCard = useVCard;
        BarcodeFormat barcodeFormat = BarcodeFormat.QR_CODE;
        String formatName = intent.getStringExtra("ENCODE_FORMAT");
        if (!TextUtils.isEmpty(formatName)) {
            try {
                barcodeFormat = BarcodeFormat.valueOf(formatName);
            } catch (IllegalArgumentException e) {
                // Unknown format names fall back to QR codes.
            }
        }
        this.format = barcodeFormat;
        if ("CONTACT_TYPE".equals(intent.getStringExtra("ENCODE_TYPE"))) {
            this.contents = contactContents(intent.getBundleExtra("ENCODE_DATA"));
        } else {
            this.contents = intent.getStringExtra("ENCODE_DATA");
        }
    }

    private String contactContents(Bundle data) {
        if (data == null) {
            return null;
        }
        String identity = data.getString("X-IDENTITY");
        String name = data.getString("name");
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(identity)
                && TextUtils.isEmpty(data.getString("company"))
                && TextUtils.isEmpty(data.getString("job_title"))
                && TextUtils.isEmpty(data.getString("phone"))
                && TextUtils.isEmpty(data.getString("secondary_phone"))
                && TextUtils.isEmpty(data.getString("email"))) {
            return identity;
        }
        StringBuilder card = new StringBuilder();
        if (useVCard) {
            card.append("BEGIN:VCARD\nVERSION:3.0\n");
            line(card, "N:", name);
            line(card, "ORG:", data.getString("company"));
            line(card, "TITLE:", data.getString("job_title"));
            line(card, "TEL:", data.getString("phone"));
            line(card, "TEL:", data.getString("secondary_phone"));
            line(card, "EMAIL:", data.getString("email"));
            line(card, "X-IDENTITY:", identity);
            card.append("END:VCARD");
        } else {
            card.append("MECARD:");
            field(card, "N:", name);
            field(card, "ORG:", data.getString("company"));
            field(card, "TEL:", data.getString("phone"));
            field(card, "TEL:", data.getString("secondary_phone"));
            field(card, "EMAIL:", data.getString("email"));
            card.append(';');
        }
        return card.toString();
    }

    private static void line(StringBuilder card, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            card.append(key).append(value.replace("\n", " ")).append('\n');
        }
    }

    private static void field(StringBuilder card, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            card.append(key).append(value.replace(";", "\\;")).append(';');
        }
    }

    /**
     * The barcode as a square bitmap of the given dimension, or null when there is nothing to
     * encode.
     */
    public Bitmap encodeAsBitmap() throws WriterException {
        if (TextUtils.isEmpty(contents)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, dimension, dimension, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
