/*
 * Shows a poster bitmap in an image view sized from the screen width. The context must be an
 * Activity, because onCreate casts it to read the display metrics.
 */
package com.peldetix.android.client.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.pelveno.customer.R;

public class PosterDialog extends AlertDialog {

    private Bitmap bitmap;
    private DisplayMetrics metrics;
    private LinearLayout.LayoutParams layoutParams;
    private Context context;

    public PosterDialog(Context context, int themeResId, Bitmap bitmap) {
        super(context, themeResId);
        this.bitmap = bitmap;
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_airoprt_adm);
        ImageView posterView = (ImageView) findViewById(R.id.id_dialog_image);
        metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Height is 5/4 of the width, so a 1080 px wide screen gives a 1080 x 1350 view.
        layoutParams = new LinearLayout.LayoutParams(width, width * 5 / 4);
        posterView.setLayoutParams(layoutParams);
        // The bitmap is set as a background, so it stretches to fill those bounds.
        posterView.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
}
