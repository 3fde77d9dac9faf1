/*
 * Plain holder for one notepad row; id, content and time are all kept as strings.
 */
package notemodel;

/**
 * 一条记录：编号、内容和保存时间。
 */
public class Note {
    public String id;
    public String content;
    public String time;
}
