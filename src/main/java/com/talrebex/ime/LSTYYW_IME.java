/*
 * Input method service that publishes itself in the static field service while it is alive. It
 * loads the settings store when created, releases it when destroyed, and supplies the keyboard
 * layout as its input view. shibie commits the first handwriting candidate to the focused editor.
 */
package com.talrebex.ime;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.InputConnection;

import androidx.preference.PreferenceManager;

import app.settings.SettingsStore;

/**
 * 彝文输入法服务：输入视图是键盘 MyKeyboardView（以本服务为 Context 创建，按键直接上屏）。
 */
public class LSTYYW_IME extends InputMethodService {
    /** 正在运行的输入法服务，手写识别结果交给它 */
    public static LSTYYW_IME service;
    /** 手写引擎是否就绪 */
    public static boolean handWriteReady = false;
    /** 手写引擎数据 */
    public static byte[] handWriteData;
    /** 手写识别结果 */
    public static char[] handWriteResult;
    /** 键盘按钮文字：1 靠右，其他居中 */
    public static int keyTextAlign = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first in onCreate so other code can reach the running service; onDestroy clears it
        // again.
        service = this;
        MyApplication.setInstance(getApplication());
        // 读取设置（按键音、振动等）
        SettingsStore.getInstance(PreferenceManager.getDefaultSharedPreferences(this));
    }

    @Override
    public View onCreateInputView() {
        // 键盘视图要以本服务为 Context（按键时转换成 LSTYYW_IME）
        return getLayoutInflater().cloneInContext(this).inflate(R.layout.inputmethod_keyboard, null);
    }

    /**
     * 手写识别结果：候选字以 "|" 分隔，第一个上屏。
     */
    public void shibie(String candidates) {
        InputConnection ic = getCurrentInputConnection();
        // split takes a regex, so the bar is escaped. "a|b" gives "a", a string with no bar is
        // taken whole, and "" gives "".
        String first = candidates.split("\\|")[0];
        // ic is null when no editor is bound; an empty first candidate commits nothing.
        if (ic != null && !first.isEmpty()) {
            // A newCursorPosition of 1 puts the cursor after the committed text.
            ic.commitText(first, 1);
        }
    }

    @Override
    public void onDestroy() {
        // The settings store is released before service is cleared and before the superclass
        // teardown.
        SettingsStore.release();
        service = null;
        super.onDestroy();
    }
}
