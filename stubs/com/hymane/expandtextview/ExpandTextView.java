// Stand-in for ExpandTextView (com.hymane.expandtextview.ExpandTextView), written from the app's
// calls: a title over a content text; the content shows a few lines and a tap expands it to the
// full text, another tap collapses it. An empty title or content is not shown.
package com.hymane.expandtextview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandTextView extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 3;
    private final TextView mTitle;
    private final TextView mContent;
    private boolean mExpanded;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setVisibility(GONE);
        mContent = new TextView(context);
        mContent.setVisibility(GONE);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setExpanded(false);
        setOnClickListener(this);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setContent(CharSequence content) {
        mContent.setText(content);
        mContent.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        setExpanded(!mExpanded);
    }

    private void setExpanded(boolean expanded) {
        mExpanded = expanded;
        mContent.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        mContent.setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
    }
}
