/*
 * Handles item clicks in the popup menu opened by MoreMenuClickListener, and acts on the record
 * activity that listener holds. It can close the editor, open the system input method settings, or
 * show the keyboard picker.
 */
package com.talrebex.ime.yi_notepad;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;

import com.talrebex.ime.R;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * This is the only route to the activity: each action below reads moreMenuListener.activity.
     */
    public final MoreMenuClickListener moreMenuListener;

    public MenuItemClickListener(MoreMenuClickListener moreMenuListener){
        this.moreMenuListener = moreMenuListener;
    }
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        MoreMenuClickListener listener = moreMenuListener;
        if (id == R.id.action_close_edit) {
            listener.activity.finish();
        } else if (id == R.id.action_activate_ime) {
            // This action string opens the system screen where input methods are enabled.
            Intent intent = new Intent("android.settings.INPUT_METHOD_SETTINGS");
            listener.activity.startActivity(intent);
        } else if (id == R.id.action_switch_ime) {
            InputMethodManager imm = (InputMethodManager) listener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The returned list is discarded, so only the picker call below has any effect.
            imm.getInputMethodList();
            imm.showInputMethodPicker();
        }
        // Reports every click as not handled, whichever action ran.
        return false;
    }
}
