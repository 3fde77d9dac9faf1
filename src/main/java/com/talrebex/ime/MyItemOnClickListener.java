/*
 * Callback receiving a clicked View together with an int position.
 */
package com.talrebex.ime;

import android.view.View;

public interface MyItemOnClickListener {

    void onItemOnClick(View view, int position);
}
