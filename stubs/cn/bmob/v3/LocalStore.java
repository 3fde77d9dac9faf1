/*
 * Replaces the Bmob SDK (cn.bmob.v3), which can't run here: its requests go through an Android-only
 * native library to Bmob's cloud. This replacement keeps everything on the device.
 */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.exception.BmobException;

/**
 * The store: one JSON file per table (files dir, "bmob/TABLE.json"), an array of rows. A row holds
 * objectId, createdAt, updatedAt and the bean's fields; a pointer is {"__type":"Pointer","className",
 * "objectId"}, a relation {"__type":"Relation","className","objects":[objectId...]}, a file
 * {"__type":"File","filename","group","url"}.
 */
final class LocalStore {
    static final Gson GSON = new Gson();
    private static final Map<String, List<JsonObject>> tables = new HashMap<>();

    private LocalStore() {
    }

    /** Runs the callback on the main looper, after the calling method has returned. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    static String now() {
        // createdAt and updatedAt are taken here from the device clock and time zone, whereas the
        // Bmob cloud stamps them on its server.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String tableOf(Class<?> type) {
        return BmobUser.class.isAssignableFrom(type) ? "_User" : type.getSimpleName();
    }

    /** The class a listener is typed with (FindListener<KnowBean> gives KnowBean), or null. */
    static Class<?> typeArgument(Object listener, Class<?> base) {
        for (Class<?> c = listener.getClass(); c != null && c != base; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == base) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (argument instanceof ParameterizedType) {
                    argument = ((ParameterizedType) argument).getRawType();
                }
                return argument instanceof Class ? (Class<?>) argument : null;
            }
        }
        return null;
    }

    private static File file(String table) {
        return new File(new File(Bmob.getApplicationContext().getFilesDir(), "bmob"), table + ".json");
    }

    /** The rows of a table, read from its file once (per files dir). */
    static synchronized List<JsonObject> rows(String table) {
        File file = file(table);
        List<JsonObject> rows = tables.get(file.getAbsolutePath());
        if (rows == null) {
            rows = new ArrayList<>();
            if (file.exists()) {
                try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    for (JsonElement row : JsonParser.parseReader(in).getAsJsonArray()) {
                        rows.add(row.getAsJsonObject());
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("can't read " + file, e);
                }
            }
            tables.put(file.getAbsolutePath(), rows);
        }
        return rows;
    }

    private static void write(String table) throws BmobException {
        File file = file(table);
        JsonArray array = new JsonArray();
        for (JsonObject row : rows(table)) {
            array.add(row);
        }
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(array, out);
        } catch (IOException e) {
            throw new BmobException(BmobException.IO_ERROR, "can't write " + file + ": " + e.getMessage());
        }
    }

    static synchronized JsonObject find(String table, String objectId) {
        for (JsonObject row : rows(table)) {
            if (row.get("objectId").getAsString().equals(objectId)) {
                return row;
            }
        }
        return null;
    }

    /** Adds a row; returns a copy of it with objectId, createdAt and updatedAt. */
    static synchronized JsonObject insert(String table, JsonObject fields) throws BmobException {
        JsonObject row = new JsonObject();
        // The objectId is made here from ten hex digits of a random UUID and is not checked
        // against existing rows, whereas the Bmob cloud assigns it on its server.
        row.addProperty("objectId", UUID.randomUUID().toString().replace("-", "").substring(0, 10));
        String now = now();
        row.addProperty("createdAt", now);
        row.addProperty("updatedAt", now);
        merge(table, row, fields, null);
        rows(table).add(row);
        write(table);
        return row.deepCopy();
    }

    /** Writes the given fields (and adds the increments) to a row; returns a copy of it. */
    static synchronized JsonObject update(String table, String objectId, JsonObject fields, Map<String, Number> increments)
            throws BmobException {
        JsonObject row = objectId == null ? null : find(table, objectId);
        if (row == null) {
            throw new BmobException(BmobException.NOT_FOUND, "object not found for " + table + ": " + objectId);
        }
        merge(table, row, fields, increments);
        row.addProperty("updatedAt", now());
        write(table);
        return row.deepCopy();
    }

    static synchronized void delete(String table, String objectId) throws BmobException {
        JsonObject row = objectId == null ? null : find(table, objectId);
        if (row == null) {
            throw new BmobException(BmobException.NOT_FOUND, "object not found for " + table + ": " + objectId);
        }
        rows(table).remove(row);
        write(table);
    }

    private static void merge(String table, JsonObject row, JsonObject fields, Map<String, Number> increments) {
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            JsonElement value = field.getValue();
            if (increments != null && increments.containsKey(field.getKey())) {
                continue;
            }
            if (isType(value, "RelationOps")) {
                row.add(field.getKey(), applyRelation(row.get(field.getKey()), value.getAsJsonObject()));
            } else {
                row.add(field.getKey(), value);
            }
        }
        if (increments != null) {
            for (Map.Entry<String, Number> increment : increments.entrySet()) {
                JsonElement old = row.get(increment.getKey());
                Number by = increment.getValue();
                boolean whole = !(by instanceof Double || by instanceof Float)
                        && (old == null || old.isJsonNull() || old.getAsDouble() == Math.rint(old.getAsDouble()));
                double base = old == null || old.isJsonNull() ? 0 : old.getAsDouble();
                row.add(increment.getKey(), whole ? new JsonPrimitive((long) base + by.longValue())
                        : new JsonPrimitive(base + by.doubleValue()));
            }
        }
    }

    private static JsonObject applyRelation(JsonElement old, JsonObject ops) {
        JsonObject relation = isType(old, "Relation") ? old.getAsJsonObject().deepCopy() : new JsonObject();
        relation.addProperty("__type", "Relation");
        JsonArray objects = relation.has("objects") ? relation.getAsJsonArray("objects") : new JsonArray();
        for (JsonElement op : ops.getAsJsonArray("ops")) {
            JsonArray o = op.getAsJsonArray();
            relation.addProperty("className", o.get(1).getAsString());
            JsonPrimitive id = o.get(2).getAsJsonPrimitive();
            objects.remove(id);
            if (o.get(0).getAsString().equals("add")) {
                objects.add(id);
            }
        }
        relation.add("objects", objects);
        return relation;
    }

    static boolean isType(JsonElement value, String type) {
        return value != null && value.isJsonObject() && value.getAsJsonObject().has("__type")
                && value.getAsJsonObject().get("__type").getAsString().equals(type);
    }

    static JsonObject pointer(String table, String objectId) {
        JsonObject pointer = new JsonObject();
        pointer.addProperty("__type", "Pointer");
        pointer.addProperty("className", table);
        pointer.addProperty("objectId", objectId);
        return pointer;
    }

    /** The objectId a condition value stands for, when it is an object or a pointer; else null. */
    static String pointerId(Object value) {
        if (value instanceof BmobObject) {
            return ((BmobObject) value).getObjectId();
        }
        if (value instanceof BmobPointer) {
            return GSON.toJsonTree(value).getAsJsonObject().get("objectId").getAsString();
        }
        return null;
    }

    static JsonElement toJson(Object value) {
        if (value instanceof BmobObject) {
            return pointer(((BmobObject) value).getTableName(), ((BmobObject) value).getObjectId());
        }
        JsonElement json = GSON.toJsonTree(value);
        if (value instanceof BmobPointer) {
            json.getAsJsonObject().addProperty("__type", "Pointer");
        } else if (value instanceof BmobFile) {
            json.getAsJsonObject().addProperty("__type", "File");
        } else if (value instanceof BmobRelation) {
            json.getAsJsonObject().addProperty("__type", "RelationOps");
        }
        return json;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != BmobObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * The bean's fields as a row. For an update only what was set: no null field, no relation
     * without changes, and no primitive field still at its default (fresh bean) or at its stored
     * value (bean read from the store). A fresh bean that sets nothing else updates its primitives
     * as they stand, so a number set to 0 or a flag set to false is written.
     */
    static JsonObject fieldsOf(BmobObject bean, boolean update) {
        JsonObject out = new JsonObject();
        try {
            for (Field field : fields(bean.getClass())) {
                Object value = field.get(bean);
                if (value == null || out.has(field.getName())) {
                    continue;
                }
                JsonElement json = toJson(value);
                if (update && field.getType().isPrimitive()) {
                    JsonElement unset = bean.loaded != null ? bean.loaded.get(field.getName())
                            : GSON.toJsonTree(Array.get(Array.newInstance(field.getType(), 1), 0));
                    if (json.equals(unset)) {
                        continue;
                    }
                }
                if (update && isType(json, "RelationOps") && json.getAsJsonObject().getAsJsonArray("ops").size() == 0) {
                    continue;
                }
                out.add(field.getName(), json);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return update && bean.loaded == null && out.size() == 0 ? fieldsOf(bean, false) : out;
    }

    private static Field field(Class<?> type, String name) {
        for (Field field : fields(type)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    /** A row as a bean of the given class; the pointer fields named in include are filled from their rows ("a.b" fills b inside a too). */
    @SuppressWarnings("unchecked")
    static synchronized <T> T toBean(JsonObject row, Class<T> type, Set<String> include) {
        JsonObject plain = new JsonObject();
        Map<Field, Object> pointers = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : row.entrySet()) {
            JsonElement value = entry.getValue();
            Field field = field(type, entry.getKey());
            if (isType(value, "Pointer")) {
                if (field == null) {
                    continue;
                }
                JsonObject pointer = value.getAsJsonObject();
                if (BmobObject.class.isAssignableFrom(field.getType())) {
                    Set<String> inner = new HashSet<>();
                    for (String key : include) {
                        if (key.startsWith(entry.getKey() + ".")) {
                            inner.add(key.substring(entry.getKey().length() + 1));
                        }
                    }
                    JsonObject target = include.contains(entry.getKey()) || !inner.isEmpty()
                            ? find(pointer.get("className").getAsString(), pointer.get("objectId").getAsString()) : null;
                    if (target == null) {
                        target = new JsonObject();
                        target.add("objectId", pointer.get("objectId"));
                    }
                    pointers.put(field, toBean(target, field.getType(), inner));
                } else if (field.getType() == BmobPointer.class) {
                    pointers.put(field, GSON.fromJson(pointer, BmobPointer.class));
                }
            } else if (isType(value, "Relation")) {
                plain.add(entry.getKey(), new JsonObject());
            } else if (field != null || Arrays.asList("objectId", "createdAt", "updatedAt").contains(entry.getKey())) {
                plain.add(entry.getKey(), value);
            }
        }
        T bean = GSON.fromJson(plain, type);
        try {
            for (Map.Entry<Field, Object> pointer : pointers.entrySet()) {
                pointer.getKey().set(bean, pointer.getValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (row.has("createdAt")) {
            ((BmobObject) bean).loaded = row.deepCopy();
        }
        return bean;
    }
}
