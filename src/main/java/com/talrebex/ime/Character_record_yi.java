/*
 * Holds the same fields and constructors as Character_record but sorts records in descending
 * order, higher use_column first and then higher int_char. Constructors fill different subsets of
 * fields and leave the rest at zero or null, and the float fields receive Integer values through
 * their setters.
 */
package com.talrebex.ime;

public class Character_record_yi implements Comparable<Character_record_yi> {
    private String Characters;
    /**
     * Second sort key; a float although setInt_char accepts an Integer, which is unboxed, so
     * passing null throws NullPointerException.
     */
    private float int_char;
    private float use_column;
    /**
     * Boxed id that stays null unless the constructor ending in an Integer supplies it.
     */
    private Integer _id_column;
    private String Characters_py;

    public String getCharacters() {
        return Characters;
    }

    public void setCharacters(String _Characters) { //持字符字段名
        this.Characters = _Characters;
    }

    public float getInt_char() {
        return int_char;
    }

    public void setInt_char(Integer _int_char) { //存字符字段编码
        this.int_char = _int_char;
    }

    public float getuse_column() {
        return use_column;
    }

    public void setuse_column(Integer _use_column) { //存字符字段使用次数
        this.use_column = _use_column;
    }

    public String getCharacters_py() {
        return Characters_py;
    }

    public void setCharacters_py(String _Characters_py) { //存字符字段读音
        this.Characters_py = _Characters_py;
    }

    /**
     * Both differences are computed as other minus this, which reverses the natural order.
     * Example: use_column 4 here against 9 in o gives 9 - 4 = 5, so this record sorts after; with
     * equal use_column, int_char 3 against 8 also gives 5 and this record again goes after.
     */
    @Override
    public int compareTo(Character_record_yi o) {
        //降序排序
        float m;
        m= (o.getuse_column())-(this.getuse_column());
        if(m == 0){
            m= (o.getInt_char())-(this.getInt_char());
        }
        return (int) m;
    }

    public Character_record_yi() {

    }
    public Character_record_yi( String _Characters) {
        this.Characters = _Characters;
    }
    public Character_record_yi( String _Characters,float _int_char) {
        this.Characters = _Characters;
        this.int_char = _int_char;
    }
    /**
     * use_column is the second argument and int_char the third, opposite to the field order.
     */
    public Character_record_yi(String _Characters,float _use_column,float _int_char) {
        this.Characters = _Characters;
        this.int_char = _int_char;
        this.use_column =_use_column;
    }
    public Character_record_yi( String _Characters,String _Characters_py) {
        this.Characters = _Characters;
        this.Characters_py = _Characters_py;
    }
    public Character_record_yi(String _Characters,float _int_char,String _Characters_py) {
        this.Characters = _Characters;
        this.Characters_py = _Characters_py;
        this.int_char = _int_char;
    }
    public Character_record_yi(String _Characters,float _use_column,float _int_char,String _Characters_py) {
        this.Characters = _Characters;
        this.Characters_py = _Characters_py;
        this.int_char = _int_char;
        this.use_column = _use_column;
    }

    /**
     * Only the constructors taking _Characters_ch set it; with any other constructor
     * getCharacters_ch returns null.
     */
    private String Characters_ch;
    public Character_record_yi(String _Characters,String _Characters_py,String _Characters_ch) {
        this.Characters = _Characters;
        this.Characters_py = _Characters_py;
        this.Characters_ch = _Characters_ch;
    }
    public String getCharacters_ch() {
        return Characters_ch;
    }

    public void setCharacters_ch() {
       this.Characters_ch = Characters_ch;
    }
    public Character_record_yi(String _Characters,String _Characters_py,String _Characters_ch,Integer _id_column) {
        this.Characters = _Characters;
        this.Characters_py = _Characters_py;
        this.Characters_ch = _Characters_ch;
        this._id_column = _id_column;
    }
    public Integer get_id_column() {
        return _id_column;
    }

    public void set_id_column() {
        this._id_column = _id_column;
    }
}
