/*
 * Renders and drives a custom soft keyboard on top of the platform KeyboardView. Construction
 * loads thirteen Keyboard layouts from XML resources, shows the Yi qwerty layout first and
 * installs the inner KeyboardActionHandler as the action listener. onDraw lets the base class
 * paint the keys, then overlays a drawable icon for each recognised special code, and a gray fill
 * with a bold label for codes -101, -102 and -103. The handler swaps the active layout on negative
 * codes and records the current mode in keyboardMode and keyboardSubMode through the static
 * accessors. Any other code is committed as one character through the input connection of the
 * hosting LSTYYW_IME, so the view's context must be that service.
 */
package com.talrebex.ime.IMEViwe.UserKeyboardView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.talrebex.ime.LSTYYW_IME;
import com.talrebex.ime.R;

import theme.ThemeSettings;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.List;

import keyboard.ImeEventCallback;
import keyboard.KeyboardConfig;

public class UserLatinKeyboardView extends KeyboardView {
    public Context context;
    /**
     * Synthetic code that onLongPress sends for a long press on the -3 key. onKey answers it by
     * showing the nine-key Chinese layout and setting keyboardMode to 0. It is the same value as
     * the -100 listed in onPress, so this key gets no preview.
     */
    public static final int CODE_TOGGLE = -100;
    private static final String TAG = "SafeKeyboardView";
    private KeyboardConfig listener;

    public long[] vibratePattern = {1, 10};
    /**
     * Every layout is built once in initKeyboards and reused, so a switch passes an existing
     * Keyboard object to setKeyboard rather than parsing its XML again.
     */
    private Keyboard qwertyKeyboard,//普通字母键盘
            digitKeyboard,//数字键盘
            symbolKeyboard,//符号键盘
            qwertyYiKeyboard,//彝语键盘
            symbolsKeyboard,//英文标点键盘
            symbolsShiftKeyboard,//英文标点键盘
            nineKeyCnKeyboard,//九宫键盘
            nineKeyYiKeyboard,//九宫键盘
            numberKeyKeyboard,//彝语号码键盘
            qwertyEnKeyboard,//彝语英文键盘
            qwertyCnKeyboard,//彝语简体键盘
            nineKeySymbolYiKeyboard,//彝语九宫键盘的彝语符号键盘
            nineKeySymbolCnKeyboard;//彝语九宫键盘的彝语中文符号键盘
    private ImeEventCallback callback;
    private Vibrator vibrator;
    private LSTYYW_IME ime;
    private ThemeSettings preferences;
    private boolean cap;
    private Drawable delDrawable, lowDrawable, upDrawable;
    private float downX;
    private float downY;

    private static final int MODE_CN = 2;

    /**
     * Chooses the main layout that KEYCODE_MODE_CHANGE returns to. CODE_TOGGLE sets 0 (nine-key
     * Chinese), -10 sets 1 (Yi qwerty) and -15 sets 2 (Chinese qwerty). It starts at 0, so a mode
     * change before any of those keys shows the nine-key Chinese layout.
     */
    private int keyboardMode = 0;
    /**
     * Written only by the handler: set to 1 by KEYCODE_MODE_CHANGE in mode 0 and by -14, and set
     * to 0 by -13.
     */
    private int keyboardSubMode = 0;
    private CompletionInfo[] completions;
    /**
     * These static accessors take the view explicitly. The inner handler calls them with
     * UserLatinKeyboardView.this to reach the enclosing instance's layouts and modes.
     */
    public static Keyboard getDigitKeyboard(UserLatinKeyboardView userLatinKeyboardView) {
        return userLatinKeyboardView.digitKeyboard;
    }

    public static Keyboard getQwertyKeyboard(UserLatinKeyboardView userLatinKeyboardView) {
        return userLatinKeyboardView.qwertyKeyboard;
    }

    public static Keyboard getQwertyEnKeyboard(UserLatinKeyboardView userLatinKeyboardView) {
        return userLatinKeyboardView.qwertyEnKeyboard;
    }

    public static Keyboard getNineKeySymbolYiKeyboard(UserLatinKeyboardView userLatinKeyboardView) {
        return userLatinKeyboardView.nineKeySymbolYiKeyboard;
    }

    public static Keyboard getNineKeySymbolCnKeyboard(UserLatinKeyboardView userLatinKeyboardView) {
        return userLatinKeyboardView.nineKeySymbolCnKeyboard;
    }

    public static Keyboard getSymbolKeyboard(UserLatinKeyboardView userLatinKeyboardView) {
        return userLatinKeyboardView.symbolKeyboard;
    }

    public static Keyboard getNineKeyCnKeyboard(UserLatinKeyboardView userLatinKeyboardView) {
        return userLatinKeyboardView.nineKeyCnKeyboard;
    }

    public static int getKeyboardMode(UserLatinKeyboardView userLatinKeyboardView) {
        return userLatinKeyboardView.keyboardMode;
    }

    /**
     * Returns the value just stored, which is the result of the assignment expression.
     */
    public static int setKeyboardMode(UserLatinKeyboardView userLatinKeyboardView, int mode) {
        return userLatinKeyboardView.keyboardMode = mode;
    }

    public static Keyboard getQwertyYiKeyboard(UserLatinKeyboardView userLatinKeyboardView) {
        return userLatinKeyboardView.qwertyYiKeyboard;
    }

    public static Keyboard getNumberKeyKeyboard(UserLatinKeyboardView userLatinKeyboardView) {
        return userLatinKeyboardView.numberKeyKeyboard;
    }

    public static int setKeyboardSubMode(UserLatinKeyboardView userLatinKeyboardView, int subMode) {
        return userLatinKeyboardView.keyboardSubMode = subMode;
    }

    public static Keyboard getQwertyCnKeyboard(UserLatinKeyboardView userLatinKeyboardView) {
        return userLatinKeyboardView.qwertyCnKeyboard;
    }

    public static Keyboard getSymbolsKeyboard(UserLatinKeyboardView userLatinKeyboardView) {
        return userLatinKeyboardView.symbolsKeyboard;
    }

    /**
     * Layouts are loaded and the handler attached right after the base class has read its XML
     * attributes, so the view already has a keyboard by its first onDraw.
     */
    public UserLatinKeyboardView(Context context, AttributeSet attr)
    {
        super(context, attr);
        initKeyboards(context);
    }

    /**
     * Stretches a resource drawable over the whole key rectangle and loads it again on every call.
     * The key's current pressed or normal state is applied unless its first code is 0, so a
     * state-list drawable shows press feedback.
     */
    private void drawKeyIcon(int res, Canvas canvas, Keyboard.Key key) {
        Drawable drawable = getContext().getResources().getDrawable(res);
        int[] drawableState = key.getCurrentDrawableState();
        if (key.codes[0] != 0) {
            drawable.setState(drawableState);
        }
        drawable.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
        drawable.draw(canvas);
    }

    private void drawKeyBackground(Canvas canvas, Keyboard.Key key) {
        if (key.codes[0] == -5) {
            drawKeyIcon(R.drawable.keyboard_change, canvas, key);
            drawKeyContent(canvas, key, delDrawable);
        } else if (key.codes[0] == -2 || key.codes[0] == 100860) {
            drawKeyIcon(R.drawable.keyboard_change, canvas, key);
            drawKeyContent(canvas, key, null);
        } else if (key.codes[0] == -1) {
            if (cap) {
                drawKeyIcon(R.drawable.keyboard_change, canvas, key);
                drawKeyContent(canvas, key, upDrawable);
            } else {
                drawKeyIcon(R.drawable.keyboard_change, canvas, key);
                drawKeyContent(canvas, key, lowDrawable);
            }
        }
    }

    /**
     * Draws the label centred horizontally, in bold at 40 px. The baseline is the key's vertical
     * centre plus half the measured text height. Example: a key at y=100 with height 80 and text
     * 30 px tall gets its baseline at 100+40+15=155.
     */
    private void drawKeyLabel(Canvas canvas, Keyboard.Key key) {
        Rect bounds = new Rect();
        bounds.set(key.x, key.y, key.x + key.width, key.y + key.height);
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40f);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Only code -4 is drawn in white; every other label keeps the Paint default colour, which
        // is black.
        if (-4 == key.codes[0]) {
            paint.setColor(0xFFFFFFFF);
        }
        if (key.label != null) {
            paint.getTextBounds(key.label.toString(), 0, key.label.toString().length(), bounds);
            canvas.drawText(key.label.toString(), key.x + (key.width / 2), key.y + (key.height / 2) + (bounds.height() / 2), paint);
        }
    }

    private void drawKeyContent(Canvas canvas, Keyboard.Key key, @Nullable Drawable drawable) {
        try {
            Rect bounds = new Rect();
            Paint paint = new Paint();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);
            paint.setColor(0xFFFFFFFF);
            if (key.label != null) {
                if (key.label.toString().length() > 1 && key.codes.length < 2) {
                    int mLabelTextSize = 0;
                    try {
                        Field f = KeyboardView.class.getDeclaredField(getContext().getString(R.string.mLabelTextSize));
                        // 只有通过这个属性才能获取到私有属性的属性值
                        f.setAccessible(true);

                        mLabelTextSize = (Integer) f.get(UserLatinKeyboardView.this);
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    paint.setTextSize(mLabelTextSize);
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    int mLabelTextSize = 0;
                    try {
                        Field f = KeyboardView.class.getDeclaredField(getContext().getString(R.string.mLabelTextSize));
                        // 只有通过这个属性才能获取到私有属性的属性值
                        f.setAccessible(true);

                        mLabelTextSize = (Integer) f.get(UserLatinKeyboardView.this);
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    paint.setTextSize(mLabelTextSize);
                    paint.setTypeface(Typeface.DEFAULT);
                }
                paint.getTextBounds(key.label.toString(), 0, key.label.toString().length(), bounds);
                canvas.drawText(key.label.toString(), key.x + (key.width / 2), key.y + (key.height / 2) + (bounds.height() / 2), paint);
            }

            if (drawable == null) {
                return;
            }
            key.icon = drawable;
            int keyImageHeight = dpToPx(context, key.icon.getIntrinsicHeight());
            int keyImageWidth = dpToPx(context, key.icon.getIntrinsicWidth());
            if (key.width >= keyImageWidth * 2 && key.height >= keyImageHeight * 2) {
                drawIconInBounds(canvas, key, keyImageWidth, keyImageHeight);
                return;
            }
            // 图标过大时按比例缩放到按键内
            double widthRatio = keyImageWidth * 1.0 / key.width;
            if (((int) (keyImageHeight / widthRatio)) <= key.height) {
                drawIconInBounds(canvas, key, key.width / 2, ((int) (keyImageHeight / widthRatio)) / 2);
            } else {
                double heightRatio = keyImageHeight * 1.0 / key.height;
                drawIconInBounds(canvas, key, ((int) (keyImageWidth / heightRatio)) / 2, key.height / 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each layout is built from its XML resource with the given context before one of them is made
     * active.
     */
    private void initKeyboards(Context context) {
        qwertyKeyboard = new Keyboard(context, R.xml.qwerty); //开启普通字母键盘
        digitKeyboard = new Keyboard(context, R.xml.digit);
        symbolKeyboard = new Keyboard(context, R.xml.symbol); //开启符号键盘
        qwertyYiKeyboard = new Keyboard(context, R.xml.qwerty_yi);//开启彝语键盘
        symbolsKeyboard = new Keyboard(context, R.xml.symbols);
        symbolsShiftKeyboard = new Keyboard(context, R.xml.symbols_shift);
        nineKeyCnKeyboard = new Keyboard(context, R.xml.keyboard_9key_cn);
        nineKeyYiKeyboard = new Keyboard(context, R.xml.keyboard_9key_yi);
        numberKeyKeyboard = new Keyboard(context, R.xml.keyboard_number_key);
        qwertyEnKeyboard = new Keyboard(context, R.xml.qwerty_en);
        qwertyCnKeyboard = new Keyboard(context, R.xml.qwerty_cn);
        nineKeySymbolYiKeyboard = new Keyboard(context, R.xml.keyboard_9key_symbol_yi);
        nineKeySymbolCnKeyboard = new Keyboard(context, R.xml.keyboard_9key_symbol_cn);
        // The Yi qwerty layout is shown first, while keyboardMode still reads 0.
        setKeyboard(qwertyYiKeyboard);//设置被激活页面
        // Key presses reach onKey only through this handler, so replacing the listener disables
        // every layout switch and text commit below.
        setOnKeyboardActionListener(new KeyboardActionHandler());//设置按钮监听事件
    }

    public static int dpToPx(Context context, float dp) {
        return (int) ((dp / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    private void drawIconInBounds(Canvas canvas, Keyboard.Key key, int width, int height) {
        key.icon.setBounds(key.x + ((key.width - width) / 2), key.y + ((key.height - height) / 2), key.x + ((key.width + width) / 2), key.y + ((key.height + height) / 2));
        key.icon.draw(canvas);
        key.icon = null;
    }

    /**
     * Icons are painted after super.onDraw, so they cover whatever the base class drew for those
     * keys, including their labels. Only codes[0] of each key is tested, and each test is
     * independent, so a key that matches no code keeps the default rendering.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getKeyboard() has a value here because the constructor sets the Yi qwerty layout before
        // the view is ever drawn.
        List<Keyboard.Key> keyList = getKeyboard().getKeys();
        for (Keyboard.Key key : keyList) {
            if (key.codes[0] == -1) {
                drawKeyIcon(R.drawable.keyboard_shift, canvas, key);
            }
            if (key.codes[0] == -105) {
                drawKeyIcon(R.drawable.keyboard_switch, canvas, key);
            }
            if (key.codes[0] == -2) {
                drawKeyIcon(R.drawable.keyboard_back, canvas, key);
            }
            if (key.codes[0] == -3) {
                drawKeyIcon(R.drawable.keyboard_close, canvas, key);
            }
            // 彝语键盘切换键
            if (key.codes[0] == -10) {
                drawKeyIcon(R.drawable.keyboard_yi, canvas, key);
            }
            // 彝语号码键盘切换键
            if (key.codes[0] == -11) {
                drawKeyIcon(R.drawable.keyboard_num, canvas, key);
            }
            // 彝语键盘切换符号键盘
            if (key.codes[0] == -13) {
                drawKeyIcon(R.drawable.keyboard_en_symbol, canvas, key);
            }
            if (key.codes[0] == -14) {
                drawKeyIcon(R.drawable.keyboard_en, canvas, key);
            }
            if (key.codes[0] == -15) {
                drawKeyIcon(R.drawable.keyboard_cn, canvas, key);
            }
            if (key.codes[0] == -16) {
                drawKeyIcon(R.drawable.keyboard_yi_symbol, canvas, key);
            }
            if (key.codes[0] == -17) {
                drawKeyIcon(R.drawable.keyboard_cn_symbol, canvas, key);
            }
            if (key.codes[0] == -18) {
                drawKeyIcon(R.drawable.keyboard_t9, canvas, key);
            }
            // -19 shares the nine-key icon with -18.
            if (key.codes[0] == -19) {
                drawKeyIcon(R.drawable.keyboard_t9, canvas, key);
            }
            if (key.codes[0] == -20) {
                drawKeyIcon(R.drawable.keyboard_t9cn_symbol, canvas, key);
            }
            if (key.codes[0] == -1110) {
                drawKeyIcon(R.drawable.keyboard_setting, canvas, key);
            }
            if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                drawKeyIcon(R.drawable.keyboard_delete, canvas, key);
            }
            if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                drawKeyIcon(R.drawable.keyboard_enter, canvas, key);
            }
            // These three codes get a gray fill topped by a drawn label instead of an icon. The
            // fill is drawn first so the label stays visible. In onKey they switch to the digit
            // (-101), letter (-102) and symbol (-103) layouts.
            if (key.codes[0] == -103 || key.codes[0] == -102 || key.codes[0] == -101) {
                drawKeyIcon(R.drawable.keyboard_gray, canvas, key);
                drawKeyLabel(canvas, key);
            }
        }
    }

    /**
     * A long press on -3 is sent to the current action listener as CODE_TOGGLE with null keyCodes.
     * Returning true tells the base class the press was consumed. Every other key keeps the
     * default long-press handling.
     */
    @Override
    public boolean onLongPress(Keyboard.Key key) {
        if (key.codes[0] == -3) {
            this.getOnKeyboardActionListener().onKey(CODE_TOGGLE, null);
            return true;
        }
        return super.onLongPress(key);
    }

    /**
     * Inner, non-static class so that it can call setKeyboard and the static accessors on the
     * enclosing view.
     */
    public class KeyboardActionHandler implements OnKeyboardActionListener {

        private boolean pending;

        /**
         * The context is cast to LSTYYW_IME on every key, so the view must be created with that
         * service as its context. The input connection is fetched fresh each time, which keeps it
         * matched to the editor currently bound.
         */
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            InputMethodService ime = (LSTYYW_IME) getContext();
            InputConnection ic = ime.getCurrentInputConnection();
            switch (primaryCode) {
                // -1110, the settings key that onDraw gives an icon, performs no action here.
                case -1110:
                    break;
                case -105: // 切换输入法
                    ((InputMethodManager) ime.getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
                    break;
                case -11:
                    setKeyboard(getNumberKeyKeyboard(UserLatinKeyboardView.this));
                    break;
                case -10:
                    setKeyboard(getQwertyYiKeyboard(UserLatinKeyboardView.this));
                    setKeyboardMode(UserLatinKeyboardView.this, 1);
                    break;
                case Keyboard.KEYCODE_DELETE:
                    // Removes one character before the cursor and none after it.
                    ic.deleteSurroundingText(1, 0);
                    break;
                case Keyboard.KEYCODE_DONE: // 换行
                    // Enter goes out as a down/up KeyEvent pair rather than as committed text, so
                    // the editor handles the Enter key itself.
                    ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                    ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                    break;
                case Keyboard.KEYCODE_CANCEL:
                    // A short press on KEYCODE_CANCEL (-3) hides the keyboard; a long press on the
                    // same key becomes CODE_TOGGLE through onLongPress.
                    ime.requestHideSelf(0);
                    break;
                // The three ifs test keyboardMode, which none of them changes, so at most one
                // applies. Mode 0 gives the nine-key Chinese layout and sets subMode to 1, mode 1
                // gives Yi qwerty and mode 2 gives Chinese qwerty. Any other value, which only the
                // static setter could store, leaves the layout unchanged.
                case Keyboard.KEYCODE_MODE_CHANGE: // 返回当前模式对应的键盘
                    if (getKeyboardMode(UserLatinKeyboardView.this) == 0) {
                        setKeyboard(getNineKeyCnKeyboard(UserLatinKeyboardView.this));
                        setKeyboardSubMode(UserLatinKeyboardView.this, 1);
                    }
                    if (getKeyboardMode(UserLatinKeyboardView.this) == 1) {
                        setKeyboard(getQwertyYiKeyboard(UserLatinKeyboardView.this));
                    }
                    if (getKeyboardMode(UserLatinKeyboardView.this) == 2) {
                        setKeyboard(getQwertyCnKeyboard(UserLatinKeyboardView.this));
                    }
                    break;
                // KEYCODE_SHIFT falls through to -101, so shift shows the digit layout instead of
                // toggling letter case.
                case Keyboard.KEYCODE_SHIFT:
                case -101:
                    setKeyboard(getDigitKeyboard(UserLatinKeyboardView.this));
                    break;
                case -103:
                    setKeyboard(getSymbolKeyboard(UserLatinKeyboardView.this));
                    break;
                case -102:
                    setKeyboard(getQwertyKeyboard(UserLatinKeyboardView.this));
                    break;
                case CODE_TOGGLE:
                    setKeyboard(getNineKeyCnKeyboard(UserLatinKeyboardView.this));
                    setKeyboardMode(UserLatinKeyboardView.this, 0);
                    break;
                // The symbol layouts for -17 and -16 leave keyboardMode as it was, so
                // KEYCODE_MODE_CHANGE from them returns to the previous main layout.
                case -17:
                    setKeyboard(getNineKeySymbolCnKeyboard(UserLatinKeyboardView.this));
                    break;
                case -16:
                    setKeyboard(getNineKeySymbolYiKeyboard(UserLatinKeyboardView.this));
                    break;
                // With -10 and CODE_TOGGLE, this is one of only three cases that change
                // keyboardMode; -14 and -13 change only keyboardSubMode.
                case -15:
                    setKeyboard(getQwertyCnKeyboard(UserLatinKeyboardView.this));
                    setKeyboardMode(UserLatinKeyboardView.this, 2);
                    break;
                case -14:
                    setKeyboard(getQwertyEnKeyboard(UserLatinKeyboardView.this));
                    setKeyboardSubMode(UserLatinKeyboardView.this, 1);
                    break;
                case -13:
                    setKeyboard(getSymbolsKeyboard(UserLatinKeyboardView.this));
                    setKeyboardSubMode(UserLatinKeyboardView.this, 0);
                    break;
                default:
                    // Any code without its own case, negative ones included, is cast to char and
                    // committed with the cursor placed after the text. For example, 97 commits
                    // "a". The cast keeps only the low 16 bits of the code.
                    char code = (char) primaryCode;
                    ic.commitText(String.valueOf(code), 1);
            }
        }

        @Override
        public void onPress(int primaryCode) {
            if (primaryCode == -1 || primaryCode == -5 || primaryCode == -4 || primaryCode == 32
                    || primaryCode == -102 || primaryCode == -101 || primaryCode == -103 || primaryCode == -100
                    || primaryCode == -105 || primaryCode == -2 || primaryCode == -3 || primaryCode == -10
                    || primaryCode == -11 || primaryCode == -13 || primaryCode == -14 || primaryCode == -15
                    || primaryCode == -16 || primaryCode == -17) {
                UserLatinKeyboardView.this.setPreviewEnabled(false);
            } else {
                UserLatinKeyboardView.this.setPreviewEnabled(true);
            }
        }

        /**
         * Required by OnKeyboardActionListener; releases, text keys and swipes have no effect.
         */
        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    }

    public void setCap(boolean flag) {
        cap = flag;
    }

    public void setDelDrawable(Drawable del) {
        delDrawable = del;
    }

    public void setLowDrawable(Drawable low) {
        lowDrawable = low;
    }

    public void setUpDrawable(Drawable up) {
        upDrawable = up;
    }
}
