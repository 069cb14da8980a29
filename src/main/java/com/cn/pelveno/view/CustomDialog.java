/*
 * One AlertDialog class builds many popup layouts. Each constructor stores the layout id plus the
 * data that layout needs: a message, a bitmap or a coupon list. onCreate switches on that id to
 * set the content view and look up the views it uses into fields. The public setters and getters
 * then work on those fields, so they take effect only once the dialog has been shown and onCreate
 * has run. A layout id not listed in onCreate leaves the dialog with no content view.
 */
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.cn.pelveno.adapter.CouponAdapter;
import com.cn.pelveno.customer.R;
import com.alvilix.api.AppUtils;

/**
 * 
 * @description:各种弹出对话框
 */
public class CustomDialog extends AlertDialog {
	/**
	 * Only the dialog_users branch finds the title, content, hint and button text views.
	 */
	private TextView titleText;// 标题
	private TextView contentText; // 内容
	private TextView hintText;// 提示
	private TextView buttonText;// 按钮内容
	/**
	 * Chooses the onCreate branch, so it must be one of the layouts listed there.
	 */
	private int layoutId;// 布局文件ID
	private Button leftButton;// 左按钮
	private Button rightButton;// 右按钮
	private Button actionButton;// 按钮
	private ImageButton smsButton;
	private ImageButton wechatIcon;
	private ImageButton momentsIcon;
	private ImageButton qqIcon;
	private ImageButton weiboIcon;
	private Button confirmButton;// 确定按钮
	private Button cancelButton;// 取消按钮
	private ListView listView;// 优惠券列表
	private View optionOne;
	private View optionTwo;
	private View optionThree;
	private View optionFour;

	/**
	 * Must be an Activity for dialog_airoprt_adm and dialog_nodriver, whose branches cast it to
	 * read the screen size.
	 */
	private Context context;
	/**
	 * Drawn only by the dialog_airoprt_adm and imagehanddialog_layout branches.
	 */
	private Bitmap image;

	private String message;

	/**
	 * Handed unchanged to CouponAdapter in the cupou_layout branch; the other constructors leave
	 * it null.
	 */
	private ArrayList items;// 优惠券列表数据


	/**
	 * @param context 上下文
	 * @param theme 主题
	 * @param layoutId 布局文件ID
	 * @param message 中间显示信息
	 */
	public CustomDialog(Context context, int theme, int layoutId,
			String message) {
		// message is read by dialog_nodriver, fragment_allert and publicdialog_layout with its
		// aliases.
		super(context, theme);
		this.message = message;
		this.layoutId = layoutId;
		this.context = context;
	}

	/**
	 * @param image 显示的图片(imagehanddialog_layout)
	 */
	public CustomDialog(Context context, int theme, int layoutId,
			Bitmap image) {
		super(context, theme);
		this.image = image;
		this.layoutId = layoutId;
		this.context = context;
	}

	/**
	 * @param items 优惠券列表(cupou_layout),每项一个JSONObject
	 */
	public CustomDialog(Context context, int theme, int layoutId,
			ArrayList items, String message) {
		super(context, theme);
		this.items = items;
		this.message = message;
		this.layoutId = layoutId;
		this.context = context;
	}

	/**
	 * The buttons exist only after onCreate, so until the dialog is shown this does nothing. Only
	 * dialog_number, dialog_nodriver, publicdialog_layout (and its aliases) and fragment_allert set
	 * the buttons.
	 */
	public void setRightClickListener(View.OnClickListener lis) {
		if (rightButton != null) {
			rightButton.setOnClickListener(lis);
		}
	}

	public void setLeftClickListener(View.OnClickListener lis) {
		if (leftButton != null) {
			leftButton.setOnClickListener(lis);
		}
	}

	// The setters below work like the two above: the views exist only after onCreate, and a view
	// the layout does not have is skipped.

	public void setConfirmListener(View.OnClickListener lis) {
		if (confirmButton != null) {
			confirmButton.setOnClickListener(lis);
		}
	}

	public void setCancelListener(View.OnClickListener lis) {
		if (cancelButton != null) {
			cancelButton.setOnClickListener(lis);
		}
	}

	/**
	 * Only cupou_layout creates the list, so for any other layout this does nothing.
	 */
	public void setItemListener(AdapterView.OnItemClickListener lis) {
		if (listView != null) {
			listView.setOnItemClickListener(lis);
		}
	}

	public void setOptionListener(View.OnClickListener lis, View option) {
		if (option != null) {
			option.setOnClickListener(lis);
		}
	}

	/**
	 * The four option views exist only for gener_driver_layout after onCreate; otherwise these
	 * return null, which setOptionListener then skips.
	 */
	public View getOptionOne() {
		return optionOne;
	}

	public View getOptionTwo() {
		return optionTwo;
	}

	public View getOptionThree() {
		return optionThree;
	}

	public View getOptionFour() {
		return optionFour;
	}

	public void setShareListener(View.OnClickListener lis) {
		if (smsButton != null) {
			smsButton.setOnClickListener(lis);
		}
	}

	/**
	 * wechatIcon is shared with setWeChatFriendListener, and momentsIcon is shared by
	 * setCopyListener and setWeChatMomentsListener; each view keeps only the listener set last.
	 */
	public void setPlatformListener(View.OnClickListener lis) {
		if (wechatIcon != null) {
			wechatIcon.setOnClickListener(lis);
		}
	}

	public void setCopyListener(View.OnClickListener lis) {
		if (momentsIcon != null) {
			momentsIcon.setOnClickListener(lis);
		}
	}

	public void setWeChatFriendListener(View.OnClickListener lis) {
		if (wechatIcon != null) {
			wechatIcon.setOnClickListener(lis);
		}
	}

	public void setWeChatMomentsListener(View.OnClickListener lis) {
		if (momentsIcon != null) {
			momentsIcon.setOnClickListener(lis);
		}
	}

	public void setQQShareListener(View.OnClickListener lis) {
		if (qqIcon != null) {
			qqIcon.setOnClickListener(lis);
		}
	}

	public void setSinaShareListener(View.OnClickListener lis) {
		if (weiboIcon != null) {
			weiboIcon.setOnClickListener(lis);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switch (layoutId) {
		// dialog_users fills the width and wraps its height, while dialog_number below fills the
		// whole screen.
		case R.layout.dialog_users:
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
			SpannableStringBuilder style = new SpannableStringBuilder(phoneText.getText().toString());
			// Colours characters 22 to 33 of the layout's phone text; setSpan throws if that text
			// is shorter than 34 characters, so the string must keep that length.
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
			// The ad image spans the screen width with height 5/4 of it, e.g. a 1080 px wide
			// screen gives 1080 x 1350.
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
			// The panel is sized from the screen width only, 3/4 of it wide and 2/5 of it high,
			// e.g. 1080 px gives 810 x 432.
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
		// sharedialog_layout. This case finds the buttons; the share setters above bind them
		// (smsButton: share/SMS, wechatIcon: WeChat friend or platform, momentsIcon: WeChat moments
		// or copy), and setCancelListener binds the bottom button.
		case R.layout.sharedialog_layout:
			this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			setContentView(R.layout.sharedialog_layout);
			actionButton = (Button) findViewById(R.id.share_close);
			smsButton = (ImageButton) findViewById(R.id.share_sms);
			wechatIcon = (ImageButton) findViewById(R.id.share_wechat);
			momentsIcon = (ImageButton) findViewById(R.id.share_moments);
			qqIcon = (ImageButton) findViewById(R.id.share_qq);
			weiboIcon = (ImageButton) findViewById(R.id.share_weibo);
			cancelButton = actionButton;
			break;
		// dialog_layout and dialog_public are other names of publicdialog_layout. The confirm
		// button is on the right.
		case R.layout.publicdialog_layout:
		case R.layout.dialog_layout:
		case R.layout.dialog_public:
			setContentView(R.layout.publicdialog_layout);
			((TextView) findViewById(R.id.publicdialog_message)).setText(this.message);
			confirmButton = (Button) findViewById(R.id.publicdialog_confirm);
			cancelButton = (Button) findViewById(R.id.publicdialog_cancel);
			// cancelButton and leftButton are one view, as are confirmButton and rightButton, so
			// either setter of a pair binds it and the later call replaces the earlier listener.
			leftButton = cancelButton;
			rightButton = confirmButton;
			break;
		// Unlike the public dialog, this sets no confirm or cancel alias, so only
		// setLeftClickListener and setRightClickListener reach its buttons.
		case R.layout.fragment_allert:
			setContentView(R.layout.fragment_allert);
			((TextView) findViewById(R.id.allert_message)).setText(this.message);
			leftButton = (Button) findViewById(R.id.allert_left);
			rightButton = (Button) findViewById(R.id.allert_right);
			break;
		case R.layout.imagehanddialog_layout:
			setContentView(R.layout.imagehanddialog_layout);
			ImageView handImage = (ImageView) findViewById(R.id.imagehand_image);
			// Set as background, so the bitmap is stretched to the ImageView's bounds.
			handImage.setBackgroundDrawable(new BitmapDrawable(image));
			break;
		case R.layout.cupou_layout:
			setContentView(R.layout.cupou_layout);
			listView = (ListView) findViewById(R.id.cupou_list);
			listView.setAdapter(new CouponAdapter(context, items));
			confirmButton = (Button) findViewById(R.id.cupou_confirm);
			// The close button dismisses on its own; the confirm button does nothing until
			// setConfirmListener is called.
			findViewById(R.id.cupou_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			break;
		case R.layout.gener_driver_layout:
			this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			setContentView(R.layout.gener_driver_layout);
			optionOne = findViewById(R.id.option_one);
			optionTwo = findViewById(R.id.option_two);
			optionThree = findViewById(R.id.option_three);
			optionFour = findViewById(R.id.option_four);
			break;
		case R.layout.userdialog_layout:
			// 相关说明: the user agreement, full screen, closed by its button.
			this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			setContentView(R.layout.userdialog_layout);
			((TextView) findViewById(R.id.userdialog_text)).setText(AppUtils
					.readRawResource(context,
							R.raw.customer_delegation_agreement));
			findViewById(R.id.userdialog_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			break;
		default:
			break;

		}
	}
}
