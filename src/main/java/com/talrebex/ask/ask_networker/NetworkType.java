/*
 * Connection states delivered to @Network methods; AUTO is the annotation's default.
 */
package com.talrebex.ask.ask_networker;

public enum NetworkType {
    WIFI, MOBILE, NONE, AUTO;
}
