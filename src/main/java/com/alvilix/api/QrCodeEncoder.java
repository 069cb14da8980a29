package com.alvilix.api;

import android.graphics.Bitmap;

import com.b.a.c_2;

import java.util.Hashtable;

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
   * @throws com.b.a.e if the string could not be encoded
   */
  public static Bitmap encodeToBitmap(String str, int size) throws com.b.a.e {
    Hashtable<com.b.a.b_2, String> hints = new Hashtable<com.b.a.b_2, String>();
    hints.put(com.b.a.b_2.b, "utf-8");
    com.b.a.a.b_2 result = new c_2().a(str, com.b.a.a_2.a, size, size);

    int w = result.a();
    int h = result.b();
    int[] pixels = new int[w * h];
    // Row-major fill: index y * w + x. Set modules become opaque black and the rest fully
    // transparent, not white. Width and height come from the result instead of size.
    for(int y = 0; y < h; y++) {
      int offset = y * w;
      for(int x = 0; x < w; x++) {
        pixels[offset + x] = result.a(x, y) ?  0xff000000 : 0x00000000;
      }
    }
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    return bitmap;
  }

}
