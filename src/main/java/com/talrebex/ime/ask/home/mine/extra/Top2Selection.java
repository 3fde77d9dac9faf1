/*
 * Builds the second block of the mine section as a MineTop2Bean with four entries and one click
 * handler. The handler matches the clicked view's id and starts, on the parent fragment, either
 * MyOperationsFragment with index 0, MessageListFragment, HateListFragment or DateFragment.
 */
package com.talrebex.ime.ask.home.mine.extra;

import android.os.Bundle;
import android.view.View;

import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.home.bean.MenuItem;
import com.talrebex.ime.ask.home.fragment.MyOperationsFragment;
import com.talrebex.ime.ask.home.mine.bean.base.MineBean;
import com.talrebex.ime.ask.home.mine.bean.impl.MineTop2Bean;
import com.talrebex.ime.ask.home.mine.fragment.DateFragment;
import com.talrebex.ime.ask.home.mine.fragment.HateListFragment;
import com.talrebex.ime.ask.home.mine.fragment.MessageListFragment;
import com.talrebex.ime.ask.home.operation.BaseOperation;

public class Top2Selection {
    /**
     * Same steps as in Top1Selection: stores the index under "index", sets the arguments, then
     * starts dst from cur.
     */
    private void startWithParams(BaseFragmentation cur, BaseFragmentation dst, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        dst.setArguments(bundle);
        cur.start(dst);
    }

    public MineBean getTop2Item(BaseFragmentation parent) {
        return new MineTop2Bean(
                new MenuItem(com.talrebex.ime.R.drawable.ask_app_web_ic_baseline_thumb_up_24, "赞过我", null),
                new MenuItem(com.talrebex.ime.R.drawable.ask_app_web_ic_baseline_message_24, "消息", null),
                new MenuItem(com.talrebex.ime.R.drawable.ask_app_web_ic_baseline_person_add_disabled_24, "黑名单", null),
                new MenuItem(com.talrebex.ime.R.drawable.ask_app_web_ic_baseline_wb_sunny_24, "打卡", null),
                new BaseOperation() {
                    @Override
                    public Object operate(Object view1) {
                        // Casts without a null check, so the argument must be a non-null View;
                        // null throws NullPointerException and any other type throws
                        // ClassCastException.
                        int rId = ((View) view1).getId();
                        if (rId == com.talrebex.ime.R.id.sel1) {
                            // Index 0 is the same argument Top1Selection gives its first entry, so
                            // both open MyOperationsFragment the same way.
                            startWithParams(parent, new MyOperationsFragment(), 0);
                        } else if (rId == com.talrebex.ime.R.id.sel2) {
                            // The remaining three fragments start without any arguments.
                            parent.start(new MessageListFragment());
                        } else if (rId == com.talrebex.ime.R.id.sel3) {
                            parent.start(new HateListFragment());
                        } else if (rId == com.talrebex.ime.R.id.sel4) {
                            parent.start(new DateFragment());
                        }
                        // An id matching none of sel1 to sel4 starts nothing, and null is returned
                        // either way.
                        return null;
                    }
                });
    }
}
