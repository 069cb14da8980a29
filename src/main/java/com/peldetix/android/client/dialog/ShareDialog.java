/*
 * Bottom share sheet that sends a fixed text, title and URL through SMS, WeChat chat or moments,
 * QQ, Qzone, Weibo, or a QR code of the URL. The share helpers are created in onCreate, so the
 * buttons work only after the dialog has been shown. The QR bitmap is built on first request and
 * then reused. releaseResources frees it along with the QQ helper, and dismiss does not call it,
 * so the owner must.
 */
package com.peldetix.android.client.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.cn.pelveno.customer.R;
import com.google.zxing.WriterException;
import com.alvilix.api.QrCodeEncoder;
import com.peldetix.app.util.QQShareHelper;
import com.peldetix.app.util.WeChatShare;
import com.peldetix.app.util.WeiboShare;

public class ShareDialog extends AlertDialog implements View.OnClickListener {

    private ImageButton smsButton;
    private ImageButton wechatButton;
    private ImageButton momentsButton;
    private ImageButton qqButton;
    private ImageButton qrCodeButton;
    private ImageButton qzoneButton;
    private ImageButton weiboButton;
    private Button closeButton;
    private Activity activity;
    private WeChatShare weChatShare;
    private QQShareHelper qqShareHelper;
    private WeiboShare weiboShare;
    private String shareText;
    private String shareTitle;
    /**
     * Built by the first QR code tap and kept for later taps; it is null before that and after
     * releaseResources.
     */
    private Bitmap qrBitmap;
    private String shareUrl;

    public ShareDialog(Activity activity, int themeResId, String shareText, String shareTitle, String shareUrl) {
        super(activity, themeResId);
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.shareText = shareText;
    }

    /**
     * Each step checks for null first. qrBitmap is cleared so a repeat call skips it, but the QQ
     * helper is released on every call.
     */
    public void releaseResources(){
        if (qqShareHelper != null){
            qqShareHelper.release();
        }
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_sms:
                //文本短信
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("smsto:"));
                intent.putExtra("sms_body", shareText);
                activity.startActivity(intent);
                break;
            case R.id.share_wechat:
                // The last argument is 0 for the chat button and 1 for the moments button, and the
                // title and the fixed string swap places between the two calls.
                weChatShare.shareWebpage(shareUrl, "示例出行", shareTitle, 0);
                break;
            case R.id.share_moments:
                weChatShare.shareWebpage(shareUrl, shareTitle, "示例出行", 1);
                break;
            case R.id.share_qq:
                qqShareHelper.shareToQQ(activity, "示例出行", shareTitle, shareUrl);
                break;
            case R.id.share_qzone:
                qqShareHelper.shareToQzone(activity, "示例出行", shareTitle, shareUrl);
                break;
            case R.id.share_weibo:
                // Title and URL are joined with no separator, so title "T" and URL "u" give "Tu".
                weiboShare.showShareDialog(activity.getApplicationContext(), "示例出行", shareTitle + shareUrl);
                break;
            case R.id.share_qrcode:
                if (qrBitmap ==null){
                    // A failed encode is only logged, leaving qrBitmap null, so the next tap tries
                    // again and no dialog is shown.
                    try {
                        qrBitmap = QrCodeEncoder.encodeToBitmap(shareUrl, 350);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }
                if (qrBitmap != null) {
                    // The QR bitmap is displayed by BitmapDialog, which does not recycle it, so it
                    // stays owned by this dialog.
                    DialogManager.getInstance().showBitmapDialog(activity, qrBitmap);
                }
                break;
            case R.id.share_close:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width with height wrapped to the content, for the bottom placement that
        // DialogManager sets.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.sharedialog_layout);
        closeButton = (Button) findViewById(R.id.share_close);
        smsButton = (ImageButton) findViewById(R.id.share_sms);
        wechatButton = (ImageButton) findViewById(R.id.share_wechat);
        momentsButton = (ImageButton) findViewById(R.id.share_moments);
        qqButton = (ImageButton) findViewById(R.id.share_qq);
        qrCodeButton = (ImageButton) findViewById(R.id.share_qrcode);
        qzoneButton = (ImageButton) findViewById(R.id.share_qzone);
        weiboButton = (ImageButton) findViewById(R.id.share_weibo);
        weChatShare = new WeChatShare(activity);
        qqShareHelper = new QQShareHelper(activity);
        weiboShare = new WeiboShare(activity);
        closeButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        momentsButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qrCodeButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
    }
}
