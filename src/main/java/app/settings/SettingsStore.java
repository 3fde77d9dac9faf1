/*
 * Keeps the keyboard's boolean settings in static fields, loaded from a SharedPreferences handle
 * when a SettingsStore is constructed and written back only by saveSettings. getInstance builds
 * the shared instance on its first call and counts callers; release lowers the count and drops the
 * instance at zero, while the static values and handle remain. Setters change only the fields in
 * memory, so a change is lost unless saveSettings runs afterwards. Before any instance is built,
 * every getter returns false.
 */
package app.settings;

import android.content.SharedPreferences;

public class SettingsStore {
    /**
     * 保存偏好的xml文件句柄
     */
    private static SharedPreferences preferences;
    /**
     * 参考计数
     */
    private static int refCount = 0;
    /**
     * 实例对象
     */
    private static SettingsStore st = null;
    /**
     * 震动是否开启
     */
    private static boolean vibrateOn;
    /**
     * 声音是否开启
     */
    private static boolean soundOn;
    /**
     * 中文是否开启
     */
    private static boolean chEnabled;
    /**
     * 英文选项
     */
    private static boolean enEnabled;
    /**
     * 中文提示选项
     */
    private static boolean cnTips;
    /**
     * 易聿拼819选项
     */
    private static boolean yiPyEnabled;
    /**
     * 易聿拼开关选项
     */
    private static boolean yiPyOnOff;


    private final static String KEY_VIBRATE = "Vibrate";
    private final static String KEY_SOUND = "Sound";
    private final static String KEY_CH = "CH";
    private final static String KEY_EN = "EN";
    private final static String KEY_CN_TIPS = "Cn_Tips";
    private static final String KEY_YI_819_PY = "YI_819_Py";
    private static final String KEY_YI_PY_ON_OFF = "Yi_PyOnOff";

    /**
     * Holds the same string as KEY_EN, so both constants name one stored entry.
     */
    private static final String KEY_EN_ALT = "EN";

    // Never assigned elsewhere
    private static boolean enEnabledPending = false;


    public static boolean isChEnabled() {
        return chEnabled;
    }

    /**
     * @return the cnTips
     */
    public static boolean isCnTips() {
        return cnTips;
    }


    /**
     * @return the chEnabled
     */
    public static boolean isChEnabledAlt() {
        // Reads the same field as isChEnabled; setChEnabledAlt likewise writes chEnabled.
        return chEnabled;
    }

    /**
     * A new instance is built only while st is null, but the count rises on every call, so each
     * call needs one matching release.
     */
    public static SettingsStore getInstance(SharedPreferences pre) {
        if (st == null)
            st = new SettingsStore(pre);
        refCount++;
        return st;
    }

    /**
     * Each new SettingsStore, even one built outside getInstance, replaces the shared handle and
     * reloads every field.
     */
    public SettingsStore(SharedPreferences pre) {
        preferences = pre;
        loadSettings();
    }

    public static boolean isSoundOn() {
        return soundOn;

    }

    public static boolean isVibrateOn() {
        return vibrateOn;
    }

    public static boolean isYiPyEnabled() {
        return yiPyEnabled;
    }

    public static boolean isYiPyOnOff() {
        return yiPyOnOff;
    }

    /**
     * When a key is absent, sound, vibrate and both Yi options default to off, while CH, EN and
     * Cn_Tips default to on.
     */
    private void loadSettings() {
        soundOn = preferences.getBoolean(KEY_SOUND, false);
        vibrateOn = preferences.getBoolean(KEY_VIBRATE, false);
        chEnabled = preferences.getBoolean(KEY_CH, true);
        enEnabled = preferences.getBoolean(KEY_EN, true);
        cnTips = preferences.getBoolean(KEY_CN_TIPS, true);
        yiPyEnabled = preferences.getBoolean(KEY_YI_819_PY, false);
        yiPyOnOff = preferences.getBoolean(KEY_YI_PY_ON_OFF, false);
    }

    public static void release() {

        refCount--;
        // For example, two getInstance calls and then two release calls bring the count to zero
        // and clear st, so the next getInstance builds a fresh instance and reloads from
        // preferences.
        if (refCount == 0) {
            st = null;
        }
    }

    private static void saveString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void setChEnabled(boolean chEnabled) {
        if (SettingsStore.chEnabled == chEnabled) {
            return;
        }
        SettingsStore.chEnabled = chEnabled;
    }

    /**
     * @param cnTips the cnTips to set
     */
    public static void setCnTips(boolean cnTips) {
        if (SettingsStore.cnTips == cnTips) {
            return;
        }
        SettingsStore.cnTips = cnTips;
    }

    /**
     * @param chEnabledAlt the chEnabled to set
     */
    public static void setChEnabledAlt(boolean chEnabledAlt) {
        if (SettingsStore.chEnabled == chEnabledAlt) {
            return;
        }
        SettingsStore.chEnabled = chEnabledAlt;
    }

    public static void setSoundOn(boolean soundOn) {
        if (SettingsStore.soundOn == soundOn) {
            return;
        }
        SettingsStore.soundOn = soundOn;
    }

    public static void setVibrateOn(boolean vibrateOn) {
        if (SettingsStore.vibrateOn == vibrateOn) {
            return;
        }
        SettingsStore.vibrateOn = vibrateOn;
    }

    public static void setYiPyEnabled(boolean yiPyEnabled) {
        if (SettingsStore.yiPyEnabled == yiPyEnabled) {
            return;
        }
        SettingsStore.yiPyEnabled = yiPyEnabled;
    }

    public static void setYiPyOnOff(boolean yiPyOnOff) {
        if (SettingsStore.yiPyOnOff == yiPyOnOff) {
            return;
        }
        SettingsStore.yiPyOnOff = yiPyOnOff;
    }


    /**
     * 保存所有设置信息
     */
    public static void saveSettings() {
        // All seven values go through one editor and a single commit. This needs the handle set by
        // a constructor first, or preferences is null.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_VIBRATE, vibrateOn);
        editor.putBoolean(KEY_SOUND, soundOn);
        editor.putBoolean(KEY_CH, chEnabled);
        // enEnabled is assigned only in loadSettings, so this writes back the loaded value, or
        // true when the key was absent.
        editor.putBoolean(KEY_EN, enEnabled);
        editor.putBoolean(KEY_CN_TIPS, cnTips);
        editor.putBoolean(KEY_YI_819_PY, yiPyEnabled);
        editor.putBoolean(KEY_YI_PY_ON_OFF, yiPyOnOff);
        editor.commit();
    }
}
