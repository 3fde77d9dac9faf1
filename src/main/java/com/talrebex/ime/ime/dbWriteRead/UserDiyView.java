/*
 * Compound view that inflates a layout holding a label and an edit field into itself. It exposes
 * the edit field's text through getText and setText. When created from XML, it also fills the
 * label and the field's hint from its styled attributes.
 */
package com.talrebex.ime.ime.dbWriteRead;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrebex.ime.R;

import styleable.DiyViewAttrs;

public class UserDiyView extends RelativeLayout {

    public Context context;
    public TextView demoTextView;
    public EditText demoEdit;

    public UserDiyView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        // inflate自定义的布局
        View.inflate(context, R.layout.ime_db_diy_view, this);
        demoTextView = (TextView) findViewById(R.id.demo1_text_view);
        demoEdit = (EditText) findViewById(R.id.demo1_edit);
    }

    /**
     * 外部调用的方法，获取当前编辑文本框的内容
     *
     * @return 当前编辑文本框的内容
     */
    public String getText() {
        // Trims the typed text, so leading and trailing spaces are never returned, while setText
        // stores its argument unchanged.
        return demoEdit.getText().toString().trim();
    }

    /**
     * 外部调用的方法，设置编辑文本框的内容
     *
     * @param text 要设置的内容
     */
    public void setText(String text) {
        demoEdit.setText(text);
    }

    public UserDiyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        // Index 1 of the DiyView attribute set becomes the label text and index 0 becomes the edit
        // field's hint. initViews must run first so that both views exist, and the TypedArray is
        // recycled once both values are read.
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, DiyViewAttrs.DiyView);
        String title = typedArray.getString(1);
        String text = typedArray.getString(0);
        demoTextView.setText(title);
        demoEdit.setHint(text);
        typedArray.recycle();
    }
}
