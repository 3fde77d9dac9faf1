/*
 * State of one popup menu row; setting its fields does not change the row, so callers must call
 * changeListener, which PopupMenuWindow installs.
 */
package popupmenu;

/**
 * 弹出菜单里的一项：按键名、文字和显示/可用状态。状态改变时由页面通知 changeListener。
 */
public class PopupMenuItem {
    public final String key;
    public String text = "";
    public boolean visible;
    public boolean enabled;
    public boolean alwaysEnabled;
    public ChangeListener changeListener;

    public PopupMenuItem(String key) {
        this.key = key;
    }

    public interface ChangeListener {
        void onItemChanged(PopupMenuItem item, String property, Object value);
    }
}
