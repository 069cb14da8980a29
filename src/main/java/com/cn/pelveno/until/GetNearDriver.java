/*
 * Builds two screens inside a shared FrameLayout: a list of nearby drivers whose "dstatus_one" is
 * "1", and a details page for one driver. showDriverList inflates the list layout once and keeps
 * it, while showDriverDetails inflates a new details view on each call and replaces everything in
 * the container. Tapping a list row passes that row's JSON to showDriverDetails. Each back button
 * removes its view, clears the driver list and sends an empty message to the caller's handler.
 * Ordering and the evaluation query run on background threads through the server API singleton,
 * and evaluations return to the UI through updateHandler.
 */
package com.cn.pelveno.until;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cn.pelveno.adapter.DriverAdapter;
import com.cn.pelveno.adapter.AssessAdapter;
import com.cn.pelveno.customer.Login_activity;
import com.cn.pelveno.customer.R;
import com.cn.pelveno.customer.WatintDriver_activity;
import com.cn.pelveno.view.CustomDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class GetNearDriver {

	Context context;
	FrameLayout container;
	Handler messageHandler;
	private LayoutInflater inflater;
	private ImageButton backButton;
	private ListView driverListView;
	private DriverAdapter driverAdapter;
	View moreDriverView;
	/**
	 * Holds only drivers whose "dstatus_one" is "1". The adapter and the row click listener both
	 * read it, so a list position is an index into this list. Only the two back buttons empty it.
	 */
	ArrayList drivers = new ArrayList();
	String logTag = "customer";
	CustomDialog driverDialog;
	SharedPreferences customerPrefs;
	/**
	 * The evaluation thread in showDriverDetails writes this; updateHandler reads it after that
	 * thread's message arrives.
	 */
	JSONArray evaluations;
	/**
	 * Points to the list in the most recently built details view, so updateHandler fills whichever
	 * page is current when its message arrives.
	 */
	ListView evaluationListView;
	// -------------------方法分割线------------------------
	@SuppressLint("HandlerLeak")
	Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// Each element is parsed from its string form into a JSONObject. An element that fails
			// to parse is logged and skipped, so the adapter can get fewer rows than
			// evaluations.length(). A null array leaves the list view untouched.
			if (evaluations != null) {
				ArrayList list = new ArrayList();
				for (int i = 0; i < evaluations.length(); i++) {
					JSONObject object = null;
					try {
						object = new JSONObject(evaluations.getString(i));
						list.add(object);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (evaluationListView != null) {
					AssessAdapter adapter = new AssessAdapter(context,
							list);
					evaluationListView.setAdapter(adapter);
				}
			}
		}
	};

	// ---------------------View------------------------------------
	public GetNearDriver(LayoutInflater inflater, FrameLayout contaner,
			Context context, Handler messageHandler) {
		super();
		// The container gains and loses the views shown here. Each back button posts an empty
		// Message to messageHandler to signal that its view has closed.
		this.inflater = inflater;
		this.container = contaner;
		this.context = context;
		this.messageHandler = messageHandler;
	}

	/**
	 * 显示附近司机列表布局
	 */
	public void showDriverList(ArrayList driverArray) {

		// 获取空车的司机
		if (driverArray != null && driverArray.size() > 0) {
			// A row without "dstatus_one" throws JSONException and is skipped. A null or empty
			// array adds nothing, but the screen is still shown. Matching rows are added to
			// whatever the list already holds.
			for (int i = 0; i < driverArray.size(); i++) {
				JSONObject o = (JSONObject) driverArray.get(i);
				try {
					if (o.getString("dstatus_one").equals("1")) {
						drivers.add(o);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// The view, back button, list view and adapter are created on the first call and reused on
		// every later call.
		if (moreDriverView == null) {
			moreDriverView = inflater.inflate(R.layout.moredriver_layout, null);
		}
		if (backButton == null) {
			backButton = (ImageButton) moreDriverView
					.findViewById(R.id.fujinBackImageButton);
		}
		if (driverListView == null) {
			driverListView = (ListView) moreDriverView
					.findViewById(R.id.driverTableList);
		}
		if (driverAdapter == null) {
			driverAdapter = new DriverAdapter(context, drivers);
		}

		driverListView.setAdapter(driverAdapter);

		// 司机列表项点击监听
		driverListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// 获取司机的所有信息
				JSONObject driverData = (JSONObject) drivers.get(position);
				showDriverDetails(driverData);
			}
		});
		// 点击返回按钮监听
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The empty Message has what = 0. The view is removed before the list is cleared.
				messageHandler.sendMessage(new Message());
				container.removeView(moreDriverView);
				drivers.clear();
			}
		});
		container.addView(moreDriverView);
	}

	/**
	 * 显示司机详细信息
	 */
	public void showDriverDetails(JSONObject driverData) {

		final JSONObject driverJson = driverData;
		String RealName = "";

		final View driverDetailsView = inflater.inflate(R.layout.driverdetails_layout,
				null);

		// The flag is read from these preferences only when "立即下单" is tapped, so a login made
		// after the page opened is seen at that point.
		customerPrefs = context
				.getSharedPreferences("custinfo", Context.MODE_PRIVATE);
		ImageButton detailsBackButton = (ImageButton) driverDetailsView
				.findViewById(R.id.detailsBackImageButton);// 返回按钮
		TextView nowInOrder = (TextView) driverDetailsView
				.findViewById(R.id.nowInOrder);// 立即下单
		ImageView detailsDriverHand = (ImageView) driverDetailsView
				.findViewById(R.id.detailsDriverHand);// 司机的手持证件照
		TextView detailsDriverName = (TextView) driverDetailsView
				.findViewById(R.id.detailsDriverName);// 司机姓名
		TextView detailsDriverJobNum = (TextView) driverDetailsView
				.findViewById(R.id.detailsDriverJobNum);// 司机工号
		TextView detailsAlvilixNum = (TextView) driverDetailsView
				.findViewById(R.id.alvilixNum);// 司机代驾次数
		TextView detailsJiaLinNum = (TextView) driverDetailsView
				.findViewById(R.id.jialinNum);// 司机驾龄
		RatingBar detailsSijipingfen = (RatingBar) driverDetailsView
				.findViewById(R.id.sijipinfenRatingBar);
		evaluationListView = (ListView) driverDetailsView
				.findViewById(R.id.Evaluation);

		// 司机手持证件照监听
		detailsDriverHand.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 点击后的确认框
				String url = null;
				// If driver_account is missing, url stays null and the cache is looked up with a
				// null key.
				try {
					url = GetUrlUtil.getBaseUrl() + "Public/Admin/uploads/"
							+ driverJson.getString("driver_account")
							+ "/big/1.jpg";
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The dialog shows whatever bitmap the shared image cache holds under the URL the
				// page loads from below. No download happens here.
				Bitmap imagebitmap = (Bitmap) InfoSingleton.getInfoData().getImageCache()
						.get(url);
				CustomDialog showPhotoDialog = new CustomDialog(context,
						R.style.mdialog, R.layout.imagehanddialog_layout,
						imagebitmap);
				showPhotoDialog.setCanceledOnTouchOutside(true);
				showPhotoDialog.show();
			}
		});

		// 司机详细信息界面，返回按键监听 传递一个VIEW 处理司机详细信息界面
		detailsBackButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				messageHandler.sendMessage(new Message());
				container.removeView(driverDetailsView);
				drivers.clear();
			}
		});
		// 司机详细信息立即下单
		nowInOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 弹出对话框 ,请求登陆
				if (customerPrefs.getBoolean("islogin", false)) {
					driverDialog = new CustomDialog(context, R.style.dialog,
							R.layout.dialog_layout, "是否立即下单");
					driverDialog.setCanceledOnTouchOutside(true);
					driverDialog.show();

					// 对话框按钮监听事件
					driverDialog.setConfirmListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							driverDialog.dismiss();
							// 下单操作
							new Thread() {
								@Override
								public void run() {
									Log.d(logTag, "-----send------");
									if (InfoSingleton
											.getServerApi()
											.insertOrder(driverJson,
													InfoSingleton.getInfoData().getAddress(),
													InfoSingleton.getInfoData().getToken(),
													GetNearDriver.this.context) != null) {
										Intent intent = new Intent(
												GetNearDriver.this.context,
												WatintDriver_activity.class);
										context.startActivity(intent);
										((Activity) context).finish();// 关闭当前Activity
									}
								}
							}.start();
						}
					});
					driverDialog.setCancelListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							driverDialog.dismiss();
						}
					});
				} else {
					Intent intent = new Intent(context, Login_activity.class);
					context.startActivity(intent);
				}
			}
		});
		try {
			// Only the first character of driver_name is kept, e.g. a two-character name becomes
			// its first character plus "师傅"; an empty name gives "师傅" alone.
			RealName = driverJson.getString("driver_name").isEmpty() ? ""
					: driverJson.getString("driver_name").substring(0, 1);
			detailsDriverName.setText(RealName + "师傅");
			detailsDriverJobNum.setText("工号:  "
					+ driverJson.getString("driver_account"));
			detailsAlvilixNum.setText("代驾次数:  "
					+ driverJson.getString("dcount") + " 次");
			detailsJiaLinNum.setText("驾驶年龄:  "
					+ driverJson.getString("drive_age") + " 年");
			// The rating is fixed at 3, whatever the driver JSON holds.
			detailsSijipingfen.setRating(3);
			// Declared final so the evaluation thread below can capture it.
			final String driverId = driverJson.getString("driverid");

			// 获取司机的手持证件照
			String url = GetUrlUtil.getBaseUrl() + "Public/Admin/uploads/"
					+ driverJson.getString("driver_account") + "/big/1.jpg";
			// Loads into the same ImageView, from the same URL, that the click handler above looks
			// up in the cache.
			new GetDriverHandImageTask(detailsDriverHand)
					.execute(url);

			// 查询评价用户列表
			new Thread() {
				@Override
				public void run() {
					evaluations = InfoSingleton.getServerApi().queryAssess(driverId);
					updateHandler.sendMessage(new Message());
				}
			}.start();

		} catch (JSONException e1) {
			Log.w("dev", "司机详细列表异常--------------->" + e1.getMessage());
			e1.printStackTrace();
		}
		// removeAllViews also removes the driver list view, and the details back button does not
		// add it back.
		container.removeAllViews();
		container.addView(driverDetailsView);
	}
}
