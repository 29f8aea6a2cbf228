/*
 * A LinearLayout that, once inflated, walks its whole view tree and collects every RadioButton at
 * any depth, hooking each one's checked-change listener. When a button becomes checked, the group
 * unchecks all the others, records the button's id in mCheckedId and notifies the listener. The
 * button list is filled only in onFinishInflate.
 */
package com.alteno.trademark.quick.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose buttons may sit in several rows: one button at a time stays checked.
 */
public class MultiLineRadioGroup extends LinearLayout {
    // -1 means no button is checked.
    public int mCheckedId = -1;
    private OnCheckedChangeListener mListener;
    /**
     * Filled once in onFinishInflate, so RadioButtons added in code later are not tracked or made
     * exclusive.
     */
    private final List<RadioButton> mButtons = new ArrayList<>();

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation so that the children from XML exist when the tree is walked.
        collectButtons(this);
    }

    private void collectButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                mButtons.add((RadioButton) child);
                ((RadioButton) child).setOnCheckedChangeListener(this::onButtonChecked);
            } else if (child instanceof ViewGroup) {
                // Descends into nested layouts, which lets buttons sit in separate rows.
                collectButtons((ViewGroup) child);
            }
        }
    }

    // Only a button becoming checked counts; unchecking (by the group or the screen) is silent.
    private void onButtonChecked(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        for (RadioButton other : mButtons) {
            if (other != button) {
                // Each setChecked(false) re-enters onButtonChecked with isChecked false and
                // returns at once, so the loop does not recurse.
                other.setChecked(false);
            }
        }
        // A button with no id gives View.NO_ID, which is -1, the same value that means no button
        // is checked.
        mCheckedId = button.getId();
        if (mListener != null) {
            // Called only when a button changes to checked; calling setChecked(true) on an already
            // checked button fires nothing.
            mListener.onCheckedChanged(this, mCheckedId);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiLineRadioGroup group, int checkedId);
    }
}
