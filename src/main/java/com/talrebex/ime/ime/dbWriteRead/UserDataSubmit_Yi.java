/*
 * A Bmob server record for uploading one user dictionary entry: the entry text, its code, its
 * frequency and its Chinese translation, plus the dialect region and the uploader's username. All
 * six fields are Strings, so the frequency travels as text. The activity in this package fills
 * them through the setters, either for a batch insert or for an update by object id.
 */
package com.talrebex.ime.ime.dbWriteRead;

import cn.bmob.v3.BmobObject;

public class UserDataSubmit_Yi extends BmobObject {


    /**
     * Set to the logged-in username on submit, and the activity's server query filters on this
     * field name, so a user reads back only records tagged with their own name.
     */
    public String submit_upload_author;

    public String getSubmit_upload_author() {
        return submit_upload_author;
    }

    public void setSubmit_upload_author(String submit_upload_author) {
        this.submit_upload_author = submit_upload_author;
    }


    public String char_code_yi;
    public String char_record_yi;
    /**
     * Frequency as text; the uploader converts a float with String.valueOf, so 3.0f is stored as
     * "3.0".
     */
    public String char_fre;

    public String char_cn_translate;

    /**
     * Holds one label from the activity's dialect-region spinner, copied verbatim.
     */
    public String char_yi_fyq;

    public String getChar_yi_fyq() {
        return char_yi_fyq;
    }

    public void setChar_yi_fyq(String char_yi_fyq) {
        this.char_yi_fyq = char_yi_fyq;

    }

    public String getChar_code_yi() {
        return char_code_yi;
    }

    public void setChar_code_yi(String char_code_yi) {
        this.char_code_yi = char_code_yi;

    }


    public String getChar_record_yi() {
        return char_record_yi;
    }

    public void setChar_record_yi(String char_record_yi) {
        this.char_record_yi = char_record_yi;

    }

    public String getChar_fre() {
        return char_fre;
    }

    public void setChar_fre(String char_fre) {
        this.char_fre = char_fre;

    }

    public String getChar_cn_translate() {
        return char_cn_translate;
    }

    public void setChar_cn_translate(String char_cn_translate) {
        this.char_cn_translate= char_cn_translate;

    }


}
