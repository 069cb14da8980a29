package com.peldetix.android.client.callback;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The index and view passed with the bitmap identify the slot it belongs to.
 */
public interface ImageCallback {
    /**
     * 回调
     * @param bitmap 图片
     * @param index 索引
     * @param view 布局
     */
    void onBitmapReady(Bitmap bitmap, int index, View view);
    void onDismiss();
}
