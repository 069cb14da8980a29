/*
 * Shows a customer's order history as a paged list and, for one order, a rating screen with the
 * driver's details, the fare breakdown, a star bar, a comment box and five groups of toggle tags.
 * onCreateView builds the frame and calls showHistoryList, which inflates the list once and
 * requests page 0. showRatingView fills a lazily inflated rating view from a JSONObject and swaps
 * it into the same content container. Tag clicks add or remove entries in the shared selectedTags
 * list and rewrite the comment box from it, and each refreshTagGroup method repaints its buttons
 * from that list whenever its panel is shown again. The tag panels go into panelContainer, which
 * is first assigned inside showRatingView, so no tag panel can be shown before a rating view has
 * been built.
 */
package com.cn.pelveno.customer;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.percent.PercentLinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.pelveno.adapter.OrderAdapter;
import com.alvilix.api.AppUtils;
import com.alvilix.api.RatingOptions;
import com.peldetix.android.client.callback.ImageCallback;
import com.peldetix.android.client.base.BaseFragment;
import com.peldetix.android.client.image.AvatarDownloadTask;
import com.peldetix.android.client.cache.ImageCache;
import com.peldetix.app.util.ActivityNavigator;
import com.cn.pelveno.until.GetUrlUtil;
import com.peldetix.app.util.CacheKeys;
import com.peldetix.app.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as the click listener for the submit, map, load-more and tag buttons, and as the image
 * callback for the driver avatar download.
 */
public class HosActivity extends BaseFragment implements ImageCallback {

	/**
	 * Header views looked up in onCreateView; they are not read again in this class.
	 */
	ImageView headerIcon;
	TextView titleView;
	FrameLayout contentContainer;
	FrameLayout panelContainer;
	RatingBar ratingBar;
	/**
	 * Comment text sent on submit; tag clicks overwrite it with the joined tag text.
	 */
	EditText commentInput; // editText
	Button submitButton;
	private LayoutInflater layoutInflater;
	/**
	 * The five tag panels are inflated on first use by their showTagGroup method and kept, so
	 * selections survive switching between panels.
	 */
	private View tagPanelA; // A type rating box
	private View tagPanelB; // B type rating box
	private View tagPanelC; // C type rating box
	private View tagPanelD; // D type rating box
	private View tagPanelE; // E type rating box
	/**
	 * The history and rating views are each inflated once and reused; whichever is current is the
	 * only child of contentContainer.
	 */
	private View historyView;
	private View ratingView;

	// progress dialogs
	ProgressDialog loadingDialog;
	ProgressDialog submitDialog;

	// tag button for type A
	private ImageButton tagButtonA1;
	private ImageButton tagButtonA2;
	private ImageButton tagButtonA3;
	private ImageButton tagButtonA4;

	// tag button for type B
	private ImageButton tagButtonB1;
	private ImageButton tagButtonB2;
	private ImageButton tagButtonB3;
	private ImageButton tagButtonB4;

	// tag button for type C
	private ImageButton tagButtonC1;
	private ImageButton tagButtonC2;
	private ImageButton tagButtonC3;
	private ImageButton tagButtonC4;

	// tag button for type D
	private ImageButton tagButtonD1;
	private ImageButton tagButtonD2;
	private ImageButton tagButtonD3;
	private ImageButton tagButtonD4;

	// tag button for type E
	private ImageButton tagButtonE1;
	private ImageButton tagButtonE2;
	private ImageButton tagButtonE3;
	private ImageButton tagButtonE4;

	// load finished
	boolean loadFinished = false;

	// selected tags list
	private ArrayList selectedTags = new ArrayList();
	/**
	 * Last history page requested; page 0 is loaded first, and each accepted load-more click adds
	 * one before starting the request.
	 */
	int historyPage = 0;
	int refreshPage = 0;

	// loading more
	boolean loadingMore = false;
	TextView loadMoreText;
	ImageView loadMoreProgress;
	/**
	 * Loaded in onCreateView with a linear interpolator so the footer spinner turns at a constant
	 * speed.
	 */
	private Animation rotateAnimation;

	// mode switch
	private boolean isHistoryMode = true;

	// history pages are appended until a rating view opens, then merged
	boolean appendPages = true;

	// tag text StringBuffer
	private StringBuffer tagTextBuffer;

	// history list view component related.
	private ListView historyList;
	OrderAdapter historyAdapter;

	// history dataset list
	ArrayList historyItems = new ArrayList();
	private ImageButton mapButton;
	private Bitmap headBitmap;

	// tasks
	private OrderPageTask historyTask;
	private CommentSubmitTask commentTask;
	/**
	 * Fare fields are parsed from the rating JSON in showRatingView; orderNum and driverId are
	 * package-private and are set there as well.
	 */
	private String waitingValue; // waiting value
	String orderNum;
	private String household;
	private String totalCost;
	private String driverMileage;
	private String driveAge;
	private String dispatchCount;
	String driverId;
	private String driverAccount;
	private String driverName;
	private TextView titleText;
	private ImageView driverAvatarView;
	private TextView driverNameView;
	private TextView driverAccountView;
	private TextView orderNumberView;
	private TextView dispatchCountView;
	private TextView driveAgeView;
	private TextView householdView;
	private TextView mileageFeeView;
	private TextView waitingFeeView;
	private TextView driverMileageView;
	private TextView totalFeeView;

	/**
	 * Updates the backgrounds of the group A tag buttons from the selected tags.
	 */
	private void refreshTagGroupA() {
		if (selectedTags.contains(RatingOptions.optionSetOne[0])) {
			tagButtonA1.setBackgroundResource(R.drawable.ic_tag_a_clicked_1);
		} else {
			tagButtonA1.setBackgroundResource(R.drawable.ic_tag_a_unclicked_1);
		}

		if (selectedTags.contains(RatingOptions.optionSetOne[1])) {
			tagButtonA2.setBackgroundResource(R.drawable.ic_tag_a_clicked_2);
		} else {
			tagButtonA2.setBackgroundResource(R.drawable.ic_tag_a_unclicked_2);
		}

		if (selectedTags.contains(RatingOptions.optionSetOne[2])) {
			tagButtonA3.setBackgroundResource(R.drawable.ic_tag_a_clicked_3);
		} else {
			tagButtonA3.setBackgroundResource(R.drawable.ic_tag_a_unclicked_3);
		}

		if (selectedTags.contains(RatingOptions.optionSetOne[3])) {
			tagButtonA4.setBackgroundResource(R.drawable.sbtnb_clicked_4);
		} else {
			tagButtonA4.setBackgroundResource(R.drawable.ic_tag_a_unclicked_4);
		}
	}

	/**
	 * Same rule as group A, using optionSetTwo and the B buttons.
	 */
	private void refreshTagGroupB() {
		if (selectedTags.contains(RatingOptions.optionSetTwo[0])) {
			tagButtonB1.setBackgroundResource(R.drawable.spybnbclick);
		} else {
			tagButtonB1.setBackgroundResource(R.drawable.spybtnb);
		}

		if (selectedTags.contains(RatingOptions.optionSetTwo[1])) {
			tagButtonB2.setBackgroundResource(R.drawable.spybnb1click);
		} else {
			tagButtonB2.setBackgroundResource(R.drawable.spybnb1);
		}

		if (selectedTags.contains(RatingOptions.optionSetTwo[2])) {
			tagButtonB3.setBackgroundResource(R.drawable.spybnb2click);
		} else {
			tagButtonB3.setBackgroundResource(R.drawable.spybnb2);
		}

		if (selectedTags.contains(RatingOptions.optionSetTwo[3])) {
			tagButtonB4.setBackgroundResource(R.drawable.spybtnhenbhenbclick);
		} else {
			tagButtonB4.setBackgroundResource(R.drawable.spybtnhenbhen);
		}
	}

	/**
	 * Same rule as group A, using optionSetThree and the C buttons.
	 */
	private void refreshTagGroupC() {
		if (selectedTags.contains(RatingOptions.optionSetThree[0])) {
			tagButtonC1.setBackgroundResource(R.drawable.sbtnicnbclick);
		} else {
			tagButtonC1.setBackgroundResource(R.drawable.icnb);
		}

		if (selectedTags.contains(RatingOptions.optionSetThree[1])) {
			tagButtonC2.setBackgroundResource(R.drawable.icicicnicnicnbclick);
		} else {
			tagButtonC2.setBackgroundResource(R.drawable.icicicnicnicnb);
		}

		if (selectedTags.contains(RatingOptions.optionSetThree[2])) {
			tagButtonC3.setBackgroundResource(R.drawable.sbtnicnb2click);
		} else {
			tagButtonC3.setBackgroundResource(R.drawable.icnb2);
		}

		if (selectedTags.contains(RatingOptions.optionSetThree[3])) {
			tagButtonC4.setBackgroundResource(R.drawable.sbtnicicnbclick);
		} else {
			tagButtonC4.setBackgroundResource(R.drawable.sbtniicnb);
		}
	}

	/**
	 * Same rule as group A, using optionSetFour and the D buttons.
	 */
	private void refreshTagGroupD() {
		if (selectedTags.contains(RatingOptions.optionSetFour[0])) {
			tagButtonD1.setBackgroundResource(R.drawable.ic_bianji_jiushiclick);
		} else {
			tagButtonD1.setBackgroundResource(R.drawable.ic_bianji_jiushi);
		}

		if (selectedTags.contains(RatingOptions.optionSetFour[1])) {
			tagButtonD2.setBackgroundResource(R.drawable.ic_nbnbclick);
		} else {
			tagButtonD2.setBackgroundResource(R.drawable.ic_nbnb);
		}

		if (selectedTags.contains(RatingOptions.optionSetFour[2])) {
			tagButtonD3.setBackgroundResource(R.drawable.ic_bianji_jiushi2click);
		} else {
			tagButtonD3.setBackgroundResource(R.drawable.ic_bianji_jiushi2);
		}

		if (selectedTags.contains(RatingOptions.optionSetFour[3])) {
			tagButtonD4.setBackgroundResource(R.drawable.ic_nbclick);
		} else {
			tagButtonD4.setBackgroundResource(R.drawable.ic_nb);
		}
	}

	/**
	 * Same rule as group A, using optionSetFive and the E buttons.
	 */
	private void refreshTagGroupE() {
		if (selectedTags.contains(RatingOptions.optionSetFive[0])) {
			tagButtonE1.setBackgroundResource(R.drawable.ic_hlnbclick);
		} else {
			tagButtonE1.setBackgroundResource(R.drawable.ic_hlnb);
		}

		if (selectedTags.contains(RatingOptions.optionSetFive[1])) {
			tagButtonE2.setBackgroundResource(R.drawable.ic_yle1click);
		} else {
			tagButtonE2.setBackgroundResource(R.drawable.ic_yle1);
		}

		if (selectedTags.contains(RatingOptions.optionSetFive[2])) {
			tagButtonE3.setBackgroundResource(R.drawable.ic_hlnb2click);
		} else {
			tagButtonE3.setBackgroundResource(R.drawable.ic_hlnb2);
		}

		if (selectedTags.contains(RatingOptions.optionSetFive[3])) {
			tagButtonE4.setBackgroundResource(R.drawable.ic_yleclick);
		} else {
			tagButtonE4.setBackgroundResource(R.drawable.ic_yle);
		}
	}

	/**
	 * Joins the selected tags in click order, with a comma after each tag and a full stop after
	 * the last. For example, tags x, y and z give "x,y,z.", one tag x gives "x.", and an empty
	 * list gives "".
	 */
	private String buildTagText() {
		// The buffer is shared across calls, so it is emptied first; otherwise each click would
		// append to the previous text.
		if (tagTextBuffer.length() > 0) {
			tagTextBuffer.delete(0, tagTextBuffer.length());
		}

		if (selectedTags != null && selectedTags.size() > 0) {
			for (int index = 0; index < selectedTags.size(); index++) {
				if (index == selectedTags.size() - 1) {
					tagTextBuffer.append(selectedTags.get(index) + ".");
				} else {
					tagTextBuffer.append(selectedTags.get(index) + ",");
				}
			}
		}

		return tagTextBuffer.toString();
	}

	@Override
	public void onDismiss() {

	}

	@Override
	public void onBitmapReady(Bitmap bitmap, int index, View bitmapView) {
		driverAvatarView.setBackgroundDrawable(new BitmapDrawable(com.peldetix.app.util.AppUtils
				.getInstance().toCircle(bitmap)));
	}

	public void showRatingView(JSONObject ratingData) {

		// Switches the map button to its back behaviour and resets the paging flags before the
		// rating view replaces the list.
		isHistoryMode = false;
		appendPages = false;
		refreshPage = 0;
		titleText.setText("评价订单");

		// The layout is inflated and its views are looked up only on the first call; later calls
		// refill the same views with the new order's data.
		if (ratingView == null) {
			ratingView = getActivity().getLayoutInflater().inflate(
					R.layout.fragment_hos_rating, panelContainer, false);

			driverAvatarView = (ImageView) ratingView
					.findViewById(R.id.image_avatar);
			driverNameView = (TextView) ratingView
					.findViewById(R.id.text_driver_name);
			driverAccountView = (TextView) ratingView
					.findViewById(R.id.text_driver_account);
			orderNumberView = (TextView) ratingView
					.findViewById(R.id.text_order_number);
			dispatchCountView = (TextView) ratingView
					.findViewById(R.id.text_dispatch_count);
			driveAgeView = (TextView) ratingView
					.findViewById(R.id.text_driver_age);
			householdView = (TextView) ratingView
					.findViewById(R.id.text_driver_household);
			mileageFeeView = (TextView) ratingView
					.findViewById(R.id.text_mileage);
			waitingFeeView = (TextView) ratingView
					.findViewById(R.id.text_mileage_waiting);
			driverMileageView = (TextView) ratingView
					.findViewById(R.id.text_driver_mileage);
			totalFeeView = (TextView) ratingView.findViewById(R.id.text_total);
			// This reassigns panelContainer to the tag area inside the rating layout, which is
			// what later showTagGroup calls fill.
			panelContainer = (FrameLayout) ratingView
					.findViewById(R.id.frame_rating_container);
			ratingBar = (RatingBar) ratingView
					.findViewById(R.id.spbar_sc_rating);
			commentInput = (EditText) ratingView.findViewById(R.id.et_sc_input);
			submitButton = (Button) ratingView.findViewById(R.id.btn_commit);

			AppUtils.setTouchBackground(submitButton, R.drawable.btn_commit,
					R.drawable.btn_commit_clicked);
		}

		// An order_status of "6" hides the star bar, the tag area, the comment box and the submit
		// button, leaving only the details; any other status shows them with the defaults below.
		if (JsonUtils.getInstance().getStringFromObject(ratingData,
				"order_status").equals("6")) {
			ratingBar.setVisibility(View.GONE);
			panelContainer.setVisibility(View.GONE);
			commentInput.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
		} else {
			// 显示五星评价额度默认值 E组评价
			showTagGroupEPanel();
			ratingBar.setVisibility(View.VISIBLE);
			panelContainer.setVisibility(View.VISIBLE);
			commentInput.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.VISIBLE);
			submitButton.setOnClickListener(this);// 提交按钮事件监听
			// The rating is set before the new listener is attached. On the first call no listener
			// exists yet; on later calls the listener from the previous call is still on this bar
			// when the rating is set.
			ratingBar.setRating(5.0f);// 先默认显示5个星
			ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(
					this));
		}

		waitingValue = JsonUtils.getInstance().getStringFromObject(ratingData,
				"wating_value");
		driverName = JsonUtils.getInstance().getStringFromObject(ratingData,
				"driver_name");
		orderNum = JsonUtils.getInstance().getStringFromObject(ratingData,
				"order_num");
		dispatchCount = JsonUtils.getInstance().getStringFromObject(ratingData,
				"dcount");
		driverAccount = JsonUtils.getInstance().getStringFromObject(ratingData,
				"driver_account");
		totalCost = JsonUtils.getInstance().getStringFromObject(ratingData,
				"report_totalcost");
		driverMileage = JsonUtils.getInstance().getStringFromObject(ratingData,
				"report_licheng");
		driveAge = JsonUtils.getInstance().getStringFromObject(ratingData,
				"drive_age");
		driverId = JsonUtils.getInstance()
				.getStringFromObject(ratingData, "driverid");
		household = JsonUtils.getInstance()
				.getStringFromObject(ratingData, "huji");
		// Only the first character is kept, followed by 师傅; an empty driver name gives just 师傅.
		driverNameView.setText((driverName.isEmpty() ? "" : driverName.subSequence(0, 1)) + "师傅");
		driverAccountView.setText(driverAccount);
		orderNumberView.setText("订单编号:" + orderNum);
		dispatchCountView.setText("代驾:" + dispatchCount + "次");
		driveAgeView.setText("驾龄:" + driveAge + "年");
		householdView.setText("户籍:" + household);
		// The mileage fee is the total minus the waiting fee, truncated toward zero: "58.5" and
		// "10" give 48.5, shown as 48. Double.valueOf throws NumberFormatException if either
		// string is not a number.
		int mileage = (int) (Double.valueOf(totalCost) - Double
				.valueOf(waitingValue));
		mileageFeeView.setText("里程费:" + mileage + "元");
		// Runs after the subtraction, so the mileage fee uses the full total. The cut drops
		// everything from the dot without rounding: "58.9" is shown as 58.
		if (totalCost.contains(".")) {
			totalCost = totalCost.substring(0, totalCost.indexOf("."));
		}
		waitingFeeView.setText("等待费用:" + waitingValue + "元");
		driverMileageView.setText("代驾里程:" + driverMileage + "公里");
		totalFeeView.setText("合计费用:" + totalCost + "元");

		// The avatar URL is built from the server base URL and the driver account; it is fetched
		// only on a cache miss.
		String url = GetUrlUtil.getBaseUrl() + "Public/Admin/uploads/"
				+ driverAccount + "/big/1.jpg";

		// The cache is checked first under the driver's key in the "headimage" group; on a hit the
		// avatar is set at once, and no download starts.
		headBitmap = ImageCache.getInstance()
				.getBitmap(CacheKeys.getKey(driverAccount), "headimage");
		if (headBitmap != null) {
			driverAvatarView
					.setBackgroundDrawable(new BitmapDrawable(com.peldetix.app.util.AppUtils
							.getInstance().toCircle(headBitmap)));
		} else {
			// On a miss, the download runs with this fragment as callback, so onBitmapReady sets
			// the avatar when the image arrives.
			new AvatarDownloadTask(this, 0, CacheKeys.getKey(driverAccount),
					"headimage", null).execute(new String[] { url });
		}

		// The rating view is reused, and addView would fail if it already had a parent, so the
		// container is emptied before adding.
		contentContainer.removeAllViews();
		contentContainer.addView(ratingView);
	}

	/**
	 * Shows the history list, building it and starting the page request only on the first call.
	 * Later calls only swap the cached view back in, so returning from a rating view does not
	 * reload or reset the list.
	 */
	public void showHistoryList() {
		titleText.setText("历史订单");
		isHistoryMode = true;

		if (historyView == null) {
			historyView = getActivity().getLayoutInflater().inflate(
					R.layout.fragment_hos_history, contentContainer, false);
			historyList = (ListView) historyView
					.findViewById(R.id.listview_history);
			// add footer layout to list view
			View loadMoreView = getActivity().getLayoutInflater().inflate(
					R.layout.footer_load_more_layout, historyList, false);
			loadMoreText = (TextView) loadMoreView.findViewById(R.id.text_more);
			PercentLinearLayout loadMoreLayout = (PercentLinearLayout) loadMoreView
					.findViewById(R.id.layout_more);
			loadMoreProgress = (ImageView) loadMoreView
					.findViewById(R.id.image_progress);
			// Kept invisible until a load-more click starts the spinner.
			loadMoreProgress.setVisibility(View.INVISIBLE);
			// set footer touchevent
			loadMoreLayout.setOnClickListener(this);
			loadMoreText.setText("加载更多");
			historyList.addFooterView(loadMoreView);
			// initial history page task
			historyTask = new OrderPageTask(this);
			historyTask.execute(new Integer[] { historyPage });
			historyList.setAdapter(historyAdapter);
			historyList
					.setOnItemClickListener(new HistoryItemClickListener(this));
		}
		// Same swap as in showRatingView: the container is emptied so the cached view can be added
		// again.
		contentContainer.removeAllViews();
		contentContainer.addView(historyView);
	}

	// show Tag group A, Tag group A's length = 4
	public void showTagGroupAPanel() {
		// Inflated against panelContainer for its layout params but not attached; panelContainer
		// must already have been set by showRatingView.
		if (tagPanelA == null) {
			tagPanelA = layoutInflater.inflate(
					R.layout.fragment_single_choice_layout, panelContainer,
					false);
			tagButtonA1 = (ImageButton) tagPanelA.findViewById(R.id.sbtn_click);
			tagButtonA2 = (ImageButton) tagPanelA.findViewById(R.id.sbtnb_click);
			tagButtonA3 = (ImageButton) tagPanelA
					.findViewById(R.id.sbtnb_click_2);
			tagButtonA4 = (ImageButton) tagPanelA
					.findViewById(R.id.sbtnb_click_3);

			tagButtonA1.setOnClickListener(this);
			tagButtonA2.setOnClickListener(this);
			tagButtonA3.setOnClickListener(this);
			tagButtonA4.setOnClickListener(this);
		}

		// Buttons are repainted before the panel is shown, so selections made earlier for this or
		// another order display correctly.
		refreshTagGroupA();
		panelContainer.removeAllViews();
		panelContainer.addView(tagPanelA);
	}

	public void showTagGroupBPanel() {
		// Same pattern as group A: inflate once, wire clicks to this fragment, then repaint and
		// swap into panelContainer.
		if (tagPanelB == null) {
			tagPanelB = layoutInflater.inflate(
					R.layout.fragment_double_choice_layout, panelContainer,
					false);
			tagButtonB1 = (ImageButton) tagPanelB
					.findViewById(R.id.sbtn_b_1_click);
			tagButtonB2 = (ImageButton) tagPanelB
					.findViewById(R.id.sbtn_b_2_click);
			tagButtonB3 = (ImageButton) tagPanelB
					.findViewById(R.id.sbtn_b_3_click);
			tagButtonB4 = (ImageButton) tagPanelB
					.findViewById(R.id.sbtn_b_4_click);

			tagButtonB1.setOnClickListener(this);
			tagButtonB2.setOnClickListener(this);
			tagButtonB3.setOnClickListener(this);
			tagButtonB4.setOnClickListener(this);
		}

		refreshTagGroupB();
		panelContainer.removeAllViews();
		panelContainer.addView(tagPanelB);
	}

	public void showTagGroupCPanel() {
		// Same pattern as group A, for the C buttons.
		if (tagPanelC == null) {
			tagPanelC = layoutInflater.inflate(
					R.layout.fragment_type_c_choice_layout, panelContainer,
					false);
			tagButtonC1 = (ImageButton) tagPanelC
					.findViewById(R.id.sbtn_c_click);
			tagButtonC2 = (ImageButton) tagPanelC
					.findViewById(R.id.sbtn_c_2_click);
			tagButtonC3 = (ImageButton) tagPanelC
					.findViewById(R.id.sbtn_c_3_click);
			tagButtonC4 = (ImageButton) tagPanelC
					.findViewById(R.id.sbtn_c_4_click);

			tagButtonC1.setOnClickListener(this);
			tagButtonC2.setOnClickListener(this);
			tagButtonC3.setOnClickListener(this);
			tagButtonC4.setOnClickListener(this);
		}

		refreshTagGroupC();
		panelContainer.removeAllViews();
		panelContainer.addView(tagPanelC);
	}

	public void showTagGroupDPanel() {
		// Same pattern as group A, for the D buttons.
		if (tagPanelD == null) {
			tagPanelD = layoutInflater.inflate(
					R.layout.fragment_type_d_choice_layout, panelContainer,
					false);
			tagButtonD1 = (ImageButton) tagPanelD
					.findViewById(R.id.sbtn_d_1_click);
			tagButtonD2 = (ImageButton) tagPanelD
					.findViewById(R.id.sbtn_d_2_click);
			tagButtonD3 = (ImageButton) tagPanelD
					.findViewById(R.id.sbtn_d_3_click);
			tagButtonD4 = (ImageButton) tagPanelD
					.findViewById(R.id.sbtn_d_4_click);

			tagButtonD1.setOnClickListener(this);
			tagButtonD2.setOnClickListener(this);
			tagButtonD3.setOnClickListener(this);
			tagButtonD4.setOnClickListener(this);
		}

		refreshTagGroupD();
		panelContainer.removeAllViews();
		panelContainer.addView(tagPanelD);
	}

	public void showTagGroupEPanel() {
		// Same pattern as group A; showRatingView also calls this to show group E as the default
		// panel for five stars.
		if (tagPanelE == null) {
			tagPanelE = layoutInflater.inflate(
					R.layout.fragment_type_e_choice_layout, panelContainer,
					false);
			tagButtonE1 = (ImageButton) tagPanelE
					.findViewById(R.id.sbtn_e_1_click);
			tagButtonE2 = (ImageButton) tagPanelE
					.findViewById(R.id.sbtn_e_2_click);
			tagButtonE3 = (ImageButton) tagPanelE
					.findViewById(R.id.sbtn_e_3_click);
			tagButtonE4 = (ImageButton) tagPanelE
					.findViewById(R.id.sbtn_e_4_click);

			tagButtonE1.setOnClickListener(this);
			tagButtonE2.setOnClickListener(this);
			tagButtonE3.setOnClickListener(this);
			tagButtonE4.setOnClickListener(this);
		}

		refreshTagGroupE();
		panelContainer.removeAllViews();
		panelContainer.addView(tagPanelE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_commit:
			// An empty comment box stops the submit with a toast; because tag clicks fill the box,
			// choosing any tag is enough to allow a submit.
			if (commentInput.getText().toString().equals("")) {
				Toast.makeText(getActivity(), "请输入评价或点击上方按钮快速评价",
						Toast.LENGTH_SHORT).show();
			} else {
				// The dialog is kept in submitDialog so onDestroy can dismiss it if the fragment
				// goes away during the upload.
				submitDialog = ProgressDialog.show(getActivity(), "请稍后",
						"正在上传评价....");
				commentTask = new CommentSubmitTask(this);
				commentTask.execute();
			}
			break;
		case R.id.btn_map:
			// history mode, go back to map
			if (isHistoryMode) {
				// In history mode this button leaves for the map. In rating mode it acts as
				// "back": the tag selections and the comment are cleared so the next order starts
				// with none.
				Client_Map mapFragment = new Client_Map();
				ActivityNavigator.getInstance().replaceFragment(getActivity(),
						mapFragment, null, R.id.fl_client_container, "map");
			} else {
				// clicked back.
				selectedTags.clear();
				commentInput.setText("");
			}
			// default show list.
			showHistoryList();
			break;
		case R.id.layout_more: // load more
			// Both guards must pass: a request already in flight, or loadFinished, makes the click
			// do nothing. For example, with historyPage at 0, the first accepted click requests
			// page 1.
			if (!loadingMore && !loadFinished) {
				loadingMore = true;
				historyPage = historyPage + 1;
				// This task is not stored in historyTask, so the onDestroy cancel applies only to
				// the first page task.
				new OrderPageTask(this).execute(new Integer[] { historyPage });
				// show loading progress!
				loadMoreProgress.setVisibility(View.VISIBLE);
				loadMoreProgress.setAnimation(rotateAnimation);
				loadMoreText.setText("正在加载中...");
			}
			break;
		case R.id.sbtn_click:
			// Each tag case toggles one option: if it is present, it is removed and the button
			// gets its unclicked look; otherwise it is appended and gets its clicked look. Either
			// way the comment box is replaced with the rebuilt tag text, discarding anything typed
			// by hand.
			if (selectedTags.contains(RatingOptions.optionSetOne[0])) {
				tagButtonA1
						.setBackgroundResource(R.drawable.ic_tag_a_unclicked_1);
				selectedTags.remove(RatingOptions.optionSetOne[0]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonA1.setBackgroundResource(R.drawable.ic_tag_a_clicked_1);
				selectedTags.add(RatingOptions.optionSetOne[0]);
				commentInput.setText(buildTagText());
			}
			break;
		// Same toggle for the second group A option.
		case R.id.sbtnb_click:
			if (selectedTags.contains(RatingOptions.optionSetOne[1])) {
				tagButtonA2
						.setBackgroundResource(R.drawable.ic_tag_a_unclicked_2);
				selectedTags.remove(RatingOptions.optionSetOne[1]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonA2.setBackgroundResource(R.drawable.ic_tag_a_clicked_2);
				selectedTags.add(RatingOptions.optionSetOne[1]);
				commentInput.setText(buildTagText());
			}
			break;
		case R.id.sbtnb_click_2:
			if (selectedTags.contains(RatingOptions.optionSetOne[2])) {
				tagButtonA3
						.setBackgroundResource(R.drawable.ic_tag_a_unclicked_3);
				selectedTags.remove(RatingOptions.optionSetOne[2]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonA3.setBackgroundResource(R.drawable.ic_tag_a_clicked_3);
				selectedTags.add(RatingOptions.optionSetOne[2]);
				commentInput.setText(buildTagText());
			}
			break;
		case R.id.sbtnb_click_3:
			if (selectedTags.contains(RatingOptions.optionSetOne[3])) {
				tagButtonA4
						.setBackgroundResource(R.drawable.ic_tag_a_unclicked_4);
				selectedTags.remove(RatingOptions.optionSetOne[3]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonA4.setBackgroundResource(R.drawable.sbtnb_clicked_4);
				selectedTags.add(RatingOptions.optionSetOne[3]);
				commentInput.setText(buildTagText());
			}
			break;
		// Group C cases, same toggle rule with optionSetThree.
		case R.id.sbtn_c_click:
			if (selectedTags.contains(RatingOptions.optionSetThree[0])) {
				tagButtonC1.setBackgroundResource(R.drawable.icnb);
				selectedTags.remove(RatingOptions.optionSetThree[0]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonC1.setBackgroundResource(R.drawable.sbtnicnbclick);
				selectedTags.add(RatingOptions.optionSetThree[0]);
				commentInput.setText(buildTagText());
			}
			break;
		case R.id.sbtn_c_2_click:
			if (selectedTags.contains(RatingOptions.optionSetThree[1])) {
				tagButtonC2.setBackgroundResource(R.drawable.icicicnicnicnb);
				selectedTags.remove(RatingOptions.optionSetThree[1]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonC2.setBackgroundResource(R.drawable.icicicnicnicnbclick);
				selectedTags.add(RatingOptions.optionSetThree[1]);
				commentInput.setText(buildTagText());
			}
			break;
		case R.id.sbtn_c_3_click:
			if (selectedTags.contains(RatingOptions.optionSetThree[2])) {
				tagButtonC3.setBackgroundResource(R.drawable.icnb2);
				selectedTags.remove(RatingOptions.optionSetThree[2]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonC3.setBackgroundResource(R.drawable.sbtnicnb2click);
				selectedTags.add(RatingOptions.optionSetThree[2]);
				commentInput.setText(buildTagText());
			}
			break;
		case R.id.sbtn_c_4_click:
			if (selectedTags.contains(RatingOptions.optionSetThree[3])) {
				tagButtonC4.setBackgroundResource(R.drawable.sbtniicnb);
				selectedTags.remove(RatingOptions.optionSetThree[3]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonC4.setBackgroundResource(R.drawable.sbtnicicnbclick);
				selectedTags.add(RatingOptions.optionSetThree[3]);
				commentInput.setText(buildTagText());
			}
			break;
		// Group B cases, same toggle rule with optionSetTwo.
		case R.id.sbtn_b_1_click:
			if (selectedTags.contains(RatingOptions.optionSetTwo[0])) {
				tagButtonB1.setBackgroundResource(R.drawable.spybtnb);
				selectedTags.remove(RatingOptions.optionSetTwo[0]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonB1.setBackgroundResource(R.drawable.spybnbclick);
				selectedTags.add(RatingOptions.optionSetTwo[0]);
				commentInput.setText(buildTagText());
			}
			break;
		case R.id.sbtn_b_2_click:
			if (selectedTags.contains(RatingOptions.optionSetTwo[1])) {
				tagButtonB2.setBackgroundResource(R.drawable.spybnb1);
				selectedTags.remove(RatingOptions.optionSetTwo[1]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonB2.setBackgroundResource(R.drawable.spybnb1click);
				selectedTags.add(RatingOptions.optionSetTwo[1]);
				commentInput.setText(buildTagText());
			}
			break;
		case R.id.sbtn_b_3_click:
			if (selectedTags.contains(RatingOptions.optionSetTwo[2])) {
				tagButtonB3.setBackgroundResource(R.drawable.spybnb2);
				selectedTags.remove(RatingOptions.optionSetTwo[2]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonB3.setBackgroundResource(R.drawable.spybnb2click);
				selectedTags.add(RatingOptions.optionSetTwo[2]);
				commentInput.setText(buildTagText());
			}
			break;
		case R.id.sbtn_b_4_click:
			if (selectedTags.contains(RatingOptions.optionSetTwo[3])) {
				tagButtonB4.setBackgroundResource(R.drawable.spybtnhenbhen);
				selectedTags.remove(RatingOptions.optionSetTwo[3]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonB4.setBackgroundResource(R.drawable.spybtnhenbhenbclick);
				selectedTags.add(RatingOptions.optionSetTwo[3]);
				commentInput.setText(buildTagText());
			}
			break;
		// Group D cases, same toggle rule with optionSetFour.
		case R.id.sbtn_d_1_click:
			if (selectedTags.contains(RatingOptions.optionSetFour[0])) {
				tagButtonD1.setBackgroundResource(R.drawable.ic_bianji_jiushi);
				selectedTags.remove(RatingOptions.optionSetFour[0]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonD1
						.setBackgroundResource(R.drawable.ic_bianji_jiushiclick);
				selectedTags.add(RatingOptions.optionSetFour[0]);
				commentInput.setText(buildTagText());
			}
			break;
		case R.id.sbtn_d_2_click:
			if (selectedTags.contains(RatingOptions.optionSetFour[1])) {
				tagButtonD2.setBackgroundResource(R.drawable.ic_nbnb);
				selectedTags.remove(RatingOptions.optionSetFour[1]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonD2.setBackgroundResource(R.drawable.ic_nbnbclick);
				selectedTags.add(RatingOptions.optionSetFour[1]);
				commentInput.setText(buildTagText());
			}
			break;
		case R.id.sbtn_d_3_click:
			if (selectedTags.contains(RatingOptions.optionSetFour[2])) {
				tagButtonD3.setBackgroundResource(R.drawable.ic_bianji_jiushi2);
				selectedTags.remove(RatingOptions.optionSetFour[2]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonD3
						.setBackgroundResource(R.drawable.ic_bianji_jiushi2click);
				selectedTags.add(RatingOptions.optionSetFour[2]);
				commentInput.setText(buildTagText());
			}
			break;
		case R.id.sbtn_d_4_click:
			if (selectedTags.contains(RatingOptions.optionSetFour[3])) {
				tagButtonD4.setBackgroundResource(R.drawable.ic_nb);
				selectedTags.remove(RatingOptions.optionSetFour[3]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonD4.setBackgroundResource(R.drawable.ic_nbclick);
				selectedTags.add(RatingOptions.optionSetFour[3]);
				commentInput.setText(buildTagText());
			}
			break;
		// Group E cases, same toggle rule with optionSetFive.
		case R.id.sbtn_e_1_click:
			if (selectedTags.contains(RatingOptions.optionSetFive[0])) {
				tagButtonE1.setBackgroundResource(R.drawable.ic_hlnb);
				selectedTags.remove(RatingOptions.optionSetFive[0]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonE1.setBackgroundResource(R.drawable.ic_hlnbclick);
				selectedTags.add(RatingOptions.optionSetFive[0]);
				commentInput.setText(buildTagText());
			}
			break;
		case R.id.sbtn_e_2_click:
			if (selectedTags.contains(RatingOptions.optionSetFive[1])) {
				tagButtonE2.setBackgroundResource(R.drawable.ic_yle1);
				selectedTags.remove(RatingOptions.optionSetFive[1]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonE2.setBackgroundResource(R.drawable.ic_yle1click);
				selectedTags.add(RatingOptions.optionSetFive[1]);
				commentInput.setText(buildTagText());
			}
			break;
		case R.id.sbtn_e_3_click:
			if (selectedTags.contains(RatingOptions.optionSetFive[2])) {
				tagButtonE3.setBackgroundResource(R.drawable.ic_hlnb2);
				selectedTags.remove(RatingOptions.optionSetFive[2]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonE3.setBackgroundResource(R.drawable.ic_hlnb2click);
				selectedTags.add(RatingOptions.optionSetFive[2]);
				commentInput.setText(buildTagText());
			}
			break;
		case R.id.sbtn_e_4_click:
			if (selectedTags.contains(RatingOptions.optionSetFive[3])) {
				tagButtonE4.setBackgroundResource(R.drawable.ic_yle);
				selectedTags.remove(RatingOptions.optionSetFive[3]);
				commentInput.setText(buildTagText());
			} else {
				tagButtonE4.setBackgroundResource(R.drawable.ic_yleclick);
				selectedTags.add(RatingOptions.optionSetFive[3]);
				commentInput.setText(buildTagText());
			}
			break;
		default:
			break;

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.hos_main, container, false);
		// The loading dialog is shown before the first page request starts in showHistoryList
		// below.
		loadingDialog = ProgressDialog.show(getActivity(), "请稍等",
				"正在获取历史订单信息");
		// Created before any tag click can call buildTagText.
		tagTextBuffer = new StringBuffer();
		mapButton = (ImageButton) root.findViewById(R.id.btn_map);
		// Cached for the showTagGroup methods, which inflate their panels with it.
		layoutInflater = getActivity().getLayoutInflater();
		headerIcon = (ImageView) root.findViewById(R.id.image_header);
		titleText = (TextView) root.findViewById(R.id.text_map_title);
		titleView = (TextView) root.findViewById(R.id.tv_top_title);

		contentContainer = (FrameLayout) root
				.findViewById(R.id.frame_view_container);

		// The adapter must exist before showHistoryList, which attaches it to the list on first
		// build.
		historyAdapter = new OrderAdapter(getActivity(), historyItems);
		rotateAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.progressbar_rotate_anim);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);

		mapButton.setOnClickListener(this);
		// Called last because it needs the container, adapter and inflater set up above.
		showHistoryList();
		return root;
	}

	@Override
	public void onDestroy() {
		// Open dialogs are dismissed before the fragment goes so their windows are not left
		// attached to the activity.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		if (submitDialog != null && submitDialog.isShowing()) {
			submitDialog.dismiss();
		}

		// cancel(true) also asks the running work to be interrupted; a task that has already
		// finished is cancelled without effect.
		if (historyTask != null && !historyTask.isCancelled()) {
			historyTask.cancel(true);
		}
		if (commentTask != null && !commentTask.isCancelled()) {
			commentTask.cancel(true);
		}

		super.onDestroy();
	}

}
