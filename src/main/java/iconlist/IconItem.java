/*
 * Holds the name text and drawable resource id for one row of the icon list.
 */
package iconlist;

/**
 * 列表的一行：名称和图标。
 */
public class IconItem {
    public String name;
    public int icon;

    public IconItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
