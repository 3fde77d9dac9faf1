/*
 * Compound view that pairs a label with a text field, inflated from ime_db_diy_view into this
 * layout. The attribute constructor reads a label and a hint from DiyViewAttrs.DiyView and applies
 * them, while getText and setText pass straight through to the field.
 */
package com.talrebex.ime.ime.DB_WriteRead;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrebex.ime.R;

import res.DiyViewAttrs;

public class UserDiyView extends RelativeLayout {

    public final Context context;
    public TextView demoText;
    public EditText demoEdit;

    public UserDiyView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        inflate(this.context, R.layout.ime_db_diy_view, this);
        this.demoText = this.findViewById(R.id.demo1_text_view);
        this.demoEdit = this.findViewById(R.id.demo1_edit);
    }

    public String getText()
    {
        // Trimmed, so spaces typed around the value never reach callers, and an empty field yields
        // an empty string.
        return this.demoEdit.getText().toString().trim();
    }

    public void setText(String text)
    {
        this.demoEdit.setText(text);
    }

    public UserDiyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        // getString indexes into this array: index 1 gives the label and index 0 the hint, so
        // reordering the array would swap them.
        int[] attrsId = DiyViewAttrs.DiyView;
        TypedArray ta = context.obtainStyledAttributes(attrs, attrsId);

        String labelText = ta.getString(1);
        String labelHint = ta.getString(0);
        // Recycled only after both strings have been read out, since the TypedArray must not be
        // used after recycling.
        ta.recycle();

        this.demoText.setText(labelText);
        this.demoEdit.setHint(labelHint);

    }
}
