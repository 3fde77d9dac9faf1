/*
 * Replaces the Bmob SDK (cn.bmob.v3), which can't run here: its requests go through an Android-only
 * native library to Bmob's cloud. This replacement keeps everything on the device.
 */
package cn.bmob.v3;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

/** A row of the table named after the class; its fields are the columns. */
public class BmobObject implements Serializable {
    private String objectId;
    private String createdAt;
    /** the row as last read or written, to tell which primitive fields an update changes */
    transient JsonObject loaded;
    private transient Map<String, Number> increments;

    public String getTableName() {
        return LocalStore.tableOf(getClass());
    }

    public String getObjectId() {
        return objectId;
    }

    /** fastjson sets it when LoginUtils reads the saved login back */
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /** fastjson sets it when LoginUtils reads the saved login back */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    void stored(JsonObject row) {
        objectId = row.get("objectId").getAsString();
        createdAt = row.get("createdAt").getAsString();
        loaded = row;
    }

    /** Adds a row with the bean's fields; gives its objectId. */
    public void save(SaveListener<String> listener) {
        BmobException error = null;
        try {
            stored(LocalStore.insert(getTableName(), LocalStore.fieldsOf(this, false)));
        } catch (BmobException e) {
            error = e;
        }
        BmobException result = error;
        String id = objectId;
        LocalStore.post(() -> listener.done(result == null ? id : null, result));
    }

    public void increment(String key) {
        increment(key, 1);
    }

    /** Adds the number to the stored value at the next update. */
    public void increment(String key, Number amount) {
        if (increments == null) {
            increments = new HashMap<>();
        }
        Number old = increments.get(key);
        increments.put(key, old == null ? amount
                : (Number) (amount instanceof Double || old instanceof Double
                ? old.doubleValue() + amount.doubleValue() : old.longValue() + amount.longValue()));
    }

    public void update(UpdateListener listener) {
        update(objectId, listener);
    }

    /** Writes the fields set on this bean (and the increments) to the row with that objectId. */
    public void update(String objectId, UpdateListener listener) {
        BmobException error = null;
        try {
            JsonObject row = LocalStore.update(getTableName(), objectId, LocalStore.fieldsOf(this, true), increments);
            increments = null;
            if (objectId.equals(this.objectId)) {
                stored(row);
            }
        } catch (BmobException e) {
            error = e;
        }
        BmobException result = error;
        LocalStore.post(() -> listener.done(result));
    }

    public void delete(UpdateListener listener) {
        BmobException error = null;
        try {
            LocalStore.delete(getTableName(), objectId);
        } catch (BmobException e) {
            error = e;
        }
        BmobException result = error;
        LocalStore.post(() -> listener.done(result));
    }
}
