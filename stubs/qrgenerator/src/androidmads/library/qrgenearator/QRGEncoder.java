// Stand-in for the androidmads QRGenerator library: a QR encoder on com.google.zxing, only the members this app calls.
package androidmads.library.qrgenearator;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

/** Encodes text as a square QR code bitmap of the given side: modules in colorBlack on colorWhite. */
public class QRGEncoder {
    private final String data;
    private final int dimension;
    private int colorWhite = Color.WHITE;
    private int colorBlack = Color.BLACK;

    /** bundle is unused for {@link QRGContents.Type#TEXT}, the only type this app passes. */
    public QRGEncoder(String data, Bundle bundle, String type, int dimension) {
        // The type and bundle arguments are ignored, so every type encodes data exactly as given,
        // while the library builds different contents for types other than TEXT.
        this.data = data;
        this.dimension = dimension;
    }

    public void setColorWhite(int color) {
        colorWhite = color;
    }

    public void setColorBlack(int color) {
        colorBlack = color;
    }

    public Bitmap getBitmap() throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        if (!StandardCharsets.ISO_8859_1.newEncoder().canEncode(data)) {
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        }
        BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, dimension, dimension, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                pixels[row + x] = matrix.get(x, y) ? colorBlack : colorWhite;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
