/*
 * Holds three fixed text fields and has no methods.
 */
package com.talrebex.ime.CoreDataModify;

public class Test {

    String text1="dasdsadsadadsadas";
    String text2="2222222222";
    String text3="3333333";
}
