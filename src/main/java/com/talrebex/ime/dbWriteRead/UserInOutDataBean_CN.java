/*
 * Mutable two-string record pairing characters with a char_code, each with a getter and setter; it
 * is UserInOutDataBean without char_chs and use.
 */
package com.talrebex.ime.dbWriteRead;

public class UserInOutDataBean_CN {
    private String characters;
    private String char_code;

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


    public UserInOutDataBean_CN(String characters, String char_code) {
        this.characters = characters;
        this.char_code = char_code;
    }
}
