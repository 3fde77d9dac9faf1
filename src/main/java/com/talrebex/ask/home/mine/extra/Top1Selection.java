/*
 * Builds the top row of the user's page: a header item whose icon and text depend on whether
 * someone is logged in, three listing entries, and one click operation. The operation receives the
 * clicked View and picks a destination by its id. The header opens LoginFragment or the user's
 * UserInfoFragment, and the three entries open MyOperationsFragment with index 0, 1 or 2 in its
 * arguments. Login state is read once when the bean is built, so the header and its click branch
 * change only when getTop1Item is called again.
 */
package com.talrebex.ask.home.mine.extra;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.bean.MenuItem;
import com.talrebex.ask.home.fragment.MyOperationsFragment;
import com.talrebex.ask.home.mine.bean.base.MineBean;
import com.talrebex.ask.home.mine.bean.impl.MineTop1Bean;
import com.talrebex.ask.home.mine.fragment.LoginFragment;
import com.talrebex.ask.home.mine.fragment.UserInfoFragment;
import com.talrebex.ask.home.operation.BaseOperation;
import com.talrebex.ime.R;

public class Top1Selection {
    public MineBean getTop1Item(@NonNull final BaseFragmentation parent) {
        // Snapshot used both for the header icon and label and for the header's click branch;
        // later logins or logouts do not change it.
        final boolean isLogin = LoginUtils.loginUser != null;
        return new MineTop1Bean(
                new MenuItem(
                        isLogin ? R.drawable.ask_app_web_ic_baseline_account_box_24 : R.drawable.ask_app_web_ic_baseline_account0_box_24,
                        isLogin ? LoginUtils.loginUser.getUsername() : "未登录",
                        null),
                new MenuItem(
                        R.drawable.ask_app_web_ic_baseline_publish_24,
                        "我的发布",
                        null),
                new MenuItem(
                        R.drawable.ask_app_web_ic_baseline_collections_24,
                        "我的收藏",
                        null),
                new MenuItem(
                        R.drawable.ask_app_web_ic_baseline_party_mode_24,
                        "我的参与",
                        null),
                new BaseOperation() {
                    @Override
                    public Object operate(Object obj) {
                        View view = (View) obj;
                        // A null argument is ignored before any id lookup.
                        if (view == null) {
                            return null;
                        }
                        int id = view.getId();
                        if (id == R.id.head) {
                            if (!isLogin) {
                                parent.start(new LoginFragment());
                            } else {
                                UserInfoFragment fragment = new UserInfoFragment();
                                Bundle bundle = new Bundle();
                                // The current user object is passed as a Serializable under the
                                // key "user".
                                bundle.putSerializable("user", LoginUtils.loginUser);
                                fragment.setArguments(bundle);
                                parent.start(fragment);
                            }
                        } else if (id == R.id.sel1) {
                            // The index selects which listing MyOperationsFragment shows: sel1 to
                            // sel3 map to 0 to 2 here, and Top2Selection uses 3.
                            startWithParams(parent, new MyOperationsFragment(), 0);
                        } else if (id == R.id.sel2) {
                            startWithParams(parent, new MyOperationsFragment(), 1);
                        } else if (id == R.id.sel3) {
                            startWithParams(parent, new MyOperationsFragment(), 2);
                        } else {
                            // Unmatched ids are only printed and logged, and the handler still
                            // returns null.
                            System.out.println(view.getId());
                            Log.e("top1", "not hit view");
                        }
                        return null;
                    }
                }
        );
    }

    /**
     * Puts the index under "index" in a fresh Bundle, sets it as the fragment's arguments, then
     * starts the fragment from parent.
     */
    private void startWithParams(@NonNull BaseFragmentation parent,@NonNull BaseFragmentation fragment, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        parent.start(fragment);
    }
}
