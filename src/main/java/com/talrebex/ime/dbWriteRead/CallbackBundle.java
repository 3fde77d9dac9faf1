/*
 * Single-method callback interface that hands an Android Bundle to its implementer.
 */
package com.talrebex.ime.dbWriteRead;

import android.os.Bundle;

public interface CallbackBundle {
    public void callback(Bundle bundle);
}
