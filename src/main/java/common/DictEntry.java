/*
 * Mutable holder with public fields and no logic; callers fill it and read it directly.
 */
package common;

/**
 * 核心词库选择列表的一行：编号、彝文、编码、汉文，以及选中标记颜色（"粉色" 为选中）。
 */
public class DictEntry {
    public int id;
    public String yw;
    public String bh;
    public String chs;
    public String color;
}
