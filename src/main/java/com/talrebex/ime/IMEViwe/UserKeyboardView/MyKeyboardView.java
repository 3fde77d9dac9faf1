/*
 * Implements the soft-keyboard view for an input method service. It parses a fixed set of XML key
 * layouts once at construction, starts on the nine-key layout, and routes every key through an
 * inner listener. That listener either swaps the active layout or writes to the service's current
 * input connection. After the base view draws, onDraw overlays icons on function keys. The int
 * fields mode and subMode carry state between presses so the back and shift keys can pick the next
 * layout, and onKey casts the view's context to LSTYYW_IME, so the view must be created with that
 * service as its context.
 */
package com.talrebex.ime.IMEViwe.UserKeyboardView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.talrebex.ime.LSTYYW_IME;
import com.talrebex.ime.MyApplication;
import com.talrebex.ime.R;

import theme.ThemeSettings;
import feedback.ImeEventCallback;
import feedback.KeySoundPlayer;
import app.settings.SettingsStore;

/**
 * Custom keyboard view that switches between layouts and draws icons for function keys.
 */
public class MyKeyboardView extends KeyboardView {
    // Key codes used by the keyboard layouts.
    private static final int KEYCODE_SWITCH_IME = -105;
    private static final int KEYCODE_BACK = -2;
    private static final int KEYCODE_CLOSE = -3;
    private static final int KEYCODE_ENTER = -4;
    private static final int KEYCODE_YI = -10;
    private static final int KEYCODE_NUM = -11;
    private static final int KEYCODE_CHANGE_TO_EN_SYMBOL = -13;
    private static final int KEYCODE_CHANGE_TO_EN = -14;
    private static final int KEYCODE_CHANGE_TO_CN = -15;
    private static final int KEYCODE_CHANGE_TO_YI_SYMBOL = -16;
    private static final int KEYCODE_CHANGE_TO_CN_SYMBOL = -17;
    private static final int KEYCODE_CHANGE_TO_NINE_KEY = -100;
    private static final int KEYCODE_CHANGE_TO_NUMBER = -101;
    private static final int KEYCODE_CHANGE_TO_QWERTY = -102;
    private static final int KEYCODE_CHANGE_TO_SYMBOL = -103;

    private float lastTouchX;
    private float lastTouchY;
    public Context context;
    private LSTYYW_IME ime;
    private ImeEventCallback keyHelper;
    private ThemeSettings previewHelper;
    /**
     * Fetched on the first vibration rather than in the constructor.
     */
    private Vibrator vibrator;
    /**
     * With a repeat index of -1 the pattern plays once: wait 1 ms, then vibrate for 10 ms.
     */
    public long[] vibratePattern = new long[]{1L, 10L};
    /**
     * Chooses where KEYCODE_BACK returns: 0 means nineKeyCnKeyboard (set by
     * KEYCODE_CHANGE_TO_NINE_KEY), 1 means qwertyYiKeyboard (set by KEYCODE_YI), 2 means
     * qwertyCnKeyboard (set by KEYCODE_CHANGE_TO_CN).
     */
    private int mode = 0;
    /**
     * Read only by the shift key: 0 and 2 alternate between symbolsKeyboard and
     * symbolsShiftKeyboard, and 1 and 3 alternate the case of qwertyEnKeyboard.
     */
    private int subMode = 0;
    private KeySoundPlayer keySound;
    private Keyboard qwertyKeyboard;
    private Keyboard digitKeyboard;
    private Keyboard symbolKeyboard;
    private Keyboard qwertyYiKeyboard;
    private Keyboard symbolsKeyboard;
    private Keyboard symbolsShiftKeyboard;
    private Keyboard nineKeyCnKeyboard;
    private Keyboard numberKeyboard;
    private Keyboard qwertyEnKeyboard;
    private Keyboard qwertyCnKeyboard;
    private Keyboard nineKeySymbolYiKeyboard;
    private Keyboard nineKeySymbolCnKeyboard;

    private CompletionInfo[] completionInfos;

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.keySound = KeySoundPlayer.getInstance(context);
        initKeyboards(context);
    }

    public MyKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.keySound = KeySoundPlayer.getInstance(context);
        initKeyboards(context);
    }

    /**
     * Parses each layout once so switching later only calls setKeyboard on an existing object.
     * Both constructors call this, so every instance starts on the nine-key layout with the
     * listener attached.
     */
    private void initKeyboards(Context context) {
        qwertyKeyboard = new Keyboard(context, R.xml.qwerty);
        digitKeyboard = new Keyboard(context, R.xml.digit);
        symbolKeyboard = new Keyboard(context, R.xml.symbol);
        qwertyYiKeyboard = new Keyboard(context, R.xml.qwerty_yi);
        symbolsKeyboard = new Keyboard(context, R.xml.symbols);
        symbolsShiftKeyboard = new Keyboard(context, R.xml.symbols_shift);

        nineKeyCnKeyboard = new Keyboard(context, R.xml.keyboard_9key_cn);
        numberKeyboard = new Keyboard(context, R.xml.keyboard_number_key);
        qwertyEnKeyboard = new Keyboard(context, R.xml.qwerty_en);
        qwertyCnKeyboard = new Keyboard(context, R.xml.qwerty_cn);
        nineKeySymbolYiKeyboard = new Keyboard(context, R.xml.keyboard_9key_symbol_yi);
        nineKeySymbolCnKeyboard = new Keyboard(context, R.xml.keyboard_9key_symbol_cn);

        setKeyboard(nineKeyCnKeyboard);
        setOnKeyboardActionListener(new KeyActionListener());
    }



    /**
     * Reads the setting on every press, so a change in settings applies from the next key.
     */
    private void playKeySound() {
        if (SettingsStore.isSoundOn()) {
            keySound.playKeySound();
        }
    }

    private void vibrate() {
        if (!SettingsStore.isVibrateOn()) {
            return;
        }
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(vibratePattern, -1);
    }

    /**
     * The base view draws backgrounds and labels first; icons are then painted over the whole key
     * rectangle, hiding the base label. Only codes[0] of each key is checked. For the three
     * layout-change keys a gray background is drawn and the label is painted again on top, so
     * their text stays visible.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            int primaryCode = key.codes[0];
            if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                drawKeyIcon(R.drawable.keyboard_shift, canvas, key);
            }
            if (primaryCode == KEYCODE_SWITCH_IME) {
                drawKeyIcon(R.drawable.keyboard_switch, canvas, key);
            }
            if (primaryCode == KEYCODE_BACK) {
                drawKeyIcon(R.drawable.keyboard_back, canvas, key);
            }
            if (primaryCode == KEYCODE_CLOSE) {
                drawKeyIcon(R.drawable.keyboard_close, canvas, key);
            }
            if (primaryCode == KEYCODE_YI) {
                drawKeyIcon(R.drawable.keyboard_yi, canvas, key);
            }
            if (primaryCode == KEYCODE_NUM) {
                drawKeyIcon(R.drawable.keyboard_num, canvas, key);
            }
            if (primaryCode == KEYCODE_CHANGE_TO_EN_SYMBOL) {
                drawKeyIcon(R.drawable.keyboard_en_symbol, canvas, key);
            }
            if (primaryCode == KEYCODE_CHANGE_TO_EN) {
                drawKeyIcon(R.drawable.keyboard_en, canvas, key);
            }
            if (primaryCode == KEYCODE_CHANGE_TO_CN) {
                drawKeyIcon(R.drawable.keyboard_cn, canvas, key);
            }
            if (primaryCode == KEYCODE_CHANGE_TO_YI_SYMBOL) {
                drawKeyIcon(R.drawable.keyboard_yi_symbol, canvas, key);
            }
            if (primaryCode == KEYCODE_CHANGE_TO_CN_SYMBOL) {
                drawKeyIcon(R.drawable.keyboard_cn_symbol, canvas, key);
            }
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                drawKeyIcon(R.drawable.keyboard_delete, canvas, key);
            }
            if (primaryCode == KEYCODE_ENTER) {
                drawKeyIcon(R.drawable.keyboard_enter, canvas, key);
            }
            if (primaryCode == KEYCODE_CHANGE_TO_QWERTY
                    || primaryCode == KEYCODE_CHANGE_TO_SYMBOL
                    || primaryCode == KEYCODE_CHANGE_TO_NUMBER) {
                drawKeyIcon(R.drawable.keyboard_gray, canvas, key);
                drawKeyLabel(canvas, key);
            }
        }
    }

    /**
     * The touch position is stored on ACTION_DOWN. ACTION_MOVE turns the preview back on even if
     * onPress turned it off for a function key. The event is always passed on to the base view so
     * key detection still runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            lastTouchX = x;
            lastTouchY = y;
        } else if (action == MotionEvent.ACTION_MOVE) {
            setPreviewEnabled(true);
        }
        return super.onTouchEvent(event);
    }

    /**
     * The drawable is loaded again on every call, which means once per matching key per draw.
     * Copying the key's drawable state lets the icon show pressed or normal states; keys whose
     * first code is 0 keep the drawable's default state.
     */
    private void drawKeyIcon(int drawableId, Canvas canvas, Keyboard.Key key) {
        Drawable icon = getContext().getResources().getDrawable(drawableId);
        int[] state = key.getCurrentDrawableState();
        if (key.codes[0] != 0) {
            icon.setState(state);
        }
        icon.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
        icon.draw(canvas);
    }

    /**
     * bounds starts as the key rectangle but getTextBounds overwrites it with the text's extent,
     * and only its height is used. The baseline is the key centre plus half the text height: for
     * y=100, height=80 and a 30 px text height it lands at 100+40+15=155, which centres the glyphs
     * vertically. Integer division rounds each half down.
     */
    private void drawKeyLabel(Canvas canvas, Keyboard.Key key) {
        Rect bounds = new Rect();
        bounds.set(key.x, key.y, key.x + key.width, key.y + key.height);
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40f);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        if (KEYCODE_ENTER == key.codes[0]) {
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(ContextCompat.getColor(MyApplication.getInstance(), android.R.color.black));
        }
        if (key.label != null) {
            paint.getTextBounds(key.label.toString(), 0, key.label.toString().length(), bounds);
            canvas.drawText(
                    key.label.toString(),
                    key.x + key.width / 2,
                    key.y + key.height / 2 + bounds.height() / 2,
                    paint
            );
        }
    }

    /**
     * An inner class, so its handlers call the outer view's setKeyboard and read and write its
     * mode and subMode fields.
     */
    public class KeyActionListener implements KeyboardView.OnKeyboardActionListener {
        /**
         * Holds the current case state of qwertyEnKeyboard. It is passed to KeyCase.toggle and
         * then flipped, so consecutive shifts alternate between false and true.
         */
        private boolean toggled;

        /**
         * Sound and vibration fire for every key before the preview decision. Code 32 is the space
         * character, so space joins the function keys in showing no popup.
         */
        @Override
        public void onPress(int primaryCode) {
            playKeySound();
            vibrate();
            // Space and function keys show no preview popup.
            if (primaryCode == Keyboard.KEYCODE_SHIFT
                    || primaryCode == Keyboard.KEYCODE_DELETE
                    || primaryCode == KEYCODE_ENTER
                    || primaryCode == 32
                    || primaryCode == KEYCODE_CHANGE_TO_SYMBOL
                    || primaryCode == KEYCODE_CHANGE_TO_NUMBER
                    || primaryCode == KEYCODE_CHANGE_TO_QWERTY
                    || primaryCode == KEYCODE_CHANGE_TO_NINE_KEY
                    || primaryCode == KEYCODE_SWITCH_IME
                    || primaryCode == KEYCODE_BACK
                    || primaryCode == KEYCODE_CLOSE
                    || primaryCode == KEYCODE_YI
                    || primaryCode == KEYCODE_NUM
                    || primaryCode == KEYCODE_CHANGE_TO_EN_SYMBOL
                    || primaryCode == KEYCODE_CHANGE_TO_EN
                    || primaryCode == KEYCODE_CHANGE_TO_CN
                    || primaryCode == KEYCODE_CHANGE_TO_YI_SYMBOL
                    || primaryCode == KEYCODE_CHANGE_TO_CN_SYMBOL) {
                setPreviewEnabled(false);
            } else {
                setPreviewEnabled(true);
            }
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        /**
         * The service is taken from the view's context on each key because commits and key events
         * go through its current input connection.
         */
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            LSTYYW_IME service = (LSTYYW_IME) MyKeyboardView.this.getContext();
            InputConnection ic = service.getCurrentInputConnection();
            switch (primaryCode) {
                case KEYCODE_YI:
                    setKeyboard(qwertyYiKeyboard);
                    mode = 1;
                    break;
                // The mode checks are independent ifs, but mode holds a single value, so at most
                // one layout is set. Returning to the nine-key layout also sets subMode to 1.
                case KEYCODE_BACK:
                    if (mode == 0) {
                        setKeyboard(nineKeyCnKeyboard);
                        subMode = 1;
                    }
                    if (mode == 1) {
                        setKeyboard(qwertyYiKeyboard);
                    }
                    if (mode == 2) {
                        setKeyboard(qwertyCnKeyboard);
                    }
                    break;
                case KEYCODE_CLOSE:
                    service.requestHideSelf(0);
                    break;
                case KEYCODE_SWITCH_IME:
                    ((InputMethodManager) service.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showInputMethodPicker();
                    break;
                case Keyboard.KEYCODE_DELETE:
                    ic.deleteSurroundingText(1, 0);
                    break;
                // Trace after KEYCODE_CHANGE_TO_EN: subMode 1 calls toggle(false), toggled becomes
                // true and subMode becomes 3. The next shift calls toggle(true) and restores
                // subMode 1. Under subMode 0 or 2 shift swaps the symbol layouts. Any other
                // subMode value changes nothing.
                case Keyboard.KEYCODE_SHIFT:
                    if (subMode == 1) {
                        keys.KeyCase.toggle(toggled, qwertyEnKeyboard);
                        toggled = !toggled;
                        setKeyboard(qwertyEnKeyboard);
                        subMode = 3;
                    } else if (subMode == 3) {
                        keys.KeyCase.toggle(toggled, qwertyEnKeyboard);
                        toggled = !toggled;
                        setKeyboard(qwertyEnKeyboard);
                        subMode = 1;
                    } else if (subMode == 0) {
                        setKeyboard(symbolsShiftKeyboard);
                        subMode = 2;
                    } else if (subMode == 2) {
                        setKeyboard(symbolsKeyboard);
                        subMode = 0;
                    }
                    break;
                // Sends both the down and the up event so the editor receives a complete Enter
                // press.
                case KEYCODE_ENTER:
                    ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                    ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                    break;
                // Sets subMode but not mode, so a later KEYCODE_BACK still returns to the layout
                // of the previous mode.
                case KEYCODE_CHANGE_TO_EN:
                    setKeyboard(qwertyEnKeyboard);
                    subMode = 1;
                    break;
                case KEYCODE_CHANGE_TO_CN:
                    setKeyboard(qwertyCnKeyboard);
                    mode = 2;
                    break;
                // These three switches touch neither mode nor subMode.
                case KEYCODE_CHANGE_TO_SYMBOL:
                    setKeyboard(symbolKeyboard);
                    break;
                case KEYCODE_CHANGE_TO_QWERTY:
                    setKeyboard(qwertyKeyboard);
                    break;
                case KEYCODE_CHANGE_TO_NUMBER:
                    setKeyboard(digitKeyboard);
                    break;
                case KEYCODE_CHANGE_TO_CN_SYMBOL:
                    setKeyboard(nineKeySymbolCnKeyboard);
                    break;
                case KEYCODE_CHANGE_TO_YI_SYMBOL:
                    setKeyboard(nineKeySymbolYiKeyboard);
                    break;
                case KEYCODE_CHANGE_TO_NINE_KEY:
                    setKeyboard(nineKeyCnKeyboard);
                    mode = 0;
                    break;
                case KEYCODE_NUM:
                    setKeyboard(numberKeyboard);
                    break;
                // Resetting subMode to 0 makes the next shift open symbolsShiftKeyboard.
                case KEYCODE_CHANGE_TO_EN_SYMBOL:
                    setKeyboard(symbolsKeyboard);
                    subMode = 0;
                    break;
                // Any code not matched above is cast to a single UTF-16 char and committed. The
                // cursor position of 1 places the cursor just after the inserted text.
                default:
                    ic.commitText(String.valueOf((char) primaryCode), 1);
                    break;
            }
        }

        /**
         * Text output and swipe gestures are received but ignored.
         */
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
}
