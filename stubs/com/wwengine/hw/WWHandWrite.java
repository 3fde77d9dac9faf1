// Stand-in for the native handwriting engine (com.wwengine.hw.WWHandWrite), which can't be had:
// the engine state the handwriting view reads. There is no engine, so nothing is recognised and
// the result buffer stays as the view made it.
package com.wwengine.hw;

public final class WWHandWrite {
    /** Result of the engine's start-up: 0, no engine loaded. */
    public static int a = 0;

    private WWHandWrite() {
    }
}
