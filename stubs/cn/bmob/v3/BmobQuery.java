/*
 * Replaces the Bmob SDK (cn.bmob.v3), which can't run here: its requests go through an Android-only
 * native library to Bmob's cloud. This replacement keeps everything on the device.
 */
package cn.bmob.v3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

/**
 * A query of one table; the table is the class the listener is typed with. Conditions are all met
 * (and, when or() is given, at least one of those queries' conditions).
 */
public class BmobQuery<T> {

    /** Accepted; everything is on the device, so no policy changes what is read. */
    public enum CachePolicy {
        NETWORK_ELSE_CACHE
    }

    /** key == value; a pointer value matches a pointer to that row or a relation holding it */
    private final List<Object[]> equalTo = new ArrayList<>();
    /** {key, owner's table, owner's objectId}: the row sits in the owner's relation column */
    private final List<String[]> relatedTo = new ArrayList<>();
    private final List<BmobQuery<T>> or = new ArrayList<>();
    private final Set<String> include = new HashSet<>();
    private String[] order = new String[0];
    private int limit = -1;
    private int skip;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        String pointerId = LocalStore.pointerId(value);
        equalTo.add(new Object[]{key, pointerId != null ? pointerId : LocalStore.GSON.toJsonTree(value),
                pointerId != null});
        return this;
    }

    public BmobQuery<T> addWhereRelatedTo(String key, BmobPointer owner) {
        JsonObject pointer = LocalStore.GSON.toJsonTree(owner).getAsJsonObject();
        relatedTo.add(new String[]{key, pointer.get("className").getAsString(), pointer.get("objectId").getAsString()});
        return this;
    }

    public BmobQuery<T> or(List<BmobQuery<T>> queries) {
        or.addAll(queries);
        return this;
    }

    /** Keys separated by commas; "-key" sorts that key descending. */
    public BmobQuery<T> order(String keys) {
        order = keys.split(",");
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public BmobQuery<T> setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    /** Pointer keys, separated by commas, whose rows are filled into the results. */
    public BmobQuery<T> include(String keys) {
        for (String key : keys.split(",")) {
            include.add(key.trim());
        }
        return this;
    }

    public BmobQuery<T> setCachePolicy(CachePolicy policy) {
        return this;
    }

    private boolean matches(JsonObject row) {
        for (Object[] condition : equalTo) {
            JsonElement value = row.get((String) condition[0]);
            if ((Boolean) condition[2]) {
                JsonPrimitive id = new JsonPrimitive((String) condition[1]);
                boolean pointsAt = LocalStore.isType(value, "Pointer") && value.getAsJsonObject().get("objectId").equals(id);
                boolean holds = LocalStore.isType(value, "Relation") && value.getAsJsonObject().getAsJsonArray("objects").contains(id);
                if (!pointsAt && !holds) {
                    return false;
                }
            } else if (value == null || !value.equals(condition[1])) {
                return false;
            }
        }
        for (String[] condition : relatedTo) {
            JsonObject owner = LocalStore.find(condition[1], condition[2]);
            JsonElement relation = owner == null ? null : owner.get(condition[0]);
            if (!LocalStore.isType(relation, "Relation")
                    || !relation.getAsJsonObject().getAsJsonArray("objects").contains(row.get("objectId"))) {
                return false;
            }
        }
        if (or.isEmpty()) {
            return true;
        }
        for (BmobQuery<T> query : or) {
            if (query.matches(row)) {
                return true;
            }
        }
        return false;
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || a.isJsonNull() || b == null || b.isJsonNull()) {
            return (a == null || a.isJsonNull() ? 0 : 1) - (b == null || b.isJsonNull() ? 0 : 1);
        }
        if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return (a.isJsonPrimitive() ? a.getAsString() : a.toString()).compareTo(b.isJsonPrimitive() ? b.getAsString() : b.toString());
    }

    /** The matching rows of the table, sorted (ties keep the order the rows were added in, by the first key's direction), skipped and limited. */
    private List<JsonObject> rows(String table) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (LocalStore.class) {
            for (JsonObject row : LocalStore.rows(table)) {
                if (matches(row)) {
                    found.add(row.deepCopy());
                }
            }
        }
        if (order.length > 0) {
            List<JsonObject> added = new ArrayList<>(found);
            boolean newestFirst = order[0].trim().startsWith("-");
            found.sort((a, b) -> {
                for (String key : order) {
                    key = key.trim();
                    boolean descending = key.startsWith("-");
                    int c = compare(a.get(descending ? key.substring(1) : key), b.get(descending ? key.substring(1) : key));
                    if (c != 0) {
                        return descending ? -c : c;
                    }
                }
                int c = Integer.compare(added.indexOf(a), added.indexOf(b));
                return newestFirst ? -c : c;
            });
        }
        int from = Math.min(skip, found.size());
        int to = limit < 0 ? found.size() : Math.min(found.size(), from + limit);
        return found.subList(from, to);
    }

    /** The rows of the table named by the listener's type. */
    @SuppressWarnings("unchecked")
    public void findObjects(FindListener<T> listener) {
        Class<T> type = (Class<T>) LocalStore.typeArgument(listener, FindListener.class);
        List<T> list = new ArrayList<>();
        BmobException error = null;
        if (type == null) {
            error = new BmobException(BmobException.NOT_FOUND, "no table: the listener names no class");
        } else {
            for (JsonObject row : rows(LocalStore.tableOf(type))) {
                list.add(LocalStore.toBean(row, type, include));
            }
        }
        BmobException result = error;
        LocalStore.post(() -> listener.done(result == null ? list : null, result));
    }

    /** The row with that objectId, of the table named by the listener's type. */
    @SuppressWarnings("unchecked")
    public void getObject(String objectId, QueryListener<T> listener) {
        Class<T> type = (Class<T>) LocalStore.typeArgument(listener, QueryListener.class);
        JsonObject row = type == null || objectId == null ? null : LocalStore.find(LocalStore.tableOf(type), objectId);
        T object = row == null ? null : LocalStore.toBean(row.deepCopy(), type, include);
        BmobException error = row == null ? new BmobException(BmobException.NOT_FOUND,
                "object not found for " + (type == null ? "?" : LocalStore.tableOf(type)) + ": " + objectId) : null;
        LocalStore.post(() -> listener.done(object, error));
    }
}
