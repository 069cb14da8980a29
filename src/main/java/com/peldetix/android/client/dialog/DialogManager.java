/*
 * Shared factory that builds, configures and shows each dialog type in this package for an
 * Activity. For each type it picks the theme style and whether back presses and outside touches
 * close the dialog. Every method calls show() before returning. Only the option and share dialogs
 * are returned to the caller; the rest can be reached only through their callbacks, where they
 * have one.
 */
package com.peldetix.android.client.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.Window;

import com.cn.pelveno.customer.R;
import com.peldetix.android.client.callback.DialogCallback;
import com.peldetix.android.client.callback.PositionCallback;

import java.util.ArrayList;

public class DialogManager {

    private static DialogManager instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * @param context  上下文
     * @param callback 回调
     */
    public OptionDialog showOptionDialog(Activity context, DialogCallback callback) {
        OptionDialog dialog = new OptionDialog(context, R.style.ndialog, callback);
        dialog.setCanceledOnTouchOutside(true);
        // Window gravity and animation are set before show(), so the sheet appears at the bottom
        // using the mystyle animation.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        dialog.show();
        return dialog;
    }

    /**
     * Text, title and URL go straight to ShareDialog, which uses them only when a share button is
     * clicked.
     */
    public ShareDialog showShareDialog(Activity context, String shareText, String shareTitle,String shareUrl) {

        ShareDialog dialog = new ShareDialog(context, R.style.ndialog,shareText,shareTitle,shareUrl);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        dialog.show();
        return dialog;
    }

    public void showMessageDialog(Activity context) {
        MessageDialog dialog = new MessageDialog(context, R.style.ndialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    public void showPosterDialog(Activity context, Bitmap bitmap) {
        PosterDialog dialog = new PosterDialog(context, R.style.mdialog, bitmap);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void showConfirmDialog(Activity context, DialogCallback callback, boolean hideCancel, String message, int requestCode) {
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.publicdialog, hideCancel, message, requestCode);
        // Back press and outside touch are both disabled, so only the callback's own code can
        // close this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCallback(callback);
        dialog.show();

    }

    public void showDriverDialog(Activity context, ArrayList items) {
        DriverDialog dialog = new DriverDialog(context, R.style.mdialog, items);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void showListDialog(Activity context, ArrayList items, PositionCallback callback) {
        ListDialog dialog = new ListDialog(context, R.style.ndialog, items, callback);
        dialog.setCancelable(true);
        // A back press closes the list, but an outside touch does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void showBusinessDialog(Activity context, ArrayList businessList, DialogCallback callback) {
        BusinessDialog dialog = new BusinessDialog(context, R.style.ndialog, businessList, callback);
        // No cancel flags are set here, so the AlertDialog defaults apply; onDialogCancel comes
        // from BusinessDialog.dismiss.
        dialog.getWindow().setWindowAnimations(R.style.business_dialog);
        dialog.show();
    }

    /**
     * ShareDialog uses this to display its QR code bitmap.
     */
    public void showBitmapDialog(Activity context, Bitmap bitmap) {
        BitmapDialog dialog = new BitmapDialog(context, R.style.ndialog, bitmap);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }
}
