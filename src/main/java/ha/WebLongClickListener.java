/*
 * Consumes every long press by returning true, so the view's default long-press handling never
 * runs.
 */
package ha;

import android.view.View;

/**
 * 长按网页不弹出系统的选择/复制菜单。
 */
public class WebLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
