/*
 * Lays out children left to right in rows, starting a new row whenever the next child's width plus
 * horizontal margins would pass the available width. onMeasure measures every child, breaks the
 * text of any single-line TextView wider than the view into newline-separated segments of
 * estimated width, and sums row widths and heights to size itself. onLayout then regroups the
 * children into rows by the same rule using the final width, records each row's height and places
 * the children. Per-character widths come from three unit lengths that setOneWordLength can
 * change, chosen per character by getContentStyle.
 */
package com.seltatro.tongnan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyyFlowLayoutView extends ViewGroup {
    /**
     * Children grouped by row; the entry at the same index in mArrayLineHegth is that row's
     * tallest height including vertical margins. Both lists are rebuilt on every onLayout.
     */
    private ArrayList<ArrayList<View>> mAllViews = new ArrayList<>();
    private ArrayList<Integer> mArrayLineHegth = new ArrayList<>();
    private ArrayList<Integer> mLineHeight = new ArrayList<Integer>();
    private int oneWordLengthnum = 24;//数字的每个字符所占长度
    private int oneWordLengthChineseCharacters = 42;//汉字的每个字符所占长度
    private int oneWordLengthLetter = 23;//字母的每个字符所占长度
    /**
     * Start offsets of the segments when an overlong TextView text is split; the first entry is
     * always 0, and the list is cleared before each split.
     */
    private ArrayList<Integer> mArrayCutIndex = new ArrayList<>();

    public MyyFlowLayoutView(Context context) {
        super(context);
    }

    public MyyFlowLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyyFlowLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置数字、汉字、字母分别所占单位长度
     */
    public void setOneWordLength(int oneWordLengthnum, int oneWordLengthChineseCharacters, int oneWordLengthLetter) {
        // A zero argument keeps the current width for that class, so one class can be changed by
        // passing 0 for the others; any other value, including a negative one, is stored as given.
        if (oneWordLengthnum != 0) {
            this.oneWordLengthnum = oneWordLengthnum;
        }
        if (oneWordLengthChineseCharacters != 0) {
            this.oneWordLengthChineseCharacters = oneWordLengthChineseCharacters;
        }
        if (oneWordLengthLetter != 0) {
            this.oneWordLengthLetter = oneWordLengthLetter;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        int height = 0;
        int tempwidth = 0;
        int tempheight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Each child's layout params must be MarginLayoutParams, or this cast throws
            // ClassCastException.
            MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + margin.leftMargin + margin.rightMargin;
            if (childWidth > widthSpecSize && child != null && child instanceof TextView) {//如果该条目过长，需要做强制换行
                TextView textView = (TextView) child;
                // Text that already contains a newline is skipped, so a TextView split here is not
                // split again on later measure passes.
                if (!textView.getText().toString().contains("\n")) {
                    mArrayCutIndex.clear();
                    int currenntLengthSum = 0;
                    String content = textView.getText().toString();
                    int contentLength = content.length();
                    String cutContent = "";
                    if (contentLength > 0) {
                        mArrayCutIndex.add(0);
                        for (int x = 0; x < contentLength; x++) {
                            // A segment closes once its estimated width passes the available width
                            // minus two Chinese-character widths. Example: width 300 with only
                            // Chinese characters at 42 gives a threshold of 216; the sum before
                            // index 6 is 252, so 6 is recorded and each segment holds 6
                            // characters.
                            if (currenntLengthSum > widthSpecSize - 2 * oneWordLengthChineseCharacters) {//预留2个汉字的位置
                                mArrayCutIndex.add(x);
                                currenntLengthSum = 0;
                            }
                            if (!TextUtils.isEmpty(content.charAt(x) + "")) {
                                if (getContentStyle(content.charAt(x) + "").equals("number")) {
                                    currenntLengthSum += oneWordLengthnum;
                                } else if (getContentStyle(content.charAt(x) + "").equals("letter")) {
                                    currenntLengthSum += oneWordLengthLetter;
                                } else if (getContentStyle(content.charAt(x) + "").equals("chineseCharacters")) {
                                    currenntLengthSum += oneWordLengthChineseCharacters;
                                }
                            }
                        }
                    }

                    if (mArrayCutIndex != null && mArrayCutIndex.size() > 0) {
                        for (int index = 0; index < mArrayCutIndex.size() - 1; index++) {
                            int currentLength = mArrayCutIndex.get(index);
                            // Each pair of consecutive cut indices becomes one segment followed by
                            // a newline; for a 14-character string with indices 0, 6 and 12 this
                            // yields characters 0-5 and 6-11, and the tail 12-13 is appended below
                            // without a trailing newline.
                            cutContent = cutContent + content.substring(currentLength, mArrayCutIndex.get(index + 1)) + "\n";
                        }

                        //最后一段
                        if (mArrayCutIndex.get(mArrayCutIndex.size() - 1) < contentLength) {
                            cutContent = cutContent + content.substring(mArrayCutIndex.get(mArrayCutIndex.size() - 1), contentLength);
                        }
                    }
                    // childWidth and the measured height used below still come from the
                    // measurement taken before this text change.
                    textView.setText(cutContent);
                }
            }
            int childHeight = child.getMeasuredHeight() + margin.topMargin + margin.bottomMargin;
            //如果加入当前child则大于最大宽度，则折行
            if (tempwidth + childWidth > widthSpecSize) {
                width = Math.max(width, Math.max(tempwidth, childWidth));
                height += tempheight;
                tempwidth = childWidth;
                tempheight = childHeight;
            } else {//不需要折行
                tempwidth += childWidth;
                tempheight = Math.max(tempheight, childHeight);
            }
            // The last row is never closed by a wrap, so it is added here; with no children, width
            // and height stay 0.
            if (i == childCount - 1) {
                width = Math.max(tempwidth, width);
                height += tempheight;
            }
        }
        // The size set by super.onMeasure is replaced at once: an EXACTLY spec keeps the given
        // size, and any other mode uses the summed rows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension((widthSpecMode == MeasureSpec.EXACTLY) ? widthSpecSize : width, (heightSpecMode == MeasureSpec.EXACTLY) ? heightSpecSize : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mAllViews.clear();
        mArrayLineHegth.clear();
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        ArrayList<View> lineViews = new ArrayList<View>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            //如果已经需要换行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width) {
                // 记录leniterviewViews和当前行的lineHeight
                mArrayLineHegth.add(lineHeight);
                // When the first child alone is too wide, an empty row with height 0 is recorded
                // before it.
                mAllViews.add(lineViews);
                // 重置行的宽高
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineWidth = 0;
                // 重置leniterviewViews
                lineViews = new ArrayList<View>();
            }
            // Widths include both horizontal margins, matching the test in onMeasure, but here the
            // limit is getWidth() rather than the spec size.
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(child);
        }
        // 记录最后一行
        mArrayLineHegth.add(lineHeight);
        mAllViews.add(lineViews);

        int left = 0;
        int top = 0;
        //得到总行数
        int lineNums = mAllViews.size();
        for (int i = 0; i < lineNums; i++) {
            // 每一行
            ArrayList<View> lineViews_OnLayout = mAllViews.get(i);
            lineHeight = mArrayLineHegth.get(i);
            // 当前行的所有的View
            for (int j = 0; j < lineViews_OnLayout.size(); ++j) {
                View child = lineViews_OnLayout.get(j);
                // GONE children were still counted toward their row's width and height above, but
                // they get no layout call and do not advance left.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                // Each child sits inside its margins at the top of its row, and the next child
                // starts after this child's right margin.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.rightMargin
                        + lp.leftMargin;
            }
            left = 0;
            // Rows stack by their recorded heights, which already include vertical margins.
            top += lineHeight;
        }
    }

    /**
     * 判断当前内容是属于数字、字母、汉字
     *
     * @param content
     * @return
     */
    private String getContentStyle(String content) {
        // Classifies a single character by trying digits, then ASCII letters, then CJK unified
        // ideographs; anything else, such as spaces or punctuation, falls through to the Chinese
        // width. The patterns are compiled again on every call.
        Pattern pattern_number = Pattern.compile("[0-9]*");
        Matcher matcher_number = pattern_number.matcher(content);
        if (matcher_number.matches()) {//数字
            return "number";
        }
        Pattern pattern_letter = Pattern.compile("[a-zA-Z]");
        Matcher matcher_letter = pattern_letter.matcher(content);
        if (matcher_letter.matches()) {//字母
            return "letter";
        }
        Pattern pattern_chineseCharacters = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher_chineseCharacters = pattern_chineseCharacters.matcher(content);
        if (matcher_chineseCharacters.matches()) {//汉字
            return "chineseCharacters";
        }
        return "chineseCharacters";//其余的都按照汉字算
    }
}
