/*
 * Implements a nine-key input panel as an Android Fragment that turns taps on keypad views into
 * characters, enter, delete and clear events for the OnT9InputListener set with setCallback. Three
 * radio buttons pick the input mode and the visible keypad page. handleKey maps a key's numeric
 * tag through t9Table or strokeTable and either sends a character at once or, in pinying mode,
 * opens a five-cell cross popup over the key. Clicking a popup cell sends its character, hides the
 * popup and returns focus to the key, while keyListener limits D-pad moves inside the popup. Views
 * are only looked up in onCreateView, so every handler relies on it having run.
 */
package com.talrebex.ime.KeyboardLayout.NineKey;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrebex.ime.R;

public class T9ApproveFragment extends Fragment
{
    /**
     * Receives the panel's output; every call site checks for a null listener first, so leaving it
     * unset silently drops input.
     */
    public interface OnT9InputListener
    {
        void onEnter();
        void onDelete();
        void onClear();
        /**
         * Gets one character, either chosen directly by handleKey or taken from a clicked popup
         * cell.
         */
        void onCharInput(Character ch);
    }

    private Activity activity = null;
    private OnT9InputListener callback = null;
    /**
     * Set after the first onResume so the default T9 selection is applied once per fragment
     * instance, not on every resume.
     */
    private boolean initialized = false;
    /**
     * Holds the keypad pages as children; showPage keeps one of them visible, and its position
     * offsets the popup placement in showCandidates.
     */
    private FrameLayout contentFrame;
    private RadioButton t9RadioButton;
    private RadioButton pinYingRadioButton;
    private RadioButton bihuaRadioButton;

    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;
    // 上下左右和中间几个弹出按钮的FrameLayout容器
    private FrameLayout popupFrame;
    /**
     * The five popup cells, filled from candidate index 0 to 4 in the order up, left, center,
     * right, down.
     */
    private TextView upTv;
    private TextView downTv;
    private TextView centerTv;
    private TextView leftTv;
    private TextView rightTv;
    /**
     * Key view that opened the popup; focus goes back to it when a cell is clicked or Back closes
     * the popup. It is never cleared, so it keeps the last anchor after the popup hides.
     */
    private View popupAnchor;

    /**
     * Set from the checked radio button's tag and compared case-insensitively in handleKey against
     * "t9", "pinying" and "bihua"; any other value makes the keys do nothing.
     */
    public String inputMode = "t9";
    /**
     * Indexed by key number minus one, so tag "2" reads row 1, {'2','A','B','C'}; the first entry
     * is what T9 mode sends and the whole row is what pinying mode shows in the popup. Rows 9 and
     * 11 are empty, so keys 10 and 12 produce nothing through this table.
     */
    private char[][] t9Table = {
            {'1'},{'2','A','B','C'},{'3','D','E','F'},
            {'4','G','H','I'},{'5','J','K','L'},{'6','M','N','O'},
            {'7','P','Q','R','S'},{'8','T','U','V'},{'9','W','X','Y','Z'},
            {},{'0'}, {}};
    /**
     * Indexed the same way, key number minus one, over nine keys; every row holds at most one
     * character, so bihua mode sends it directly and never opens the popup.
     */
    private char[][] strokeTable = {{}, {'一'}, {}, {'丿'}, {'丨'}, {'丶'}, {}, {'\u4e5b'}, {}};
    /**
     * Forwards one character to the listener, dropping it when none is set.
     */
    private void dispatchChar(char ch) {
        if(callback != null) {
            callback.onCharInput(ch);
        }
    }

    /**
     * Shows the child at pageIdx and sets every other child GONE so hidden pages take no space; an
     * index at or beyond the child count leaves all pages unchanged, and a negative index hides
     * them all.
     */
    private void showPage(int pageIdx) {
        if(contentFrame != null && pageIdx < contentFrame.getChildCount()) {
            int pageCount = contentFrame.getChildCount();
            for(int i=0; i<contentFrame.getChildCount(); ++i) {
                if(i == pageIdx) {
                    contentFrame.getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    contentFrame.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fills the popup and places it over the anchor key. The key's tag gives its grid cell: tag
     * "5" becomes index 4, so col = 4 % 3 = 1 and row = 4 / 3 = 1, while a tag that is not a
     * number leaves row 0, col 0. Cells are taken to be the anchor's size, laid out from the
     * content frame's origin.
     */
    private void showCandidates(View anchor, char[] candiates) {
        // 显示数字对应的候选字符弹出框
        String numTag = (String)anchor.getTag();
        int row = 0; // 行数是0-2 分别对应第一, 二, 三行
        int col = 0; // 列数也是0-2 分别对应第一,二,三列
        try {
            int num = Integer.valueOf(numTag);
            {
                num -= 1;
                col = num % 3;
                row = num / 3;
            }
        } catch (Exception e) {
            // 默认是0
        }

        // 计算弹出框位置, 居中于按下的按键
        popupFrame.measure(0, 0);
        final float contentFrameX = contentFrame.getX();
        final float contentFrameY = contentFrame.getY();
        // Centers the popup on the key: with a 100-pixel key in column 1 and a 150-pixel popup,
        // newX = 100 + 50 - 75 = 75, then the content frame's x is added. The halves use integer
        // division on sizes measured by measure(0, 0), which asks for the natural size with
        // unspecified specs.
        float newX = (float)(col * anchor.getMeasuredWidth()) + anchor.getMeasuredWidth()/2 - popupFrame.getMeasuredWidth()/2;
        float newY = (float)(row * anchor.getMeasuredHeight()) + anchor.getMeasuredHeight()/2 - popupFrame.getMeasuredHeight()/2;
        popupFrame.setX(newX + contentFrameX);
        popupFrame.setY(newY + contentFrameY);
        popupFrame.setVisibility(View.VISIBLE);

        // Each cell beyond the candidate count is blanked and disabled, and keyListener checks
        // isEnabled to keep focus moves off such cells.
        if(candiates.length > 0) {
            upTv.setEnabled(true);
            upTv.setText(String.valueOf(candiates[0]));
        } else {
            upTv.setText("");
            upTv.setEnabled(false);
        }

        if(candiates.length > 1) {
            leftTv.setEnabled(true);
            leftTv.setText(String.valueOf(candiates[1]));
        } else {
            leftTv.setText("");
            leftTv.setEnabled(false);
        }

        if(candiates.length > 2) {
            centerTv.setEnabled(true);
            centerTv.setText(String.valueOf(candiates[2]));
        } else {
            centerTv.setText("");
            centerTv.setEnabled(false);
        }

        if(candiates.length > 3) {
            rightTv.setEnabled(true);
            rightTv.setText(String.valueOf(candiates[3]));
        } else {
            rightTv.setText("");
            rightTv.setEnabled(false);
        }

        if(candiates.length > 4) {
            downTv.setEnabled(true);
            downTv.setText(String.valueOf(candiates[4]));
        } else {
            downTv.setText("");
            downTv.setEnabled(false);
        }

        // Focus starts on the center cell, from which one D-pad press reaches each of the other
        // four.
        centerTv.requestFocus();

        // 记录弹出框的锚点
        popupAnchor = anchor;
    }

    /**
     * Long press on either delete key asks the listener to clear; returning true for every view
     * consumes the long press so no click follows it.
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            int viewId = view.getId();
            if(viewId == R.id.bihua_num9 || viewId == R.id.dialNum12) {
                if(callback != null) {
                    callback.onClear();
                }
            }
            return true;
        }
    };
    /**
     * Keeps D-pad focus inside the popup cross: a press is consumed (true) when focus already sits
     * at that edge or the cell it would move to is disabled, and from the opposite cell when both
     * the center and the target are disabled; otherwise false lets normal focus search move it.
     */
    public View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

            // Only key-down is examined; key-up and other actions fall through to return false.
            if(keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if(keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // case 1: 焦点已在UP, 拦截按键
                    if(view.getId() == R.id.up_tv) {
                        return true;
                    }

                    // case 2: 焦点在CENTER 且 UP 无效, 拦截按键
                    if((view.getId() == R.id.center_tv)) {
                        if(!upTv.isEnabled()) {
                            return true;
                        }
                    }

                    if(view.getId() == R.id.down_tv) {
                        // case 3: 焦点在DOWN, 但是center和up都无效, 拦截按键
                        if(!centerTv.isEnabled() && !upTv.isEnabled()) {
                            return true;
                        }
                    }

                    if(view.getId() == R.id.left_tv) {
                        // case 4: 焦点在LEFT 且 UP 无效, 拦截按键
                        if(!upTv.isEnabled()) {
                            return true;
                        }
                    }

                    if(view.getId() == R.id.right_tv) {
                        // case 5: 焦点在RIGHT 且 UP 无效, 拦截按键
                        if(!upTv.isEnabled()) {
                            return true;
                        }
                    }
                } else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // case 1: 焦点已在LEFT, 拦截按键
                    if(view.getId() == R.id.left_tv) {
                        return true;
                    }

                    // case 2: 焦点在CENTER 且 LEFT 无效, 拦截按键
                    if((view.getId() == R.id.center_tv)) {
                        if(!leftTv.isEnabled()) {
                            return true;
                        }
                    }

                    if(view.getId() == R.id.right_tv) {
                        // case 3: 焦点在RIGHT, 但是center和left都无效, 拦截按键
                        if(!centerTv.isEnabled() && !leftTv.isEnabled()) {
                            return true;
                        }
                    }

                    if(view.getId() == R.id.up_tv) {
                        // case 4: 焦点在UP 且 LEFT 无效, 拦截按键
                        if(!leftTv.isEnabled()) {
                            return true;
                        }
                    }

                    if(view.getId() == R.id.down_tv) {
                        // case 5: 焦点在DOWN 且 LEFT 无效, 拦截按键
                        if(!leftTv.isEnabled()) {
                            return true;
                        }
                    }
                } else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // case 1: 焦点已在RIGHT, 拦截按键
                    if(view.getId() == R.id.right_tv) {
                        return true;
                    }

                    // case 2: 焦点在CENTER 且 RIGHT 无效, 拦截按键
                    if((view.getId() == R.id.center_tv)) {
                        if(!rightTv.isEnabled()) {
                            return true;
                        }
                    }

                    if(view.getId() == R.id.left_tv) {
                        // case 3: 焦点在LEFT, 但是center和Right都无效, 拦截按键
                        if(!centerTv.isEnabled() && !rightTv.isEnabled()) {
                            return true;
                        }
                    }
                    if(view.getId() == R.id.up_tv) {
                        // case 4: 焦点在UP 且 RIGHT 无效, 拦截按键
                        if(!rightTv.isEnabled()) {
                            return true;
                        }
                    }
                    if(view.getId() == R.id.down_tv) {
                        // case 5: 焦点在DOWN 且 RIGHT 无效, 拦截按键
                        if(!rightTv.isEnabled()) {
                            return true;
                        }
                    }
                } else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // case 1: 焦点已在DOWN, 拦截按键
                    if(view.getId() == R.id.down_tv) {
                        return true;
                    }

                    // case 2: 焦点在CENTER 且 DOWN 无效, 拦截按键
                    if((view.getId() == R.id.center_tv)) {
                        if(!downTv.isEnabled()) {
                            return true;
                        }
                    }

                    if(view.getId() == R.id.up_tv) {
                        // case 3: 焦点在UP, 但是center和DOWN都无效, 拦截按键
                        if(!centerTv.isEnabled() && !downTv.isEnabled()) {
                            return true;
                        }
                    }
                    if(view.getId() == R.id.left_tv) {
                        // case 4: 焦点在LEFT 且 DOWN 无效, 拦截按键
                        if(!downTv.isEnabled()) {
                            return true;
                        }
                    }
                    if(view.getId() == R.id.right_tv) {
                        // case 5: 焦点在RIGHT 且 DOWN 无效, 拦截按键
                        if(!downTv.isEnabled()) {
                            return true;
                        }
                    }
                } else if(keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back closes an open popup and hands focus to its key, consuming the event;
                    // with the popup hidden, Back is left to normal handling.
                    if(popupFrame.getVisibility() == View.VISIBLE) {
                        // 优先隐藏扩展面板
                        popupFrame.setVisibility(View.GONE);
                        if(popupAnchor != null) {
                            popupAnchor.requestFocus();
                        }
                        return true;
                    }
                }
            }
            return false;
        }
    };

    /**
     * Static forwarders to the fragment's private members, used by the listener objects; each
     * dereferences fragment, so a null argument throws.
     */
    public static void handleDialKey(final T9ApproveFragment fragment, View view, String str) {
        fragment.handleKey(view, str);
    }
    public static OnT9InputListener getCallbackOf(final T9ApproveFragment fragment) {
        return fragment.callback;
    }
    public static void inputChar(final T9ApproveFragment fragment, char ch) {
        fragment.dispatchChar(ch);
    }
    public static void setPage(final T9ApproveFragment fragment, final int pageIdx) {
        fragment.showPage(pageIdx);
    }

    public static TextView getDownTv(final T9ApproveFragment fragment) {
        return fragment.downTv;
    }

    public static TextView getLeftTv(final T9ApproveFragment fragment) {
        return fragment.leftTv;
    }

    public static TextView getRightTv(final T9ApproveFragment fragment) {
        return fragment.rightTv;
    }

    public static TextView getUpTv(final T9ApproveFragment fragment) {
        return fragment.upTv;
    }

    public static TextView getCenterTv(final T9ApproveFragment fragment) {
        return fragment.centerTv;
    }

    public static FrameLayout getPopupFrame(final T9ApproveFragment fragment) {
        return fragment.popupFrame;
    }

    public static View getPopupAnchor(final T9ApproveFragment fragment) {
        return fragment.popupAnchor;
    }

    /**
     * Routes taps by view id: keypad keys go through handleKey with their tag, enter and delete
     * keys call the listener, and popup cells send their own text.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.bihua_num1:
                case R.id.bihua_num2:
                case R.id.bihua_num3:
                case R.id.bihua_num4:
                case R.id.bihua_num5:
                case R.id.bihua_num6:
                case R.id.bihua_num8: {
                    // The tag carries the key's number as text, such as "5", which handleKey turns
                    // into a table index.
                    String numStr = view.getTag().toString();
                    // 主控区域，负责处理九宫格的点按输入
                    handleDialKey(T9ApproveFragment.this, view, numStr);
                }
                break;
                // bihua_num7 and dialNum10 act as enter, bihua_num9 and dialNum12 as delete;
                // longClickListener adds clear to the latter two.
                case R.id.bihua_num7: {
                    if(getCallbackOf(T9ApproveFragment.this) != null) {
                        // invoke callback.
                        getCallbackOf(T9ApproveFragment.this).onEnter();
                    }
                }
                break;
                case R.id.bihua_num9: {
                    if(getCallbackOf(T9ApproveFragment.this) != null) {
                        // invoke callback.
                        getCallbackOf(T9ApproveFragment.this).onDelete();
                    }
                }
                break;
                case R.id.dialNum1:
                case R.id.dialNum11:
                case R.id.dialNum2:
                case R.id.dialNum3:
                case R.id.dialNum4:
                case R.id.dialNum5:
                case R.id.dialNum6:
                case R.id.dialNum7:
                case R.id.dialNum8:
                case R.id.dialNum9: {
                    String numStr = view.getTag().toString();
                    // 主控区域，负责处理九宫格的点按输入
                    handleDialKey(T9ApproveFragment.this, view, numStr);
                }
                break;
                case R.id.dialNum10: {
                    if(getCallbackOf(T9ApproveFragment.this) != null) {
                        // invoke callback.
                        getCallbackOf(T9ApproveFragment.this).onEnter();
                    }
                }
                break;
                case R.id.dialNum12: {
                    if(getCallbackOf(T9ApproveFragment.this) != null) {
                        // invoke callback.
                        getCallbackOf(T9ApproveFragment.this).onDelete();
                    }
                }
                break;
                case R.id.up_tv:
                case R.id.down_tv:
                case R.id.left_tv:
                case R.id.right_tv:
                case R.id.center_tv: {
                    // 拦截所有点开附加面板的点击
                    if(getPopupFrame(T9ApproveFragment.this).getVisibility() != View.GONE) {
                        // 若可见则隐藏
                        getPopupFrame(T9ApproveFragment.this).setVisibility(View.GONE);
                    }
                    // Sends the first character of the cell's text, such as "B" from the center
                    // cell opened by key 2 in pinying mode.
                    inputChar(T9ApproveFragment.this, ((TextView)view).getText().charAt(0));
                    // 焦点还给锚点
                    View anchor = T9ApproveFragment.getPopupAnchor(T9ApproveFragment.this);
                    if(anchor != null) {
                        anchor.requestFocus();
                    }
                }
                break;
            }
        }
    };

    /**
     * Turns a key tag into output for the current mode, with tag minus one indexing t9Table or
     * strokeTable. T9 sends the row's first character, a digit for tags 1 to 9 and 11; pinying
     * sends a one-entry row directly and shows the popup for longer rows; bihua sends a
     * single-entry row. Empty rows do nothing, and any exception, such as from a non-numeric tag
     * or the index -1 that tag "0" gives, is swallowed so the tap is ignored.
     */
    private void handleKey(View view, String key) {
        try {
            if(!TextUtils.isEmpty(key)) {
                int num = Integer.valueOf(key);
                num -= 1;
                if(inputMode.equalsIgnoreCase("t9")) {
                    if(num < t9Table.length) {
                        char[] candiates = t9Table[num];
                        if(candiates.length > 0) {
                            dispatchChar(candiates[0]);
                        }
                        return;
                    }
                }

                if(inputMode.equalsIgnoreCase("pinying")) {
                    if(num < t9Table.length) {
                        char[] candiates = t9Table[num];
                        if(candiates.length == 1) {
                            dispatchChar(candiates[0]);
                        } else if(candiates.length > 1) {
                            showCandidates(view, candiates);
                        }
                        return;
                    }
                }

                if(inputMode.equalsIgnoreCase("bihua")) {
                    if(num < strokeTable.length) {
                        char[] candiates = strokeTable[num];
                        if(candiates.length == 1) {
                            dispatchChar(candiates[0]);
                        } else if(candiates.length > 1) {
                            showCandidates(view, candiates);
                        }
                    }
                }
            }
        } catch(Exception ignore) {
        }
    }

    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
            // Only the newly checked button acts. The button being unchecked also calls this
            // method, with isChecked false. The button's tag becomes inputMode, so it must be one
            // of "t9", "pinying" or "bihua" for handleKey to react.
            if(isChecked) {
                inputMode = btn.getTag().toString();
                // Bihua shows content page 1; t9 and pinying share page 0 and differ only in how
                // handleKey reads t9Table.
                switch (btn.getId()) {
                    case R.id.bihua_rd_btn: {
                        setPage(T9ApproveFragment.this, 1);
                    }
                    break;
                    case R.id.t9_rd_btn:
                    case R.id.pinYing_rd_btn: {
                        setPage(T9ApproveFragment.this, 0);
                    }
                }
            }
        }
    };

    public OnT9InputListener getCallback() {
        return callback;
    }

    /**
     * Handlers read this field on each event, so a replacement takes effect from the next tap.
     */
    public void setCallback(OnT9InputListener callback) {
        this.callback = callback;
    }

    //<editor-fold desc="onAttach, onCreate 什么的">
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(T9ApproveFragment.class.getSimpleName(), "onActivityCreate()");

    }

    /**
     * Keeps the host activity; the other lifecycle callbacks below only log, apart from onResume.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        Log.d(T9ApproveFragment.class.getSimpleName(), "onAttach()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(T9ApproveFragment.class.getSimpleName(), "onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(T9ApproveFragment.class.getSimpleName(), "OnCreatView()");
        // Looks up every view and attaches the shared listeners; the T9 button is only checked
        // later, in onResume.
        View layout = inflater.inflate(R.layout.t9_fragment , container, false);
        // This container must hold the keypad pages as its direct children, since showPage counts
        // and toggles them.
        contentFrame = layout.findViewById(R.id.content_etv);
        t9RadioButton = layout.findViewById(R.id.t9_rd_btn);
        pinYingRadioButton = layout.findViewById(R.id.pinYing_rd_btn);
        bihuaRadioButton = layout.findViewById(R.id.bihua_rd_btn);
        // All three buttons share one listener, which switches mode from the button's tag and page
        // from its id.
        t9RadioButton.setOnCheckedChangeListener(checkedChangeListener);
        pinYingRadioButton.setOnCheckedChangeListener(checkedChangeListener);
        bihuaRadioButton.setOnCheckedChangeListener(checkedChangeListener);

        // 上下左右中间弹出的按钮容器
        popupFrame = layout.findViewById(R.id.item_dialog_framLyt);


        // T9行为
        T9View num1View = layout.findViewById(R.id.dialNum1);
        T9View num2View = layout.findViewById(R.id.dialNum2);
        T9View num3View = layout.findViewById(R.id.dialNum3);

        T9View num4View = layout.findViewById(R.id.dialNum4);
        T9View num5View = layout.findViewById(R.id.dialNum5);
        T9View num6View = layout.findViewById(R.id.dialNum6);

        T9View num7View = layout.findViewById(R.id.dialNum7);
        T9View num8View = layout.findViewById(R.id.dialNum8);
        T9View num9View = layout.findViewById(R.id.dialNum9);

        T9View num10View = layout.findViewById(R.id.dialNum10);
        T9View num11View = layout.findViewById(R.id.dialNum11);
        T9View num12View = layout.findViewById(R.id.dialNum12);
        // Keys 1 to 12 share one click listener that tells them apart by id; only key 12 also gets
        // the long-press clear.
        num1View.setOnClickListener(clickListener);
        num2View.setOnClickListener(clickListener);
        num3View.setOnClickListener(clickListener);
        num4View.setOnClickListener(clickListener);
        num5View.setOnClickListener(clickListener);
        num6View.setOnClickListener(clickListener);
        num7View.setOnClickListener(clickListener);
        num8View.setOnClickListener(clickListener);
        num9View.setOnClickListener(clickListener);
        num10View.setOnClickListener(clickListener);
        num11View.setOnClickListener(clickListener);
        num12View.setOnClickListener(clickListener);
        num12View.setOnLongClickListener(longClickListener);

        // 笔画行为
        T9View bihuaNum1View = layout.findViewById(R.id.bihua_num1);
        T9View bihuaNum2View = layout.findViewById(R.id.bihua_num2);
        T9View bihuaNum3View = layout.findViewById(R.id.bihua_num3);

        T9View bihuaNum4View = layout.findViewById(R.id.bihua_num4);
        T9View bihuaNum5View = layout.findViewById(R.id.bihua_num5);
        T9View bihuaNum6View = layout.findViewById(R.id.bihua_num6);

        T9View bihuaNum7View = layout.findViewById(R.id.bihua_num7);
        T9View bihuaNum8View = layout.findViewById(R.id.bihua_num8);
        T9View bihuaNum9View = layout.findViewById(R.id.bihua_num9);

        bihuaNum1View.setOnClickListener(clickListener);
        bihuaNum2View.setOnClickListener(clickListener);
        bihuaNum3View.setOnClickListener(clickListener);
        bihuaNum4View.setOnClickListener(clickListener);
        bihuaNum5View.setOnClickListener(clickListener);
        bihuaNum6View.setOnClickListener(clickListener);
        bihuaNum7View.setOnClickListener(clickListener);
        bihuaNum8View.setOnClickListener(clickListener);
        bihuaNum9View.setOnClickListener(clickListener);
        bihuaNum9View.setOnLongClickListener(longClickListener);

        // The cells are searched inside popupFrame, so it must be looked up first; the listeners
        // above read these fields.
        upTv = (TextView)popupFrame.findViewById(R.id.up_tv);
        downTv = (TextView)popupFrame.findViewById(R.id.down_tv);
        centerTv = (TextView)popupFrame.findViewById(R.id.center_tv);
        leftTv = (TextView)popupFrame.findViewById(R.id.left_tv);
        rightTv = (TextView)popupFrame.findViewById(R.id.right_tv);

        upTv.setOnClickListener(clickListener);
        downTv.setOnClickListener(clickListener);
        centerTv.setOnClickListener(clickListener);
        leftTv.setOnClickListener(clickListener);
        rightTv.setOnClickListener(clickListener);
        // keyListener is attached only to the popup cells, so its D-pad limits and Back handling
        // apply only while one of them has focus.
        upTv.setOnKeyListener(keyListener);
        downTv.setOnKeyListener(keyListener);
        centerTv.setOnKeyListener(keyListener);
        leftTv.setOnKeyListener(keyListener);
        rightTv.setOnKeyListener(keyListener);

        return layout;
    }

    @Override
    public void onDestroy() {
        Log.d(T9ApproveFragment.class.getSimpleName(), "OnDestroy()");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.d(T9ApproveFragment.class.getSimpleName(), "OnDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Log.d(T9ApproveFragment.class.getSimpleName(), "OnDetach()");
        super.onDetach();
    }

    @Override
    public void onPause() {

        super.onPause();
        Log.d(T9ApproveFragment.class.getSimpleName(), "OnPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        // First resume checks the T9 button, which fires checkedChangeListener to set inputMode
        // from its tag and switch the page; the views exist by now because onCreateView ran
        // earlier.
        if(!initialized) {
            t9RadioButton.setChecked(true);
            initialized = true;
        }
        Log.d(T9ApproveFragment.class.getSimpleName(), "OnResume()");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(T9ApproveFragment.class.getSimpleName(), "OnStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(T9ApproveFragment.class.getSimpleName(), "OnStop()");
    }
    //</editor-fold> ---> onAttach, onCreate 什么的
}
