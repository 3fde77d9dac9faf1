/*
 * Bmob row holding a writing tip's title and content; as a BmobObject it can be saved and queried
 * through the Bmob SDK.
 */
package com.talrebex.ask.home.write.bean;

import cn.bmob.v3.BmobObject;

/**
 * 写作小贴士（Bmob表TipsBean：标题和内容）
 */
public class TipsBean extends BmobObject {

    private String title;
    private String content;

    public TipsBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
