/*
 * Mutable record holding three strings and an int named use, each readable and replaceable through
 * its own getter and setter.
 */
package com.talrebex.ime.dbWriteRead;

public class UserInOutDataBean {
    private String characters;
    private String char_code;
    private String char_chs;
    private int use;

    public String getCharacters() {
        return characters;
    }
    public void setCharacters(String characters) {
        this.characters = characters;
    }


    public String getChar_code() {
        return char_code;
    }
    public void setChar_code(String char_code) {
        this.char_code = char_code;
    }


    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }


    public String getChar_chs() {
        return char_chs;
    }

    public void setChar_chs(String char_chs) {
        this.char_chs = char_chs;
    }


    /**
     * Arguments come in the order characters, code, use, char_chs, not the field order, so callers
     * must pass the int third and char_chs last.
     */
    public UserInOutDataBean(String characters, String char_code, int use, String char_chs) {
        this.characters = characters;
        this.char_code = char_code;
        this.use = use;
        this.char_chs = char_chs;
    }
}
