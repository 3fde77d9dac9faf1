// Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportFragment) on androidx fragments,
// written from the app's calls (com.talrebex.ask BaseFragmentation and its fragments):
// - start(f): adds f to the container that holds this fragment, hides this one, on the back stack;
// - pop(): goes back one step of that back stack;
// - loadMultipleRootFragment / showHideFragment: child pages of this fragment, one shown;
// - onLazyInitView: once, the first time the fragment is resumed and shown;
// - onBackPressedSupport: asked first by SupportActivity on a back press (true = handled);
// - _mActivity: the host activity; hideSoftInput; onCreateFragmentAnimator (the back transition).
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment {
    protected FragmentActivity _mActivity;
    private FragmentAnimator mFragmentAnimator;
    private Bundle mSavedInstanceState;
    private boolean mLazyInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        mFragmentAnimator = onCreateFragmentAnimator();
    }

    /** The transition of this fragment's start and pop. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) dispatchVisible();
    }

    private boolean isShown(Fragment fragment) {
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            if (f.isHidden()) return false;
        }
        return true;
    }

    /** Runs onLazyInitView the first time this fragment (and, below it, its shown children) is visible. */
    private void dispatchVisible() {
        if (!isResumed() || !isShown(this)) return;
        if (!mLazyInitDone) {
            mLazyInitDone = true;
            onLazyInitView(mSavedInstanceState);
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) ((SupportFragment) child).dispatchVisible();
        }
    }

    /** Called once, when the fragment is first shown to the user. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** @return true when this fragment handled the back press itself. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Opens toFragment over this one, in the same container; pop() comes back. */
    public void start(SupportFragment toFragment) {
        FragmentAnimator animator = toFragment.onCreateFragmentAnimator();
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(animator.getEnter(), animator.getExit(),
                        animator.getPopEnter(), animator.getPopExit())
                .add(getId(), toFragment, toFragment.getClass().getName())
                .hide(this)
                .addToBackStack(toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Closes the fragment that was started last in this fragment's container. */
    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    /** Adds the fragments as children in containerId and shows the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment to = toFragments[i];
            ft.add(containerId, to, to.getClass().getName());
            if (i != showPosition) ft.hide(to);
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows the child showFragment and hides every other child page. */
    public void showHideFragment(SupportFragment showFragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction().show(showFragment);
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != showFragment) ft.hide(f);
        }
        ft.commitAllowingStateLoss();
    }

    /** Hides the soft keyboard of the host window. */
    protected void hideSoftInput() {
        if (_mActivity == null) return;
        View focus = _mActivity.getCurrentFocus();
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
