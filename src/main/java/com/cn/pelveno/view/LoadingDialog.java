/*
 * Builds a non-cancelable, centred progress dialog and keeps the latest one in a static field.
 * show(Context) only builds it, so the caller still calls show() on the result. setMessage and
 * onWindowFocusChanged act on that static instance rather than on this, and the focus callback
 * starts the frame animation on the progress image's background.
 */
package com.cn.pelveno.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.pelveno.customer.R;

public class LoadingDialog extends Dialog {

	private static LoadingDialog instance = null;
	@SuppressWarnings("unused")
	private Context context = null;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog show(Context context) {
		instance = new LoadingDialog(context,
				R.style.LoadingDialog);
		instance.setContentView(R.layout.dialog_progress);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		instance.setCancelable(false);
		return instance;
	}

	public LoadingDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return instance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null) {
			return;
		}
		ImageView imageView = (ImageView) instance
				.findViewById(R.id.progressImageView);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		// Runs on every focus change, gained or lost; start has no effect on an animation already
		// running.
		animationDrawable.start();
	}

}
