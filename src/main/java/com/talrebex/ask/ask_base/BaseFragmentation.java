/*
 * Base fragment that builds its view from a subclass-supplied layout, binds ButterKnife views to
 * it, and then hands the view to the subclass. setLayout decides how the view is made, and
 * onBindView runs only after binding. onDestroy releases the binding. It also adds horizontal
 * transition animations and helpers that show or hide the soft keyboard.
 */
package com.talrebex.ask.ask_base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class BaseFragmentation extends SupportFragment {
    /**
     * Set only when onCreateView produced a view; it stays null otherwise, which is why onDestroy
     * checks it.
     */
    Unbinder mUnbinder = null;

    /**
     * Casts without checking, so the parent must itself be a BaseFragmentation or a
     * ClassCastException is thrown; with no parent it returns null.
     */
    protected BaseFragmentation getMyParentFragment() {
        return (BaseFragmentation) getParentFragment();
    }

    /**
     * Must return an Integer layout id or an already built View; any other value leaves the
     * fragment with a null view.
     */
    protected abstract Object setLayout();

    protected abstract void onBindView(View view);

    /**
     * 获得生产fragment动画的动画器对象，默认是水平方向的动画
     *
     * @return 返回动画器对象
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * Empty hook that subclasses may override; the base class never calls it.
     */
    protected void showLoading() {

    }

    protected void hideLoading() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        /*Notes:
         * 1. setLayout的返回值只允许是 Integer（布局文件id） 或者 View对象（即其他方式inflate过的view）
         * 2. onBindView是在ButterKnife的bind完成后执行的回调
         */
        View view = null;
        // 可以由布局文件设置（返回的是布局文件id，由inflater生成view）
        if (setLayout() instanceof Integer) {
            view = inflater.inflate((int) setLayout(),
                    container, false);
        }
        // 也可以是由代码生成的view
        else if (setLayout() instanceof View) {
            view = (View) setLayout();
        } else {
            Log.e("base fragment", "not hit setlayout");
        }
        // A null view skips both binding and onBindView, and the fragment is returned with no
        // view.
        if (view != null){
            // Binding must come first so that @BindView fields are already filled when onBindView
            // runs.
            mUnbinder = ButterKnife.bind(this, view);
            onBindView(view);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers fragments whose onCreateView never bound anything.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * 显示软键盘
     *
     * @param editText 接收输入的编辑框
     */
    protected void showSoftInput(EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) requireContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏软键盘
     */
    @Override
    protected void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Assumes the fragment is attached to an Activity, since getContext is cast directly.
        Activity activity = (Activity) getContext();
        // peekDecorView returns null when no decor view exists yet, and then there is no window
        // token to hide the keyboard from.
        View decorView = activity.getWindow().peekDecorView();
        if (decorView != null) {
            IBinder binder = decorView.getWindowToken();
            inputMethodManager.hideSoftInputFromWindow(binder, 0);
        }
    }
}
