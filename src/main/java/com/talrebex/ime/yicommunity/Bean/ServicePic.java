/*
 * Pairs one BmobFile picture with a name as a Bmob cloud object; the name is reached only through
 * getSerName and setSerName.
 */
package com.talrebex.ime.yicommunity.Bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class ServicePic extends BmobObject {
    private BmobFile Pic;
    private String name;
    public BmobFile getPic() {
        return Pic;
    }

    public String getSerName() {
        return name;
    }

    public void setPic(BmobFile pic) {
        Pic = pic;
    }

    public void setSerName(String serName) {
        name = serName;
    }
}
