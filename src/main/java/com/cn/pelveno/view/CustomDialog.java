package com.cn.pelveno.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.pelveno.customer.R;
import com.alvilix.api.AppUtils;

/**
 * 
 * @description:各种弹出对话框
 */
public class CustomDialog extends AlertDialog {
	private TextView titleText;// 标题
	private TextView contentText; // 内容
	private TextView hintText;// 提示
	private TextView buttonText;// 按钮内容
	private int layoutId;// 布局文件ID
	private Button leftButton;// 左按钮
	private Button rightButton;// 右按钮
	private Button actionButton;// 按钮
	private ImageButton closeButton;
	private ImageButton leftIcon;
	private ImageButton rightIcon;

	private Context context;
	private Bitmap image;

	private String message;


	/**
	 * @param context 上下文
	 * @param theme 主题
	 * @param layoutId 布局文件ID
	 * @param message 中间显示信息
	 */
	public CustomDialog(Context context, int theme, int layoutId,
			String message) {
		super(context, theme);
		this.message = message;
		this.layoutId = layoutId;
		this.context = context;
	}

	/**
	 * The buttons exist only after onCreate, so until the dialog is shown this does nothing. Only
	 * dialog_number and dialog_nodriver set the buttons.
	 */
	public void setRightClickListener(View.OnClickListener lis) {
		if (leftButton != null) {
			leftButton.setOnClickListener(lis);
		}
	}

	public void setLeftClickListener(View.OnClickListener lis) {
		if (rightButton != null) {
			rightButton.setOnClickListener(lis);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layoutId picks the layout and which fields are set. Views of the other layouts stay
		// null, and an unmatched id leaves the dialog without content.
		switch (layoutId) {
		case R.layout.dialog_users:
			// The window size is set before inflating: full width, with height taken from the
			// content.
			this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			setContentView(R.layout.dialog_users);
			titleText = (TextView) findViewById(R.id.dialog_title);// 当前并未使用
			contentText = (TextView) findViewById(R.id.dialog_content);
			hintText = (TextView) findViewById(R.id.dialog_hint);
			buttonText = (TextView) findViewById(R.id.dialog_button);
			break;
		case R.layout.dialog_number:
			this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			setContentView(R.layout.dialog_number);
			TextView phoneText = (TextView) findViewById(R.id.id_tv_phonenum);
			// The layout text must be at least 34 characters long or setSpan throws. Characters 22
			// to 33 are coloured.
			SpannableStringBuilder style = new SpannableStringBuilder(phoneText.getText().toString());
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#4bc2e4")), 22, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			phoneText.setText(style);
			leftButton = (Button) findViewById(R.id.id_b_cancel);
			rightButton = (Button) findViewById(R.id.id_b_call);
			AppUtils.setTouchBackground(leftButton, R.drawable.dialog_left_focous, R.drawable.dialog_left_click);
			AppUtils.setTouchBackground(rightButton, R.drawable.dialog_right_focous, R.drawable.dialog_right_click);
			break;
		case R.layout.dialog_simple_text:
			setContentView(R.layout.dialog_simple_text);
			((TextView) findViewById(R.id.id_tv_dialog)).setText(AppUtils
					.readRawResource(context,
							R.raw.register_agreement));
			break;
		case R.layout.dialog_airoprt_adm:
			setContentView(R.layout.dialog_airoprt_adm);
			ImageView adImage = (ImageView) findViewById(R.id.id_dialog_image);
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			adImage.setLayoutParams(new LinearLayout.LayoutParams(
					dm.widthPixels, dm.widthPixels * 5 / 4));
			adImage.setBackgroundDrawable(new BitmapDrawable(image));
			break;
		case R.layout.dialog_nodriver:
			setContentView(R.layout.dialog_nodriver);
			PercentRelativeLayout mainLayout = (PercentRelativeLayout) findViewById(R.id.id_nodriversdialog_pl_main);
			DisplayMetrics dm1 = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
			.getMetrics(dm1);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
				dm1.widthPixels * 3 / 4, dm1.widthPixels * 2 / 5));
		leftButton = (Button) findViewById(R.id.id_b_lcnodriver);
		rightButton = (Button) findViewById(R.id.id_b_rcnodriver);
		 TextView detailText = (TextView) findViewById(R.id.id_tv_nodriver);
			detailText.setText(this.message);
			
			break;
		// This case finds the action, close and icon buttons but sets no listeners on them.
		case 2130903092:
			this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			setContentView(2130903092);
			actionButton = (Button) findViewById(2131362126);
			closeButton = (ImageButton) findViewById(2131362119);
			leftIcon = (ImageButton) findViewById(2131362120);
			rightIcon = (ImageButton) findViewById(2131362121);
			break;
		default:
			break;

		}
	}
}
