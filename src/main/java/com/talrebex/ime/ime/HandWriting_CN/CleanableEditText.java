/*
 * Text field whose right compound drawable works as a clear button. The icon shows only while the
 * field holds text, and after a focus change only while the field is also focused. An ACTION_UP
 * inside the icon's column empties the text. initView runs from every constructor and keeps the
 * drawable so it can be removed and put back later.
 */
package com.talrebex.ime.ime.HandWriting_CN;

import android.content.Context;
import android.util.AttributeSet;

public class CleanableEditText extends androidx.appcompat.widget.AppCompatEditText {
    /**
     * Right-hand drawable taken from the layout. If none was set it is null, and showing it then
     * leaves the right slot empty.
     */
    public android.graphics.drawable.Drawable clearDrawable;

    public CleanableEditText(Context context) {
        super(context);
        initView();
    }

    public CleanableEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public CleanableEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    public final void initView() {
        android.graphics.drawable.Drawable drawable = getCompoundDrawables()[2];
        this.clearDrawable = drawable;
        setOnFocusChangeListener(new FocusChangeListener());
        addTextChangedListener(new ClearTextWatcher());
        // Shown at start even on an empty field; the first text change or focus change then sets
        // the right state.
        setClearDrawableVisible(true);
    }

    public void setClearDrawableVisible(boolean visible) {
        android.graphics.drawable.Drawable drawable = visible ? this.clearDrawable : null;
        // Only slot 2 (right) changes; left, top and bottom are passed back as they are.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
    }

    public final class ClearTextWatcher implements android.text.TextWatcher {
        @Override
        public final void afterTextChanged(android.text.Editable editable) {
            CleanableEditText.this.setClearDrawableVisible(CleanableEditText.this.getText().toString().length() >= 1);
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    }

    public final class FocusChangeListener implements android.view.View.OnFocusChangeListener {
        @Override
        public final void onFocusChange(android.view.View view, boolean hasFocus) {
            CleanableEditText.this.setClearDrawableVisible(hasFocus && CleanableEditText.this.getText().toString().length() >= 1);
        }
    }

    @Override
    public final boolean onTouchEvent(android.view.MotionEvent motionEvent) {
        boolean hit = false;
        // Column test: with width 500, paddingRight 10 and totalPaddingRight 70, only 430 < x <
        // 490 clears. When the icon is hidden both paddings are equal, so no x matches.
        if (motionEvent.getAction() == android.view.MotionEvent.ACTION_UP) {
            // 抬起位置落在右侧清除图标范围内
            if (motionEvent.getX() > getWidth() - getTotalPaddingRight()
                    && motionEvent.getX() < getWidth() - getPaddingRight()) {
                hit = true;
            }
            if (hit) {
                setText("");
            }
        }
        // The event still goes on to the standard EditText handling, after a clear as well.
        return super.onTouchEvent(motionEvent);
    }
}
