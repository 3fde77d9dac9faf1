/*
 * Builds the second row of the user's page: four menu items with fixed icons and labels, and one
 * click operation. The operation dispatches on the clicked View's id. sel1 opens
 * MyOperationsFragment with index 3, sel2 MessageListFragment, sel3 HateListFragment and sel4 the
 * check-in DateFragment. Unlike Top1Selection, nothing here depends on login state when the bean
 * is built.
 */
package com.talrebex.ask.home.mine.extra;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.home.bean.MenuItem;
import com.talrebex.ask.home.fragment.MyOperationsFragment;
import com.talrebex.ask.home.mine.bean.base.MineBean;
import com.talrebex.ask.home.mine.bean.impl.MineTop2Bean;
import com.talrebex.ask.home.mine.fragment.DateFragment;
import com.talrebex.ask.home.mine.fragment.HateListFragment;
import com.talrebex.ask.home.mine.fragment.MessageListFragment;
import com.talrebex.ask.home.operation.BaseOperation;
import com.talrebex.ime.R;

public class Top2Selection {
    public MineBean getTop2Item(@NonNull final BaseFragmentation parent) {
        return new MineTop2Bean(
                new MenuItem(
                        R.drawable.ask_app_web_ic_baseline_thumb_up_24,
                        "赞过我",
                        null),
                new MenuItem(
                        R.drawable.ask_app_web_ic_baseline_message_24,
                        "消息",
                        null),
                new MenuItem(
                        R.drawable.ask_app_web_ic_baseline_person_add_disabled_24,
                        "黑名单",
                        null),
                new MenuItem(
                        R.drawable.ask_app_web_ic_baseline_wb_sunny_24,
                        "打卡",
                        null
                ),
                new BaseOperation() {
                    @Override
                    public Object operate(Object obj) {
                        // The argument is expected to be a non-null View, since getId is called on
                        // it directly.
                        View view = (View) obj;
                        int id = view.getId();
                        // 赞过我 opens the menu entry 3 (我的受赞), whose title is "赞过我".
                        if (id == R.id.sel1) {
                            startWithParams(parent, new MyOperationsFragment(), 3);
                        } else if (id == R.id.sel2) {
                            parent.start(new MessageListFragment());
                        } else if (id == R.id.sel3) {
                            parent.start(new HateListFragment());
                        } else if(id == R.id.sel4) {
                            // DateFragment itself checks for a logged-in user and closes again if
                            // there is none.
                            parent.start(new DateFragment());
                        }
                        // Ids outside sel1 to sel4 fall through without any action.
                        return null;
                    }
                }
        );

    }

    /**
     * Same as Top1Selection's helper: the index goes under "index" in a new Bundle, which becomes
     * the fragment's arguments before the fragment is started.
     */
    private void startWithParams(@NonNull BaseFragmentation parent,@NonNull BaseFragmentation fragment, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        parent.start(fragment);
    }
}
