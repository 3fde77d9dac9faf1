/*
 * Compound view that pairs a title TextView with an EditText. initView inflates a layout into this
 * RelativeLayout and looks up both children, and each constructor calls it before anything touches
 * those fields. getText and setText read and write the edit field, and the attribute constructor
 * also sets the title and hint from XML.
 */
package com.talrebex.ime.CoreDataModify;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrebex.ime.R;

public class DiyDemo1 extends RelativeLayout {


    private final static String TAG = "DiyDemo1";
    public Context context;
    public EditText inputEdit;
    public TextView titleView;

    public DiyDemo1(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void initView(){
        inflate(context, R.layout.coredata_modify_diy_view_demo1, this);
        titleView = (TextView) findViewById(R.id.demo1_text_view);
        inputEdit = (EditText) findViewById(R.id.demo1_edit);

    }

    /**
     * Returns the edit contents with leading and trailing whitespace removed, so "  ab " yields
     * "ab".
     */
    public String getText(){
        return  inputEdit.getText().toString().trim();

    }


    public void setText(String text){
        inputEdit.setText(text);
    }


    // 从布局属性中读取标题（索引 1）和提示（索引 0）
    public DiyDemo1 (Context context,AttributeSet attributeSet){
        super(context,attributeSet);
        this.context = context;
        initView();

        TypedArray typedArray = this.context.obtainStyledAttributes(attributeSet, R.styleable.DiyView);
        String title = typedArray.getString(1);
        String hint = typedArray.getString(0);
        // Both values are copied into locals before recycle, since the TypedArray must not be read
        // after it is returned.
        typedArray.recycle();
        titleView.setText(title);
        inputEdit.setHint(hint);

    }

}
