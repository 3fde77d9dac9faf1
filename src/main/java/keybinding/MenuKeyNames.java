/*
 * Builds a menu key name by appending the index digits to the key; for example, "menu" and 2 give
 * "menu2".
 */
package keybinding;

/**
 * 弹出菜单按键名的拼接。
 */
public class MenuKeyNames {
    public static String appendIndex(String key, int index) {
        return key + index;
    }
}
