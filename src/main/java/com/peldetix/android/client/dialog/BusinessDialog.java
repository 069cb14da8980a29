/*
 * Pages through business pictures. For each JSON entry, it takes the file-name part of "pic" and
 * loads that bitmap from the image cache, or starts an AvatarDownloadTask for it. Each bitmap
 * becomes the background of a new ViewPager page. Cached pages are added at once in onCreate,
 * while downloaded ones are added when onBitmapReady fires, so page order can follow download
 * completion rather than list order. Dismissing reports onDialogCancel.
 */
package com.peldetix.android.client.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cn.pelveno.adapter.ViewPageAdapter;
import com.cn.pelveno.customer.R;
import com.cn.pelveno.until.GetUrlUtil;
import com.peldetix.android.client.cache.ImageCache;
import com.peldetix.android.client.callback.DialogCallback;
import com.peldetix.android.client.callback.ImageCallback;
import com.peldetix.android.client.file.ImageFileManager;
import com.peldetix.android.client.image.AvatarDownloadTask;
import com.peldetix.app.util.CacheKeys;
import com.peldetix.app.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class BusinessDialog extends AlertDialog implements View.OnClickListener, ImageCallback {

    /**
     * File-name parts, each beginning with "/", one per business entry in list order.
     */
    private ArrayList picPaths = new ArrayList();
    private ArrayList businessList;
    private ViewPager pager;
    private Button closeButton;
    private DialogCallback callback;
    private ViewPageAdapter adapter;
    private Context context;
    /**
     * Running position handed to each download task; it advances for every entry, cached or not.
     */
    private int index;
    private LinearLayout itemLayout;
    /**
     * Holds the bitmap from the latest cache lookup, or null if that lookup missed; dismiss
     * recycles it.
     */
    private Bitmap bitmap;
    private String picPath;

    public BusinessDialog(Context context, int themeResId, ArrayList businessList, DialogCallback callback) {
        super(context, themeResId);
        this.businessList = businessList;
        this.context = context;
        this.callback = callback;
    }

    /**
     * Sets the bitmap as the page background, appends the page to the adapter, and refreshes the
     * pager so the new page shows.
     */
    private void applyBitmap(Bitmap bitmap, View layout) {
        layout.setBackgroundDrawable(new BitmapDrawable(bitmap));
        adapter.addPage(layout);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onBitmapReady(Bitmap bitmap, int index, View layout) {
        // The index is not used; the page is always appended at the end of the adapter.
        applyBitmap(bitmap, layout);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // onDialogCancel runs after the window is gone, so the callback must be non-null.
        callback.onDialogCancel(this);
        // Only the last cache hit is held here, so only that bitmap is recycled, and the field is
        // cleared so a second dismiss skips it.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_business);
        closeButton = (Button) findViewById(R.id.business_close);
        pager = (ViewPager) findViewById(R.id.business_pager);
        adapter = new ViewPageAdapter();
        pager.setAdapter(adapter);
        closeButton.setOnClickListener(this);
        for (Object o : businessList) {
            if (itemLayout != null) {
                itemLayout = null;
            }
            itemLayout = new LinearLayout(context);

            //获取图片地址
            picPath = JsonUtils.getInstance().getStringFromObject((JSONObject) o, "pic").substring(JsonUtils.getInstance().getStringFromObject((JSONObject) o, "pic").lastIndexOf("/"));
            picPaths.add(picPath);
            //判断缓存
            bitmap = ImageCache.getInstance().getBitmap(CacheKeys.getKey(picPath), "businessimage");
            if (bitmap != null) {
                applyBitmap(bitmap, itemLayout);
            } else {
                //获取失败，下载图片
                new AvatarDownloadTask(this, index, CacheKeys.getKey(picPath), "businessimage", itemLayout).execute(GetUrlUtil.getBaseUrl() + JsonUtils.getInstance().getStringFromObject((JSONObject) o, "pic"));
            }
            index++;
        }
        // Called once after every entry has been either applied or queued, with the full name list
        // for the businessimage folder.
        ImageFileManager.getInstance().syncFiles(this.picPaths, "/appdata/pic/.image/" + "businessimage");
    }
}
