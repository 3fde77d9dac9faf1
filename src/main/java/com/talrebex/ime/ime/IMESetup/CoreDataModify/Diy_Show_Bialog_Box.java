/*
 * A compound view that inflates a title label and a text field into itself and exposes the field's
 * text. When built from XML, it reads two DiyViewAttrs.DiyView attributes: index 1 becomes the
 * title text and index 0 the input hint.
 */
package com.talrebex.ime.ime.IMESetup.CoreDataModify;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrebex.ime.R;

import attrs.DiyViewAttrs;

public class Diy_Show_Bialog_Box extends RelativeLayout {
    public final Context context;
    public TextView titleText;
    public EditText inputEdit;

    /**
     * Returns the typed text with leading and trailing whitespace removed.
     */
    public String getText() {
        return inputEdit.getText().toString().trim();
    }
    public void setText(String text) {
        inputEdit.setText(text);
    }
    public Diy_Show_Bialog_Box(Context context) {
        super(context);
        // context must be set before inflateViews, which inflates with it.
        this.context = context;
        inflateViews();
    }

    public Diy_Show_Bialog_Box(Context context, AttributeSet attrs) {
        super(context, attrs);
        // As above, context must be set before inflating.
        this.context = context;
        inflateViews();
        TypedArray attributes = context.obtainStyledAttributes(attrs, DiyViewAttrs.DiyView);
        String iconTitle = attributes.getString(1);
        String inputHint = attributes.getString(0);
        // The TypedArray is recycled right after both values are read and must not be used
        // afterwards.
        attributes.recycle();
        titleText.setText(iconTitle);
        inputEdit.setHint(inputHint);
    }
    
    public final void inflateViews() {
        inflate(context, R.layout.ime_coredata_modify_diy_view_demo1, this);
        titleText = (TextView) findViewById(R.id.demo1_text_view);
        inputEdit = (EditText) findViewById(R.id.demo1_edit);
    }

}
