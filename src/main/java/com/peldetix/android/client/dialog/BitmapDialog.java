/*
 * Dialog that shows one bitmap, given at construction, as the background of the image view in its
 * layout. The bitmap is applied in onCreate, not in the constructor.
 */
package com.peldetix.android.client.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.cn.pelveno.customer.R;

public class BitmapDialog extends AlertDialog {

    private Bitmap bitmap;

    public BitmapDialog(Context context, int themeResId, Bitmap bitmap) {
        super(context, themeResId);
        this.bitmap = bitmap;
    }

    @Override
    public void dismiss() {
        // Adds nothing to AlertDialog.dismiss, so the bitmap is left for whoever supplied it to
        // release.
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagehanddialog_layout);
        ImageView bitmapView = (ImageView) findViewById(R.id.imagehand_image);
        bitmapView.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
}
