package com.alvilix.api;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * A utility for encoding a {@link String} into a QR code.
 */
public final class QrCodeEncoder {

  /**
   * Encode a {@link String} to a QR code.
   *
   * @param str the string to encode
   * @param size size of QR code in pixels
   * @return a {@link Bitmap} representation of the encoded string
   * @throws WriterException if the string could not be encoded
   */
  public static Bitmap encodeToBitmap(String str, int size) throws WriterException {
    BitMatrix result = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, size, size);

    int w = result.getWidth();
    int h = result.getHeight();
    int[] pixels = new int[w * h];
    // Row-major fill: index y * w + x. Set modules become opaque black and the rest fully
    // transparent, not white. Width and height come from the result instead of size.
    for(int y = 0; y < h; y++) {
      int offset = y * w;
      for(int x = 0; x < w; x++) {
        pixels[offset + x] = result.get(x, y) ?  0xff000000 : 0x00000000;
      }
    }
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    return bitmap;
  }

}
