/*
 * Drives the LSTYYW_IME input method service end to end. startIme creates the service, puts its
 * keyboard view and an EditText in one activity window, and starts input on the text field. press
 * taps a key by dispatching touch events at the key's centre. The tests then read the EditText
 * contents, the recorded Enter key actions, the hide requests and the key-click sound. Keys are
 * found only on the keyboard currently shown, so each test first presses the mode key that brings
 * up the layout it needs.
 */
package com.talrebex.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import com.talrebex.ime.IMEViwe.UserKeyboardView.MyKeyboardView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import feedback.KeySoundPlayer;

@RunWith(RobolectricTestRunner.class)
public class LSTYYW_IMETest {
    /** 记录收起请求的输入法服务 */
    public static class HideRecordingIme extends LSTYYW_IME {
        int hideRequests;

        @Override
        public void requestHideSelf(int flags) {
            hideRequests++;
            super.requestHideSelf(flags);
        }
    }

    private ServiceController<? extends LSTYYW_IME> controller;
    private MyKeyboardView keyboardView;
    private EditText editText;
    private final List<Integer> keyActions = new ArrayList<>();

    /** 启动输入法，输入框获得焦点并连上输入法 */
    private <T extends LSTYYW_IME> T startIme(Class<T> cls) {
        ServiceController<T> c = Robolectric.buildService(cls).create();
        controller = c;
        keyboardView = (MyKeyboardView) c.get().onCreateInputView();

        // 输入框和键盘放进同一个窗口
        Activity activity = Robolectric.setupActivity(Activity.class);
        editText = new EditText(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(editText);
        layout.addView(keyboardView);
        activity.setContentView(layout);
        // Lets the main looper run layout, so the keys have positions and the view has a size
        // before any touch is dispatched.
        shadowOf(Looper.getMainLooper()).idle();
        editText.requestFocus();
        EditorInfo info = new EditorInfo();
        // 记录输入法发给输入框的回车键事件
        InputConnection ic = new InputConnectionWrapper(editText.onCreateInputConnection(info), true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    keyActions.add(event.getAction());
                }
                return super.sendKeyEvent(event);
            }
        };
        // Calls doStartInput by reflection with restarting set to false, binding the service to
        // the wrapped connection as a first start of input.
        ReflectionHelpers.callInstanceMethod(c.get(), "doStartInput",
                ClassParameter.from(InputConnection.class, ic),
                ClassParameter.from(EditorInfo.class, info),
                ClassParameter.from(boolean.class, false));
        return c.get();
    }

    /** 按下并抬起键盘上第一个编码为 code 的键 */
    private void press(int code) {
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                // Key coordinates are relative to the keyboard's content area, so the view's
                // padding is added to reach the key's centre in view coordinates.
                float x = keyboardView.getPaddingLeft() + key.x + key.width / 2f;
                float y = keyboardView.getPaddingTop() + key.y + key.height / 2f;
                long t = SystemClock.uptimeMillis();
                keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                // The up event comes 50 ms after the down event, making a short tap. Idling
                // afterwards runs any work posted by the key handler before the caller checks
                // results.
                keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when the current keyboard has no key with this primary code, for example a
        // letter pressed before its mode key.
        throw new AssertionError("no key " + code);
    }

    @After
    public void stopIme() {
        controller.destroy();
    }

    @Test
    public void inputViewIsTheKeyboard_letterCommitsAndDeleteRemovesOne() {
        LSTYYW_IME ime = startIme(LSTYYW_IME.class);
        // The keyboard view is expected to be built with the service itself as its context.
        assertSame(ime, keyboardView.getContext());
        press(-15);                       // 中文全键盘
        press('q');
        press('w');
        assertEquals("qw", editText.getText().toString());
        // -5 acts as delete and removes exactly one character, so "qw" becomes "q".
        press(-5);
        assertEquals("q", editText.getText().toString());
    }

    @Test
    public void enterSendsKeyDownAndUp() {
        startIme(LSTYYW_IME.class);
        press(-4);
        // Enter is not committed as text; exactly one down event and one up event reach the field,
        // in that order.
        assertEquals(2, keyActions.size());
        assertEquals(KeyEvent.ACTION_DOWN, (int) keyActions.get(0));
        assertEquals(KeyEvent.ACTION_UP, (int) keyActions.get(1));
    }

    @Test
    public void modeKeysSwitchKeyboards_yiKeysCommitSyllables_shiftTogglesCase() {
        startIme(LSTYYW_IME.class);
        press(-10);                       // 彝文全键盘
        press(0xA3FE);
        assertEquals("\uA3FE", editText.getText().toString());
        press(-14);                       // 英文全键盘
        // -1 toggles shift: the first press shows the uppercase key 'Q', and the second brings
        // back lowercase 'q'.
        press(-1);
        press('Q');
        press(-1);
        press('q');
        assertEquals("\uA3FEQq", editText.getText().toString());
        press(-2);                        // 返回彝文键盘
        press(0xA3FE);
        assertEquals("\uA3FEQq\uA3FE", editText.getText().toString());
    }

    @Test
    public void closeKeyHidesKeyboardWithoutCrash() {
        HideRecordingIme ime = startIme(HideRecordingIme.class);
        press(-3);
        assertEquals(1, ime.hideRequests);
        // After the hide request, the view still holds its keyboard.
        assertTrue(keyboardView.getKeyboard() != null);
    }

    @Test
    public void keySoundFollowsTheSoundSetting() {
        startIme(LSTYYW_IME.class);
        KeySoundPlayer keySound = KeySoundPlayer.getInstance(RuntimeEnvironment.getApplication());
        // The player is a shared instance, so its sound pool keeps records across both services in
        // this test; clearing first drops clicks recorded before this point.
        shadowOf(keySound.soundPool).clearPlayed();
        press(-15);
        // With no "Sound" preference stored, a key press plays no click.
        assertFalse(shadowOf(keySound.soundPool).wasResourcePlayed(R.raw.keyboard_click));
        controller.destroy();

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("Sound", true).commit();
        startIme(LSTYYW_IME.class);
        press(-15);
        assertTrue(shadowOf(keySound.soundPool).wasResourcePlayed(R.raw.keyboard_click));
    }
}
