package keyboard;

/**
 * 键盘配置（键盘视图的字段类型）。
 */
public class KeyboardConfig {
}
