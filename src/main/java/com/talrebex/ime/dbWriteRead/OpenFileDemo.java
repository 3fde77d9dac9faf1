/*
 * Declares an Activity subclass that adds no behaviour of its own.
 */
package com.talrebex.ime.dbWriteRead;

import android.app.Activity;

public class OpenFileDemo extends Activity {

}
