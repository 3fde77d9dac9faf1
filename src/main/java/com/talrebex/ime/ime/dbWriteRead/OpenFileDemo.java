/*
 * An Activity subclass with no members, so it only inherits the platform's default behavior.
 */
package com.talrebex.ime.ime.dbWriteRead;

import android.app.Activity;

public class OpenFileDemo extends Activity {


}
