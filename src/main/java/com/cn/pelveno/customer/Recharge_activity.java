package com.cn.pelveno.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.pelveno.until.InfoSingleton;

@SuppressLint("HandlerLeak")
public class Recharge_activity extends Activity implements OnClickListener{

	//账户余额
	private TextView hasMoneyText;
	//自定义金额
	EditText customAmountEdit;
	//100元金额选项
	TextView oneHundredText;
	String amount;
	//选择金额，是否打钩
	boolean hundredSelected = false;
	private boolean threeHundredSelected=false;
	private boolean fiveHundredSelected=false;
	private boolean tenHundredSelected=false;
	private boolean customSelected=false;
	//支付按钮
	private Button payButton;
	//声明返回按钮
	private ImageButton backButton;
	//选择支付方式，是否打钩
	private boolean paymentZSelected=false;
	private boolean paymentWSelected=false;
	private boolean paymentYSelected=false;
	//选择支付方式的圆点
	private ImageView paymentZImage;
	private ImageView paymentWImage;
	private ImageView paymentYImage;
	//其余金额选项
	private TextView threeHundredText;
	private TextView fiveHundredText;
	private TextView tenHundredText;
	
	//初始化控件和按钮监听事件
	private void initViews(){
		//账户余额
		hasMoneyText = (TextView)findViewById(R.id.hasmoneyText);
		//100元充值打钩
		oneHundredText=(TextView) findViewById(R.id.onehundredText);
		//300充值金额打钩
		threeHundredText=(TextView) findViewById(R.id.threehundredText);
		//500充值金额打钩
		fiveHundredText=(TextView) findViewById(R.id.fivehundredText);
		//1000充值金额打钩
		tenHundredText=(TextView) findViewById(R.id.tenhundredText);
		//自定义金额输入框
		customAmountEdit=(EditText) findViewById(R.id.zidingyiEdittext);

		//支付宝
		paymentZImage=(ImageView) findViewById(R.id.paymentZ);
		//微信
		paymentWImage=(ImageView) findViewById(R.id.paymentW);
		//电信翼支付
		paymentYImage=(ImageView) findViewById(R.id.paymentY);
		//支付按钮
		payButton=(Button) findViewById(R.id.paymentButton);
		//返回按钮
		backButton=(ImageButton) findViewById(R.id.chongBackImageButton);
		
		//充值按钮单击事件监听
		oneHundredText.setOnClickListener(this);
		threeHundredText.setOnClickListener(this);
		fiveHundredText.setOnClickListener(this);
		tenHundredText.setOnClickListener(this);

		//支付方式监听事件
		paymentZImage.setOnClickListener(this);
		paymentWImage.setOnClickListener(this);
		paymentYImage.setOnClickListener(this);
		
		payButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// The watcher receives this activity; resetAmountSelection and hundredSelected are
		// package-visible, while the other flags are private to this class.
		customAmountEdit.addTextChangedListener(new AmountTextWatcher(this));
	}

	/**
	 * Clears all four preset flags and backgrounds, including the one about to be reselected;
	 * customSelected and the custom box are left as they are.
	 */
	final void resetAmountSelection(){
		hundredSelected=false;
		threeHundredSelected=false;
		tenHundredSelected=false;
		fiveHundredSelected=false;
		oneHundredText.setBackgroundResource(R.drawable.wd_gouxuan_no);
		threeHundredText.setBackgroundResource(R.drawable.wd_gouxuan_no);
		fiveHundredText.setBackgroundResource(R.drawable.wd_gouxuan_no);
		tenHundredText.setBackgroundResource(R.drawable.wd_gouxuan_no);
	}

	//清除支付方式的选中状态
	private void resetPaymentSelection(){
		// Clears all three payment flags and dots; each caller then sets one back.
		paymentZSelected=false;
		paymentWSelected=false;
		paymentYSelected=false;
		paymentZImage.setBackgroundResource(R.drawable.wd_no_selemoney_btn);
		paymentWImage.setBackgroundResource(R.drawable.wd_no_selemoney_btn);
		paymentYImage.setBackgroundResource(R.drawable.wd_no_selemoney_btn);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chongBackImageButton:
			//关闭充值页面
			finish();
			overridePendingTransition(R.anim.anim_in_righttoleft, R.anim.anim_out_righttoleft);
			break;
		// Example: with 300 marked, tapping 100 clears all four presets and then marks only 100,
		// leaving hundredSelected as the one true preset flag.
		case R.id.onehundredText:
			//充值金额打钩共4项
			resetAmountSelection();
			oneHundredText.setBackgroundResource(R.drawable.wd_seled_gou);
			hundredSelected=true;
			break;
		case R.id.threehundredText:
			resetAmountSelection();
			threeHundredText.setBackgroundResource(R.drawable.wd_seled_gou);
			threeHundredSelected=true;
			break;
		case R.id.fivehundredText:
			resetAmountSelection();
			fiveHundredText.setBackgroundResource(R.drawable.wd_seled_gou);
			fiveHundredSelected=true;
			break;
		case R.id.tenhundredText:
			resetAmountSelection();
			tenHundredText.setBackgroundResource(R.drawable.wd_seled_gou);
			tenHundredSelected=true;
			break;
		case R.id.paymentZ:
			// Payments follow the same reset-then-mark order, so tapping an option that is already
			// marked leaves it marked.
			resetPaymentSelection();
			paymentZImage.setBackgroundResource(R.drawable.wd_selemoney_btn);
			paymentZSelected=true;
			break;
		case R.id.paymentW:
			resetPaymentSelection();
			paymentWImage.setBackgroundResource(R.drawable.wd_selemoney_btn);
			paymentWSelected=true;
			break;
		case R.id.paymentY:
			resetPaymentSelection();
			paymentYImage.setBackgroundResource(R.drawable.wd_selemoney_btn);
			paymentYSelected=true;
			break;
		case R.id.paymentButton:
			
			// Shown whatever amount or payment is selected; the selection flags are not read here.
			Toast.makeText(this, "该功能暂未开放", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.chong_layout);
		initViews();
		// Reset before marking the defaults so the backgrounds and flags agree from the start;
		// initViews must already have bound the views, or these calls would hit null fields.
		resetPaymentSelection();
		//默认选中第一种支付方式和100元充值金额
		paymentZImage.setBackgroundResource(R.drawable.wd_selemoney_btn);
		paymentZSelected=true;
		resetAmountSelection();
		oneHundredText.setBackgroundResource(R.drawable.wd_seled_gou);
		hundredSelected=true;
		// The balance is read once here and is not refreshed while the page stays open.
		hasMoneyText.setText(InfoSingleton.getInfoData().getBalance());
	}

	/**
	 * As a field initializer, the handler is built when the activity object is constructed, before
	 * onCreate, even though it sits below it.
	 */
	Handler rechargeHandler = new RechargeHandler(this);
	protected void onDestroy() {
		super.onDestroy();
	}

	
}
