package com.peldetix.android.client.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.zxing.WriterException;
import com.alvilix.api.QrCodeEncoder;
import com.peldetix.app.util.QQShareHelper;
import com.peldetix.app.util.WeChatShare;
import com.peldetix.app.util.WeiboShare;

/**
 * Helpers are built in onCreate, so clicks are handled only after show().
 */
public class ShareDialog extends AlertDialog implements View.OnClickListener {

    private ImageButton smsButton;
    private ImageButton wechatButton;
    private ImageButton momentsButton;
    private ImageButton weiboButton;
    private ImageButton qrCodeButton;
    private ImageButton qqButton;
    private ImageButton copyButton;
    private Button closeButton;
    private Activity activity;
    private WeChatShare mailHelper;
    private QQShareHelper wechatHelper;
    private WeiboShare qqHelper;
    private String shareText;
    private String shareTitle;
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
     * Not called by dismiss; the owner must call it. Afterwards the QR code is rebuilt on the next
     * tap.
     */
    public void releaseResources(){
        if (wechatHelper != null){
            wechatHelper.release();
        }
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131362119:
                //文本短信
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // "smsto:" with no number lets the user pick the recipient; only the body is
                // filled in.
                intent.setData(Uri.parse("smsto:"));
                intent.putExtra("sms_body", shareText);
                activity.startActivity(intent);
                break;
            case 2131362120:
                mailHelper.shareWebpage(shareUrl, "示例出行", shareTitle, 0);
                break;
            case 2131362121:
                // The same call as above, with the title and fixed label swapped and a final
                // argument of 1.
                mailHelper.shareWebpage(shareUrl, shareTitle, "示例出行", 1);
                break;
            case 2131362122:
                wechatHelper.shareToQQ(activity, "示例出行", shareTitle, shareUrl);
                break;
            case 2131362123:
                wechatHelper.shareImagesToQQ(activity, "示例出行", shareTitle, shareUrl);
                break;
            case 2131362124:
                qqHelper.showShareDialog(activity.getApplicationContext(), "示例出行", shareTitle + shareUrl);
                break;
            case 2131362125:
                // The QR code is built once at size 350 and reused. If encoding fails it stays
                // null, nothing is shown, and the next tap retries.
                if (qrBitmap ==null){
                    try {
                        qrBitmap = QrCodeEncoder.encodeToBitmap(shareUrl, 350);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }
                if (qrBitmap != null) {
                    // The BitmapDialog shares qrBitmap; it is recycled only in releaseResources.
                    DialogManager.getInstance().showBitmapDialog(activity, qrBitmap);
                }
                break;
            case 2131362126:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(-1, -2);
        setContentView(2130903092);
        closeButton = (Button) findViewById(2131362126);
        smsButton = (ImageButton) findViewById(2131362119);
        wechatButton = (ImageButton) findViewById(2131362120);
        momentsButton = (ImageButton) findViewById(2131362121);
        weiboButton = (ImageButton) findViewById(2131362122);
        qrCodeButton = (ImageButton) findViewById(2131362125);
        qqButton = (ImageButton) findViewById(2131362123);
        copyButton = (ImageButton) findViewById(2131362124);
        mailHelper = new WeChatShare(activity);
        wechatHelper = new QQShareHelper(activity);
        qqHelper = new WeiboShare(activity);
        closeButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        momentsButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        qrCodeButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
    }
}
