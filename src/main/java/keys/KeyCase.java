/*
 * Switches letter case on an English keyboard by rewriting the label and the first key code of
 * every single-letter key together, so what is shown matches what is typed.
 */
package keys;

import android.inputmethodservice.Keyboard;

/**
 * 英文键盘大小写切换：字母键的标签和提交的字符一起改。
 */
public class KeyCase {
    /**
     * upper 为当前是否大写：是则改成小写，否则改成大写。
     */
    public static void toggle(boolean upper, Keyboard keyboard) {
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Only single-letter labels change; keys such as shift, space or labels with several
            // characters are skipped.
            if (key.label == null || key.label.length() != 1 || !Character.isLetter(key.label.charAt(0))) {
                continue;
            }
            char c = upper ? Character.toLowerCase(key.label.charAt(0)) : Character.toUpperCase(key.label.charAt(0));
            key.label = String.valueOf(c);
            // Only the first code is rewritten; for example, 'a' becomes 'A' with code 65.
            key.codes[0] = c;
        }
    }
}
