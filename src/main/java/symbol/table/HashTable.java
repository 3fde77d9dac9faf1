/*
 * Maps keys to values with linear probing over two parallel arrays, treating keys as equal when
 * compareTo returns 0. put doubles the capacity once count reaches 80% of it. delete reinserts the
 * rest of the probe cluster and halves the capacity when count falls to capacity / 8. resize
 * rebuilds through a temporary table so each key moves to its slot for the new capacity.
 */
package symbol.table;

public class HashTable<Key extends Comparable<Key>, Value> {

    private Key[] keys;
    private Value[] values;
    private int count;
    private int capacity = 16;

    public HashTable() {
        this.keys = (Key[]) new Comparable[16];
        this.values = (Value[]) new Object[16];
    }

    public HashTable(int argCapacity) {
        this.capacity = argCapacity;
        this.keys = (Key[]) new Comparable[argCapacity];
        this.values = (Value[]) new Object[argCapacity];
    }

    private int hash(Key key) {
        // Clearing the sign bit keeps the index in [0, capacity): a hashCode of -1 becomes
        // 2147483647, which maps to slot 15 of 16.
        return (key.hashCode() & 0x7fffffff) % this.capacity;
    }

    private void resize(int capacity) {
        HashTable<Key, Value> temp = new HashTable<Key, Value>(capacity);
        for (int i = 0; i < this.capacity; i++) {
            if (this.keys[i] != null)
                temp.put(this.keys[i], this.values[i]); // Insert existing items into temp
        }
        this.keys = temp.keys;
        this.values = temp.values;
        this.capacity = temp.capacity;
    }

    public void delete(Key key) {
        int hash = hash(key);
        while (keys[hash] != null) {
            if (keys[hash].compareTo(key) == 0) {
                keys[hash] = null;
                values[hash] = null;
                this.count--;

                // Re-insert the rest of the cluster so later lookups still find those entries.
                int deleteOffset = hash + 1;
                deleteOffset = deleteOffset % capacity;
                // Each re-put undoes the count-- just before it and may move the entry back into
                // the slot just emptied.
                while (keys[deleteOffset] != null) {
                    Key tempKey = keys[deleteOffset];
                    Value tempVal = values[deleteOffset];
                    keys[deleteOffset] = null;
                    values[deleteOffset] = null;
                    this.count--;
                    put(tempKey, tempVal);

                    deleteOffset++;
                    deleteOffset = deleteOffset % capacity;
                }
                hash = deleteOffset;

                // For example, capacity 64 shrinks to 32 when the count drops to 8.
                if (this.count > 0 && this.count == capacity / 8) {
                    resize(capacity / 2);
                }

            }
            hash++;
            hash = hash % capacity;
        }
    }

    public Value get(Key key) {
        int hash = hash(key);
        while (keys[hash] != null) {
            if (key.compareTo(keys[hash]) == 0)
                return values[hash];
            hash++;
            hash %= capacity;
        }
        return null;
    }

    public void put(Key key, Value value) {

        // Checked on every put, updates included: with capacity 16, the call made while count is
        // 13 doubles the table to 32 first.
        if (this.count >= this.capacity * 0.80) {
            resize(this.capacity * 2);
        }

        int hash = hash(key);
        while (keys[hash] != null) {
            if (key.compareTo(keys[hash]) == 0) {
                values[hash] = value;
                return;
            }
            hash++;
            hash %= capacity;
        }
        keys[hash] = key;
        values[hash] = value;
        this.count++;
    }

}
