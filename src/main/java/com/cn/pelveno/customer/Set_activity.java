package com.cn.pelveno.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.pelveno.until.WXshareUtil;
import com.cn.pelveno.view.CustomDialog;

/**
 * 设置页面，有用户意见反馈信息等的传递功能
 */
@SuppressLint("InflateParams")
public class Set_activity extends Activity implements OnClickListener{
	//当前页布局转换器
	private LayoutInflater inflater;
	//当前页主体布局
	private FrameLayout frameLayout;
	//意见页面返回按钮
	private ImageButton feedbackBackButton;
	//意见反馈界面提交按钮
	private Button submitFeedbackButton;
	//当前页返回按钮
	private ImageButton backButton;
	//当前页意见反馈按钮
	private TextView writerText;
	//当前页客服电话按钮
	private TextView callUsText;
	//相关说明按钮
	private TextView agreementText;
	//分享按钮
	private TextView shareText;
	private boolean showingMainPage = true;
	//意见反馈输入框
	private EditText feedbackEdit;
	//用户输入的意见反馈内容
	String feedbackContent;
	//微信分享工具类实例
	WXshareUtil shareUtil;

	//显示设置主页面
	private void showMainPage() {
		// Inflated fresh on each call, so returning from the feedback form rebuilds the menu and
		// rebinds its views and listeners.
		View view = inflater.inflate(R.layout.set_layout, null);
		backButton=(ImageButton) view.findViewById(R.id.setBackImageButton);
		//意见反馈按钮
		writerText=(TextView) view.findViewById(R.id.wirterText);
		//客服电话按钮
		callUsText=(TextView) view.findViewById(R.id.callusText);
		//相关说明按钮
		agreementText=(TextView) view.findViewById(R.id.xieyiText);
		//分享按钮
		shareText=(TextView) view.findViewById(R.id.fenxiangText);
		//给元素注册按钮点击事件
		backButton.setOnClickListener(this);
		writerText.setOnClickListener(this);
		callUsText.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		shareText.setOnClickListener(this);
		// Removing the old views first keeps only one page in the frame; without it the pages
		// would stack.
		frameLayout.removeAllViews();
		frameLayout.addView(view);
	}

	//显示意见反馈页面
	private void showFeedbackPage() {
		// A new form is inflated each time, so text typed on an earlier visit is not kept.
		View feedbackView=inflater.inflate(R.layout.yj_layout,null);
		feedbackBackButton=(ImageButton) feedbackView.findViewById(R.id.yjBackImageButton);
		//意见反馈输入框
		feedbackEdit=(EditText) feedbackView.findViewById(R.id.yjEdittext);
		//意见反馈提交按钮
		submitFeedbackButton=(Button) feedbackView.findViewById(R.id.commntYj);
		//注册监听事件
		feedbackBackButton.setOnClickListener(this);
		submitFeedbackButton.setOnClickListener(this);
		frameLayout.removeAllViews();
		frameLayout.addView(feedbackView);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setBackImageButton:
			//点击当前页返回按钮，关闭当前页
			finish();
			overridePendingTransition(R.anim.anim_in_righttoleft, R.anim.anim_out_righttoleft);
			break;
		case R.id.wirterText:
			//显示意见反馈页面
			showFeedbackPage();
			break;
		case R.id.callusText:
			//客服电话拨打确认框
			CustomDialog myDialog = new CustomDialog(this, R.style.dialog, R.layout.dialog_layout, "立刻拨打客服电话?");
			myDialog.setCanceledOnTouchOutside(true);
			myDialog.show();
			myDialog.setConfirmListener(new CallDialogConfirmListener(this, myDialog));
			myDialog.setCancelListener(new CallDialogCancelListener(this, myDialog));
			break;
		case R.id.xieyiText:
			//相关说明点击显示
			CustomDialog xyDialog = new CustomDialog(this, R.style.ndialog, R.layout.userdialog_layout, "");
			//点击外部取消
			xyDialog.setCanceledOnTouchOutside(true);
			//从底部弹出的动画
			Window window = xyDialog.getWindow();
			// Gravity and the window animation are set before show so the dialog slides up from
			// the bottom.
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.mystyle);
			xyDialog.show();
			break;
		case R.id.fenxiangText:
			//分享对话框
			CustomDialog fxDialog = new CustomDialog(this, R.style.ndialog, R.layout.sharedialog_layout, "");
			//点击外部取消
			fxDialog.setCanceledOnTouchOutside(true);
			//从底部弹出的动画
			Window window1 = fxDialog.getWindow();
			window1.setGravity(Gravity.BOTTOM);
			window1.setWindowAnimations(R.style.mystyle);
			fxDialog.show();
			fxDialog.setSinaShareListener(new SinaShareListener(this));
			// Of the share listeners, only the cancel listener receives the dialog; the rest get
			// only the activity.
			fxDialog.setCancelListener(new ShareCancelListener(this, fxDialog));
			fxDialog.setWeChatFriendListener(new WeChatFriendShareListener(this));
			fxDialog.setWeChatMomentsListener(new WeChatMomentsShareListener(this));
			fxDialog.setQQShareListener(new QQShareListener(this));
			break;
		case R.id.yjBackImageButton:
			//返回主页
			showMainPage();
			break;
		case R.id.commntYj:
			//提交意见
			if (feedbackEdit!=null) {
				feedbackContent=feedbackEdit.getText().toString();
				// The text is copied to feedbackContent before the box is cleared, so clearing
				// does not lose it; the box is cleared even when the entry is then refused.
				feedbackEdit.setText("");
				// Only an exactly empty string is refused; spaces alone count as content.
				if (!feedbackContent.equals("")) {
					//调用发送意见线程
					new FeedbackThread(this).start();
				}else{
					//不能为空
					Toast.makeText(this, "请输入您的意见或建议！", Toast.LENGTH_SHORT).show();
				}
			}
			break;

		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.set_fun_layout);
		//转换类
		inflater=getLayoutInflater();
		//主布局
		frameLayout=(FrameLayout) findViewById(R.id.set_fameLayout);
		//显示主页面
		showMainPage();
		//实例化微信分享工具类
		shareUtil = new WXshareUtil(this);
	}
}
