package setup;

import android.content.Context;

/**
 * 词典首页建好后最后调用。数据库在首页 onCreate 开头已经由 SQLdm 打开并建表，这里没有别的要准备。
 */
public class DictionaryInitializer {
    public static void initialize(Context context) {
    }
}
