package feedback;

/**
 * 输入法事件回调（键盘视图的字段类型）。
 */
public interface ImeEventCallback {
}
