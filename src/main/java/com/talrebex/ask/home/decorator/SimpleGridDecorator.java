/*
 * Grid item decoration that gives each child the left and top offsets, and adds the right offset
 * only for the last column. Columns are found from the adapter position modulo span. The bottom
 * offset is set to 0 in both branches.
 */
package com.talrebex.ask.home.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleGridDecorator extends RecyclerView.ItemDecoration {

    private final int left, top, right, down;
    /**
     * Number of columns; it must not be zero, since the offset code divides the position by it.
     */
    private final int span;

    public SimpleGridDecorator(int left, int top, int right, int down, int span) {
        this.span = span;
        this.left = left;
        this.top = top;
        this.right = right;
        this.down = down;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view with no adapter position yields -1, and -1 % span is -1 in Java, so such a view
        // takes the first branch.
        super.getItemOffsets(outRect, view, parent, state);
        // The index is the view's position in the adapter.
        int position = parent.getChildAdapterPosition(view);
        // Only the last column of each row gets the right offset
        if (position % span != span - 1) {
            // With span 3, positions 0, 1, 3 and 4 land here and get (left, top, 0, 0), because
            // position % 3 is not 2.
            outRect.set(this.left, this.top, 0, 0);
        } else {
            // With span 3, positions 2 and 5 give position % 3 == 2, so they get (left, top,
            // right, 0).
            outRect.set(this.left, this.top, this.right, 0);
        }
    }

}
