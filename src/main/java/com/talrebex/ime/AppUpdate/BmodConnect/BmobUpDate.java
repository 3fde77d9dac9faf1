/*
 * Declares an empty class that has no fields or methods.
 */
package com.talrebex.ime.AppUpdate.BmodConnect;

public class BmobUpDate {
}
