package com.talrebex.ime.ime.DB_WriteRead;

import android.app.Activity;

/**
 * Activity subclass with no members of its own, so it behaves exactly like a plain Activity.
 */
public class OpenFileDemo extends Activity{

}
