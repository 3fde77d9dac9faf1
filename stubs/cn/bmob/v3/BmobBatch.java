/*
 * Replaces the Bmob SDK (cn.bmob.v3), which can't run here: its requests go through an Android-only
 * native library to Bmob's cloud. This replacement keeps everything on the device.
 */
package cn.bmob.v3;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.datatype.BatchResult;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListListener;

/** Adds several objects at once; one BatchResult per object, in order. */
public class BmobBatch {
    private final List<BmobObject> inserts = new ArrayList<>();

    public BmobBatch insertBatch(List<? extends BmobObject> objects) {
        inserts.addAll(objects);
        return this;
    }

    public void doBatch(QueryListListener<BatchResult> listener) {
        List<BatchResult> results = new ArrayList<>();
        for (BmobObject object : inserts) {
            try {
                object.stored(LocalStore.insert(object.getTableName(), LocalStore.fieldsOf(object, false)));
                results.add(new BatchResult(object.getCreatedAt(), null));
            } catch (BmobException e) {
                results.add(new BatchResult(null, e));
            }
        }
        LocalStore.post(() -> listener.done(results, null));
    }
}
