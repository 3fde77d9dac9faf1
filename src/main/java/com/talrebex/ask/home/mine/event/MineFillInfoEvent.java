/*
 * An empty class: an instance carries no data beyond its type.
 */
package com.talrebex.ask.home.mine.event;

public class MineFillInfoEvent {
}
