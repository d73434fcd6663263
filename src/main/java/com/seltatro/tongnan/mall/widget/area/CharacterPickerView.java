/*
 * Three side-by-side NumberPicker wheels for cascading selection. The first wheel's index picks a
 * list in mOptions2, and the first two indexes together pick a list in mOptions3. Changing wheel 0
 * refills wheels 1 and 2, and changing wheel 1 refills wheel 2. setPicker must be called before
 * the wheels show real data; until then each wheel holds a single blank entry.
 */
package com.seltatro.tongnan.mall.widget.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * 三级联动滚轮（省 / 市 / 区县）：第一列变化时刷新第二、三列，第二列变化时刷新第三列
 */
public class CharacterPickerView extends LinearLayout {
    /**
     * Index 0, 1 and 2 are the first, second and third columns; each wheel's value is a 0-based
     * index into its current list.
     */
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private ArrayList<String> mOptions1 = new ArrayList<String>();
    /**
     * mOptions2.get(i) holds the second-column entries for first-column index i.
     */
    private ArrayList<ArrayList<String>> mOptions2 = new ArrayList<ArrayList<String>>();
    /**
     * mOptions3.get(i).get(j) holds the third-column entries for first-column index i and
     * second-column index j.
     */
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3 = new ArrayList<ArrayList<ArrayList<String>>>();

    public CharacterPickerView(Context context) {
        this(context, null);
    }

    public CharacterPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < mWheels.length; i++) {
            mWheels[i] = new NumberPicker(context);
            // Blocks focus on the picker's inner text field, so a tap does not open the soft
            // keyboard for typing.
            mWheels[i].setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            // Zero width with weight 1 gives each wheel an equal third of the row.
            addView(mWheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        mWheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Column 1 is refilled first because filling column 2 reads column 1's new value.
                // For example, choosing first index 2 loads mOptions2.get(2) at 0, then
                // mOptions3.get(2).get(0).
                fill(1, 0);
                fill(2, 0);
            }
        });
        mWheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(2, 0);
            }
        });
    }

    /**
     * The lists are kept by reference, and every selection is reset to the first entry.
     */
    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
                          ArrayList<ArrayList<ArrayList<String>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        setSelectOptions(0, 0, 0);
    }

    /**
     * 设置默认选中项，超出范围的下标取 0
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        // Columns are filled in order because columns 1 and 2 read the values of the columns
        // before them; setValue does not fire the change listeners, so these calls do not cascade.
        fill(0, option1);
        fill(1, option2);
        fill(2, option3);
    }

    public int[] getCurrentItems() {
        // The minimum is always 0, so the wheel values are list indexes.
        return new int[]{mWheels[0].getValue(), mWheels[1].getValue(), mWheels[2].getValue()};
    }

    private void fill(int column, int value) {
        ArrayList<String> items;
        if (column == 0) {
            items = mOptions1;
        } else if (column == 1) {
            items = get(mOptions2, mWheels[0].getValue());
        } else {
            // get returns null for a missing list or an index out of range, so any broken level
            // ends in null here.
            items = get(get(mOptions3, mWheels[0].getValue()), mWheels[1].getValue());
        }
        // An empty or missing list becomes one blank entry, so the maximum is never below 0 and
        // the wheel still shows.
        if (items == null || items.isEmpty()) {
            items = new ArrayList<String>();
            items.add("");
        }
        NumberPicker wheel = mWheels[column];
        // The displayed values must never be shorter than maxValue, so the range shrinks first.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.size() - 1);
        wheel.setDisplayedValues(items.toArray(new String[0]));
        // An index at or past the new list size falls back to 0, e.g. asking for 5 in a 3-item
        // list selects 0.
        wheel.setValue(value < items.size() ? value : 0);
    }

    private static <T> T get(ArrayList<T> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
