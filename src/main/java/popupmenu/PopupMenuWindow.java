/*
 * Builds a vertical popup menu anchored to a view: each added item becomes a padded TextView row
 * in a LinearLayout, and a map keyed by item key keeps items in insertion order. Each item gets an
 * ItemChangeHandler bound to its row, so later visibility or enabled changes reach the view
 * through the item's changeListener. isKeyAvailable lets callers test a key first; addItem itself
 * does not check, so a repeated key replaces the map entry while still appending another row.
 */
package popupmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.LinkedHashMap;

/**
 * 挂在 anchor 下的弹出菜单：按键名唯一，每项是一行文字。
 */
public class PopupMenuWindow {
    public final View anchor;
    public final PopupWindow popupWindow;
    public float width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public float height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int gravity;
    public int xOffset;
    public int yOffset;
    private final LinearLayout content;
    private final LinkedHashMap<String, PopupMenuItem> items = new LinkedHashMap<>();

    public PopupMenuWindow(Context context, View anchor) {
        this.anchor = anchor;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        popupWindow = new PopupWindow(content);
        // Outside touches plus focus let the popup close when the user taps outside it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    public boolean isKeyAvailable(String key) {
        return !items.containsKey(key);
    }

    public void addButton(String key, String text, boolean visible, boolean enabled, boolean alwaysEnabled) {
        PopupMenuItem item = new PopupMenuItem(key);
        item.text = text;
        item.visible = visible;
        // alwaysEnabled forces the row on, e.g. enabled false with alwaysEnabled true gives an
        // enabled row.
        item.enabled = enabled || alwaysEnabled;
        item.alwaysEnabled = alwaysEnabled;
        addItem(item);
    }

    public void addItem(PopupMenuItem item) {
        TextView view = new TextView(content.getContext());
        view.setPadding(32, 16, 32, 16);
        view.setText(item.text);
        view.setVisibility(item.visible ? View.VISIBLE : View.GONE);
        view.setEnabled(item.enabled);
        // Overwrites any listener the item already had, binding it to this new row.
        item.changeListener = new ItemChangeHandler(view);
        items.put(item.key, item);
        content.addView(view);
    }

    /**
     * 把一项的状态改变反映到它那一行上。
     */
    public static class ItemChangeHandler implements PopupMenuItem.ChangeListener {
        private final View view;

        public ItemChangeHandler(View view) {
            this.view = view;
        }

        @Override
        public void onItemChanged(PopupMenuItem item, String property, Object value) {
            // Only the names visibility and enabled are handled; any other name is ignored, and
            // any value other than Boolean.TRUE, null included, counts as false.
            if ("visibility".equals(property)) {
                view.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
            } else if ("enabled".equals(property)) {
                view.setEnabled(Boolean.TRUE.equals(value));
            }
        }
    }
}
