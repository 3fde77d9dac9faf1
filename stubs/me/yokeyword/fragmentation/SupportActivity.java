// Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportActivity) on androidx: the host of
// SupportFragments. loadRootFragment puts the first fragment in a container; a back press is first
// offered to the shown fragments (innermost first, onBackPressedSupport), then goes to
// onBackPressedSupport here, which pops the last start() or closes the activity.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (dispatchBack(getSupportFragmentManager())) return;
        onBackPressedSupport();
    }

    /** Offers the back press to the top shown fragment of fm, its children first. */
    private boolean dispatchBack(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                return dispatchBack(f.getChildFragmentManager()) || ((SupportFragment) f).onBackPressedSupport();
            }
        }
        return false;
    }

    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}
