/*
 * Screen where the user enters or edits a contact method and confirms it. initData pre-fills the
 * multi-line field from a "creatorPhone" extra. A touch listener lets the field scroll inside a
 * scrolling parent. Finishing stores the trimmed text in SPreferencesmyy under
 * "contactInformation" and returns RESULT_OK. The back button also returns RESULT_OK but stores
 * nothing, so the caller cannot tell a save from a cancel by the result code alone.
 */
package com.seltatro.tongnan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.util.SPreferencesmyy;

public class GovernanceContactInformationActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout mGovernanceActivityContactInformation;
    private LinearLayout mTitle;
    private LinearLayout mLlBack;

    private ImageView mIvBack;
    private TextView mTvClose;
    private TextView mTvTopTitle;
    private TextView mTvRight;
    private View mLine;
    private RelativeLayout mRlContactImg;
    private TextView mTextviewMarkedWords;
    private EditText mPoliticsIssueEtDescribe;
    private TextView mPoliticsContactFinish;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.governance_activity_contact_information);
        initView();
        initData();
    }

    /**
     * Runs after initView, because it writes into mPoliticsIssueEtDescribe, which is null until
     * initView has bound it.
     */
    private void initData() {

        Intent intent=getIntent();
        String creatorPhone= intent.getStringExtra("creatorPhone");
        // A missing or empty "creatorPhone" extra leaves the field as the layout defines it, so no
        // blank value overwrites any hint text.
        if(creatorPhone!=null && !creatorPhone.equals("") )
        {mPoliticsIssueEtDescribe.setText(creatorPhone); }

    }

    private void initView() {
        mGovernanceActivityContactInformation = (RelativeLayout) findViewById(R.id.governance_activity_contact_information);
        mTitle = (LinearLayout) findViewById(R.id.title);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvClose = (TextView) findViewById(R.id.tv_close);
        mTvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mLine = (View) findViewById(R.id.line);
        mRlContactImg = (RelativeLayout) findViewById(R.id.rl_contact_img);
        mTextviewMarkedWords = (TextView) findViewById(R.id.textview_marked_words);
        mPoliticsIssueEtDescribe = (EditText) findViewById(R.id.politics_issue_et_describe);

        //滚动监听
        mPoliticsIssueEtDescribe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch asks canVerticalScroll whether the field has hidden content to scroll
                // toward.
                if( v.getId() == R.id.politics_issue_et_describe  ){
                    // When the text can scroll, the parent is told not to intercept the gesture,
                    // so a drag scrolls the text instead of the enclosing view. On ACTION_UP the
                    // parent gets its interception back for later gestures.
                    if ( canVerticalScroll( mContext,mPoliticsIssueEtDescribe ) ) {
                        //当按钮时Action_Up的时候让父控件获取事件
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if( event.getAction() == MotionEvent.ACTION_UP){
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }

                // Returning false leaves the event unconsumed, so the EditText still handles it
                // for cursor placement, focus and its own scrolling.
                return false;
            }
        });

        mPoliticsContactFinish = (TextView) findViewById(R.id.politics_contact_finish);
        mPoliticsContactFinish.setOnClickListener(this);

    }


    /**
     * 判断该EditText对象能否上下滑动。
     * @param editText
     * @return
     */
    private boolean canVerticalScroll(BaseActivity context, EditText editText){
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();

        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // The scrollable distance is the content height minus the visible height, with compound
        // padding removed. Example: layout height 500, view height 300, top and bottom padding 20
        // each, gives an extent of 260 and a difference of 240. A difference of 0 means the
        // content fits exactly, so there is nothing to scroll.
        if(scrollDifference == 0) {
            return false;
        }
        // This is true when the field is scrolled away from the top, or has not reached the
        // bottom. With difference 240, a scrollY of 0 gives 0 < 239, which is true. When the
        // content is shorter than the view, the difference is negative and scrollY is 0, so both
        // tests fail and the result is false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_back:
                // Hides the soft keyboard before leaving, so it does not stay open over the
                // previous screen.
                InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // The back path reports RESULT_OK even though nothing was saved.
                setResult(RESULT_OK);
                finish();

                break;
            case R.id.politics_contact_finish://完成
                checkIsEmplty();
                break;
        }
    }

    /**
     * Text is trimmed first, so input made only of spaces counts as empty.
     */
    private void checkIsEmplty() {
        String contactInformationString = mPoliticsIssueEtDescribe.getText().toString().trim();

        // On empty input a toast asks for contact details, and the screen stays open.
        if(contactInformationString.isEmpty())
        { showToast("请输入您的联系方式");}else
        {
            // Persisted before finish(), so the stored value is in place by the time the caller
            // handles the result.
            SPreferencesmyy.setData(mContext, "contactInformation", contactInformationString);
            setResult(RESULT_OK);
            finish();
        }

    }




}
