/*
 * Fragment for topping up the account balance. On creation it shows a loading dialog, starts
 * BalanceTask, and defaults to 100 and bank card. Every click goes through onClick: preset options
 * rewrite amountBuffer, and the payment-method rows pick a mode. The pay button stores the amount
 * in SessionState and opens PayfoActivity, while back swaps in the map fragment. onResume repeats
 * the balance fetch while SessionState reports online.
 */
package com.cn.pelveno.customer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.PayfoActivity;
import com.alvilix.api.SessionState;
import com.peldetix.app.util.ActivityNavigator;

//余额充值
public class ChongServicer extends Fragment implements View.OnClickListener{
	
    private ImageButton backButton;
    
    TextView balanceText;
    EditText amountInput;
    
    //预设充值按钮
    TextView option100,option300,option500,option1000;
    
    //充值方式按钮
    private RelativeLayout cardOption,alipayOption,wechatOption;
    private Button payButton;
    private ImageView cardCheck,alipayCheck,wechatCheck;
    
    /**
     * Reassigned each time a fetch starts; onDestroy dismisses whichever dialog it refers to last
     * if that dialog is still showing.
     */
    ProgressDialog loadingDialog;
    
    //充值金额
    StringBuffer amountBuffer;
    
    //充值方式(1:银行卡,2:支付宝,3:微信）
    private final int modeCard=1,modeAlipay=2,modeWechat=3;
    /**
     * Starts at -1, but onCreateView sets modeCard, and the card row is the only click that
     * assigns it, so modeCard is the only value the pay switch sees after creation.
     */
    private int selectedMode=-1;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View currentView=inflater.inflate(R.layout.chong_servicer, container,false);
		
        // Shown before the views are looked up, so it is up while BalanceTask, started further
        // down, runs.
        loadingDialog=ProgressDialog.show(getActivity(),"请稍后","正在获取余额...");
		
        // The amount starts as 100 and the mode as card, so paying straight away stores 100 and
        // opens the card payment.
        amountBuffer=new StringBuffer();
        
        selectedMode=modeCard;
        
        amountBuffer.append(100);
        
		backButton=(ImageButton) currentView.findViewById(R.id.server_chong_back);
		
		balanceText=(TextView)currentView.findViewById(R.id.chong_balance_value);
		
		option100=(TextView)currentView.findViewById(R.id.chong_option_100);
		
		option300=(TextView)currentView.findViewById(R.id.chong_option_300);
		
		option500=(TextView)currentView.findViewById(R.id.chong_option_500);
		
		option1000=(TextView)currentView.findViewById(R.id.chong_option_1000);
		
		amountInput=(EditText) currentView.findViewById(R.id.chong_total_input);
		
		cardOption=(RelativeLayout)currentView.findViewById(R.id.chong_card_layout);
		
		alipayOption=(RelativeLayout)currentView.findViewById(R.id.chong_alipay_layout);
		
		wechatOption=(RelativeLayout)currentView.findViewById(R.id.chong_wechat_layout);
		
		payButton=(Button)currentView.findViewById(R.id.chong_pay_button);
		
		cardCheck=(ImageView)currentView.findViewById(R.id.chong_card_imageview);
		
		alipayCheck=(ImageView)currentView.findViewById(R.id.chong_alipay_imageview);
		
		wechatCheck=(ImageView)currentView.findViewById(R.id.chong_wechat_imageview);
		
        //更新余额
        new BalanceTask(this).execute();
		
		// One listener, this fragment, handles all nine clickable views, dispatched by id in
		// onClick.
		option100.setOnClickListener(this);
		
		option300.setOnClickListener(this);
		
		option500.setOnClickListener(this);
		
		option1000.setOnClickListener(this);
		
		cardOption.setOnClickListener(this);
		
		alipayOption.setOnClickListener(this);
		
		wechatOption.setOnClickListener(this);
		
		payButton.setOnClickListener(this);
		
		backButton.setOnClickListener(this);
		
		amountInput.addTextChangedListener(new ChongAmountWatcher(this));
		
		return currentView;
	}

	@Override
	public void onDestroy() {
	
		if(loadingDialog!=null && loadingDialog.isShowing()){
			
			loadingDialog.dismiss();
		}
		
		super.onDestroy();
	}

	@Override
	public void onResume() {
	
		// BalanceTask is restarted and a new dialog shown only while isOnline() is true; reset()
		// is then called on the session state.
		if(SessionState.getInstance().isOnline()){
			
		    loadingDialog=ProgressDialog.show(getActivity(),"请稍后","正在获取余额...");
		    
			new BalanceTask(this).execute();
			
			SessionState.getInstance().reset();
		}
		
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	
		switch(v.getId()){
		
		case R.id.chong_option_100:
			
			// The input is cleared first because setText fires the text watcher synchronously;
			// writing amountBuffer afterwards makes the preset, here 100, the final amount
			// whatever the watcher did.
			amountInput.setText("");
			
			option100.setBackgroundResource(R.drawable.alvilix_servicer_cancel_selected);
			
			option300.setBackgroundResource(R.drawable.form);
			
			option500.setBackgroundResource(R.drawable.form);
			
			option1000.setBackgroundResource(R.drawable.form);
			
			// The buffer is emptied before appending, so it holds exactly "100" rather than a
			// concatenation.
			amountBuffer.delete(0, amountBuffer.length());
			
			amountBuffer.append(100);
			
			break;
		case R.id.chong_option_300:
			
			amountInput.setText("");
			
			option100.setBackgroundResource(R.drawable.form);
			
			option300.setBackgroundResource(R.drawable.alvilix_servicer_cancel_selected);
			
			option500.setBackgroundResource(R.drawable.form);
			
			option1000.setBackgroundResource(R.drawable.form);
			
			amountBuffer.delete(0, amountBuffer.length());
			
			amountBuffer.append(300);
			
			break;
		case R.id.chong_option_500:
			
			amountInput.setText("");
			
			option100.setBackgroundResource(R.drawable.form);
			
			option300.setBackgroundResource(R.drawable.form);
			
			option500.setBackgroundResource(R.drawable.alvilix_servicer_cancel_selected);
			
			option1000.setBackgroundResource(R.drawable.form);
			
			amountBuffer.delete(0, amountBuffer.length());
			
			amountBuffer.append(500);
			
			break;
		case R.id.chong_option_1000:
			
			amountInput.setText("");
			
			option100.setBackgroundResource(R.drawable.form);
			
			option300.setBackgroundResource(R.drawable.form);
			
			option500.setBackgroundResource(R.drawable.form);
			
			option1000.setBackgroundResource(R.drawable.alvilix_servicer_cancel_selected);
			
			amountBuffer.delete(0, amountBuffer.length());
			
			amountBuffer.append(1000);
			
			break;
		
		// Only this row changes selectedMode; the check images mark card as chosen.
		case R.id.chong_card_layout:
			
			cardCheck.setBackgroundResource(R.drawable.regist_driver_check_selected);
			
			alipayCheck.setBackgroundResource(R.drawable.regist_driver_check);
			
			wechatCheck.setBackgroundResource(R.drawable.regist_driver_check);
			
			selectedMode=modeCard;
			
			break;
		// Alipay and WeChat only show a not-yet-available toast; the mode and check marks stay as
		// they were.
		case R.id.chong_alipay_layout:
			
			Toast.makeText(getActivity(), "抱歉,当前充值方式暂未开放！", Toast.LENGTH_SHORT).show();
			
			break;
		case R.id.chong_wechat_layout:
			
			Toast.makeText(getActivity(), "抱歉,当前充值方式暂未开放！", Toast.LENGTH_SHORT).show();
			
			break;
		case R.id.chong_pay_button:
			
			// Only modeCard is handled; any other value makes the button do nothing.
			switch(selectedMode){
			
			// amountBuffer is parsed as a double, e.g. "300" becomes 300.0, and stored in
			// SessionState before PayfoActivity starts; a buffer holding no number throws
			// NumberFormatException here.
			case modeCard:
				
				//充值金额
				SessionState.getInstance().setBalance(Double.valueOf(amountBuffer.toString()));
				
				//启动充值页面
				Intent paymentIntent=new Intent(getActivity(),PayfoActivity.class);
				
				getActivity().startActivity(paymentIntent);
			
			    break;
			}
			
			break;
			
		case R.id.server_chong_back:
			
			// Back replaces this fragment with the map in fl_client_container and passes action
			// "recharge" in its arguments.
			Client_Map map=new Client_Map();
			
			Bundle bundle=new Bundle();
			
            bundle.putString("action", "recharge");
			
			ActivityNavigator.getInstance().replaceFragment(getActivity(), map, bundle, R.id.fl_client_container, "map");
			
			break;
		}
	}
}
