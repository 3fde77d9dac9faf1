package theme;

/**
 * 键盘主题设置（键盘视图的字段类型）。
 */
public class ThemeSettings {
}
