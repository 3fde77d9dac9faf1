/*
 * Holds one candidate word with an optional code, hint, count, flags and priority, all nullable
 * and set through the constructors or setters. compareTo orders entries for sorting by priority
 * and then by count.
 */
package app.data;

public class WordEntry implements Comparable<WordEntry> {
    private String text = null;
    private String code = null;
    private String hint = null;
    private Integer count = null;
    private Integer flags = null;
    private Integer priority = null;

    public WordEntry() {}

    public String getText() {
        return text;
    }

    public String getCode() {
        return code;
    }

    /**
     * hint and flags can be given a value only through the constructors; these methods reset them
     * to null.
     */
    public void clearHint() {
        this.hint = null;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void clearFlags() {
        this.flags = null;
    }

    public String getHint() {
        return hint;
    }

    public WordEntry(String text) {
        this.text = text;
    }

    public WordEntry(String text, String code, String hint) {
        this.text = text;
        this.code = code;
        this.hint = hint;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public WordEntry(String text, String code, String hint, Integer flags) {
        this.text = text;
        this.code = code;
        this.hint = hint;
        this.flags = flags;
    }


    public WordEntry(String text, String code) {
        this.text = text;
        this.code = code;

    }

    public WordEntry(String text, Integer count) {
        this.text = text;
        this.count = count;

    }

    public WordEntry(String text, Integer priority, Integer count) {
        this.text = text;
        this.priority = priority;
        this.count = count;

    }

    public WordEntry(String text, Integer count, String code) {
        this.text = text;
        this.count = count;
        this.code = code;
    }

    /**
     * Sorts by ascending priority, then by descending count. Priorities 1 and 2 give 1 - 2 = -1,
     * so the first entry comes first. With equal priorities and counts 5 and 9, the count-5 entry
     * gets 9 - 5 = 4 and sorts after. Both fields must be non-null on both entries, since unboxing
     * null throws NullPointerException.
     */
    @Override
    public int compareTo(WordEntry that) {
        Integer ret = this.getPriority() - that.getPriority();
        if (ret == 0) {
            //按照count降序，与优先级正好相反
            ret = that.getCount() - this.getCount();
        }
        return ret;
    }

    public Integer getCount() {
        return count;
    }

    public Integer getFlags() {
        return flags;
    }

    public Integer getPriority() {
        return priority;
    }

}
