/*
 * Compound view that inflates a label and an input box into this RelativeLayout and exposes the
 * input's text through getText and setText.
 */
package com.talrebex.ime.dbWriteRead;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrebex.ime.R;

/**
 * Labelled text input made of a TextView and an EditText.
 */
public class UserDiyView extends RelativeLayout {

    public Context context;
    private static final String TAG = "DiyView";

    public TextView textView;
    public EditText editView;

    /**
     * No attributes are read here, so the label and hint keep what the inflated layout gives them.
     */
    public UserDiyView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Must run before textView or editView is used, which is why both constructors call it first.
     */
    public void initViews(){
    inflate(context, R.layout.db_diy_view, this);
    textView = findViewById(R.id.demo1_text_view);
    editView = findViewById(R.id.demo1_edit);
    }

    //获取输入框文字
    public String getText(){
        // Trimmed, so an input of only spaces returns an empty string.
        return editView.getText().toString().trim();
    }

    //设置输入框文字
    public void setText(String text){
        editView.setText(text);
    }


    public UserDiyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    initViews();
    // 通过AttributeSet
        TypedArray array = this.context.obtainStyledAttributes(attrs, R.styleable.DiyView);
        // Index 1 of the DiyView styleable sets the label and index 0 the hint; an attribute not
        // set gives null.
        String title = array.getString(1);
        String hint = array.getString(0);
        textView.setText(title);
        editView.setHint(hint);
        // Returns the TypedArray for reuse, so it must not be read after this call.
        array.recycle();
    }

}
