/*
 * Collects the reasons for cancelling an order and submits them. The screen has five toggle images
 * for fixed reasons, a free-text field, a submit button and a back button, and one click listener
 * handles them all. Each toggle keeps a boolean flag in step with the ordered selectedReasons
 * list. Submitting joins the checked reasons and the typed text with commas into reasonBuilder,
 * shows a progress dialog and starts DeleteOrderTask. onCreateView must run before any click,
 * because it wires the views, creates reasonBuilder and preselects the first reason.
 */
package com.cn.pelveno.customer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：订单取消页面
 */
@SuppressLint("HandlerLeak")
public class DeleActivity extends Fragment implements View.OnClickListener {
    // 五个取消原因的CheckBox
    private ImageView checkOne, checkTwo, checkThree, checkFour, checkFive;
    // 每一个CheckBox是否被选中
    private boolean oneChecked, twoChecked, threeChecked, fourChecked, fiveChecked;
    /**
     * Free-text reason. On submit its text goes after any checked reasons, or stands alone when no
     * reason is checked.
     */
    private EditText reasonEdit;
    private ImageButton backButton;
    /**
     * Reason texts are indexed 0 to 4 in the same order as checkOne to checkFive. The toggle cases
     * add and remove these exact strings, so selectedReasons holds only entries from this array.
     */
    private String[] reasons = new String[]{"客户要求取消订单", "代驾收费太贵", "司机太慢，等不及", "找了新代驾", "暂时不需要代驾"};
    /**
     * Holds checked reasons in the order they were checked, not in array order. Each toggle case
     * keeps an entry in step with its flag, which is why remove(indexOf(...)) finds the string it
     * removes.
     */
    private List selectedReasons = new ArrayList(); // 存储用户选中的原因

    /**
     * Created in onCreateView and rebuilt from empty on every submit.
     */
    StringBuffer reasonBuilder;

    ProgressDialog progressDialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Submit. The builder is emptied first, so a second tap does not keep the text from
            // the earlier attempt.
            case R.id.okDeleOrder:
                // 确认取消订单
                reasonBuilder.delete(0, reasonBuilder.length());
                // Accepts when the text field is non-empty or at least one reason is checked.
                // Because && binds tighter than ||, each null check guards only its own half.
                if (reasonEdit != null && !reasonEdit.getText().toString().equals("") || selectedReasons != null && selectedReasons.size() > 0) {
                    if (selectedReasons.size() > 0) {
                        // Joins with commas and puts no separator before the first item. Example:
                        // the preselected first reason plus the third checked, with text "x",
                        // gives "客户要求取消订单,司机太慢，等不及,x".
                        for (int i = 0; i < selectedReasons.size(); i++) {
                            if (i == 0) {
                                reasonBuilder.append((String) selectedReasons.get(i));
                            } else {
                                reasonBuilder.append("," + (String) selectedReasons.get(i));
                            }
                        }
                        if (!reasonEdit.getText().toString().equals("")) {
                            reasonBuilder.append("," + reasonEdit.getText().toString());
                        }
                    } else {
                        // No reason is checked, so the non-empty text is the whole reason, with no
                        // leading comma.
                        reasonBuilder.append(reasonEdit.getText().toString());
                    }
                    progressDialog = ProgressDialog.show(getActivity(), "请稍后", "正在提交消单信息....");
                    // The task starts only after reasonBuilder is complete and the progress dialog
                    // is showing.
                    new DeleteOrderTask(DeleActivity.this).execute();

                } else {
                    Toast.makeText(getActivity(), "请选择或输入消单原因！", Toast.LENGTH_SHORT).show();
                }
                break;
            // Back swaps WaitingDriverActivity into the main container, without a back-stack
            // entry.
            case R.id.dele_BackImageButton:// 返回按钮
            FragmentTransaction tran = getActivity().getSupportFragmentManager().beginTransaction();
            tran.replace(R.id.mainlayout, new WaitingDriverActivity());
            tran.commit();
            break;
            // 五个消单原因是否被选中逻辑
            case R.id.deleOne:
                // Each of the five cases toggles one reason. Unchecking removes its string by
                // index lookup and sets the unchecked image. Checking appends the string to the
                // end of the list and sets the checked image.
                if (oneChecked) {
                    oneChecked = false;
                    selectedReasons.remove(selectedReasons.indexOf(reasons[0]));
                    checkOne.setBackgroundResource(R.drawable.wd_deleorder_nocheck);
                } else {
                    oneChecked = true;
                    selectedReasons.add(reasons[0]);
                    checkOne.setBackgroundResource(R.drawable.wd_deleorder_chek);
                }
                break;
            case R.id.deleTwo:
                if (twoChecked) {
                    twoChecked = false;
                    selectedReasons.remove(selectedReasons.indexOf(reasons[1]));
                    checkTwo.setBackgroundResource(R.drawable.wd_deleorder_nocheck);
                } else {
                    twoChecked = true;
                    selectedReasons.add(reasons[1]);
                    checkTwo.setBackgroundResource(R.drawable.wd_deleorder_chek);
                }
                break;
            case R.id.deleThree:
                if (threeChecked) {
                    threeChecked = false;
                    selectedReasons.remove(selectedReasons.indexOf(reasons[2]));
                    checkThree.setBackgroundResource(R.drawable.wd_deleorder_nocheck);
                } else {
                    threeChecked = true;
                    selectedReasons.add(reasons[2]);
                    checkThree.setBackgroundResource(R.drawable.wd_deleorder_chek);
                }
                break;
            case R.id.deleFour:
                if (fourChecked) {
                    fourChecked = false;
                    selectedReasons.remove(selectedReasons.indexOf(reasons[3]));
                    checkFour.setBackgroundResource(R.drawable.wd_deleorder_nocheck);
                } else {
                    fourChecked = true;
                    selectedReasons.add(reasons[3]);
                    checkFour.setBackgroundResource(R.drawable.wd_deleorder_chek);
                }
                break;
            case R.id.deleFive:
                if (fiveChecked) {
                    fiveChecked = false;
                    selectedReasons.remove(selectedReasons.indexOf(reasons[4]));
                    checkFive.setBackgroundResource(R.drawable.wd_deleorder_nocheck);
                } else {
                    fiveChecked = true;
                    selectedReasons.add(reasons[4]);
                    checkFive.setBackgroundResource(R.drawable.wd_deleorder_chek);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View deleView = inflater.inflate(R.layout.deleorder, container, false);
        checkOne = (ImageView) deleView.findViewById(R.id.deleOne);
        checkTwo = (ImageView) deleView.findViewById(R.id.deleTwo);
        checkThree = (ImageView) deleView.findViewById(R.id.deleThree);
        checkFour = (ImageView) deleView.findViewById(R.id.deleFour);
        checkFive = (ImageView) deleView.findViewById(R.id.deleFive);
        Button deleButton = (Button) deleView.findViewById(R.id.okDeleOrder);
        reasonEdit = (EditText) deleView.findViewById(R.id.whyEditText);
        backButton = (ImageButton) deleView.findViewById(R.id.dele_BackImageButton);
        checkOne.setOnClickListener(this);
        checkTwo.setOnClickListener(this);
        checkThree.setOnClickListener(this);
        checkFour.setOnClickListener(this);
        checkFive.setOnClickListener(this);
        deleButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // The first reason starts selected in both the flag and the list, so a submit without any
        // taps already has a reason.
        oneChecked = true;
        selectedReasons.add(reasons[0]);
        reasonBuilder = new StringBuffer();
        return deleView;
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
