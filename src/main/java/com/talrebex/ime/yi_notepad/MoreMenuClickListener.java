/*
 * Click handler for the record activity's "more" button. Each click builds a fresh PopupMenu from
 * menu_main, anchors it to the activity's more_btn, and hands its item clicks to a new
 * MenuItemClickListener.
 */
package com.talrebex.ime.yi_notepad;

import android.view.View;
import android.widget.PopupMenu;

import com.talrebex.ime.R;

public final class MoreMenuClickListener implements View.OnClickListener {

    public MoreMenuClickListener(Yi_Notepad_RecordActivity activity) {
        this.activity = activity;
    }
    public final Yi_Notepad_RecordActivity activity;

    @Override
    public final void onClick(View v) {
        // more_btn must already be assigned, which onCreate does before registering this listener.
        PopupMenu popupMenu = new PopupMenu(this.activity, activity.more_btn);
        popupMenu.getMenuInflater().inflate(R.menu.menu_main, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
        popupMenu.show();
    }
}
