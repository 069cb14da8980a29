/*
 * Round-trips a string through QrCodeEncoder and ZXing's QRCodeReader on a Robolectric bitmap,
 * with native graphics so the pixels are really drawn.
 */
package com.alvilix.api;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeEncoderTest {

	@Test
	public void encodedBitmapReadsBackAsTheSameText() throws Exception {
		String text = "https://www.api.example/invite?code=13800000000";
		Bitmap bitmap = QrCodeEncoder.encodeToBitmap(text, 300);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// Transparent modules stand on the white page the code is shown on.
		for (int i = 0; i < pixels.length; i++) {
			// An alpha of zero in the top byte marks a fully transparent pixel. It is replaced by
			// opaque white because the luminance source ignores alpha and would read the pixel as
			// black.
			if ((pixels[i] >>> 24) == 0) {
				pixels[i] = 0xffffffff;
			}
		}
		BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
		// Equal text proves the size-300 bitmap holds a readable code.
		assertEquals(text, new QRCodeReader().decode(binary).getText());
	}
}
