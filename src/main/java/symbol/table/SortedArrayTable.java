package symbol.table;

/**
 * keys[0..count) stay in ascending order, with each value at its key's index. Slots from count
 * onward are unused.
 */
public class SortedArrayTable<Key extends Comparable<Key>, Value> extends SymbolTable<Key, Value> {

    // Array of key-value pairs
    private Key[] keys;
    private Value[] values;

    // Count of elements put in array
    private int count;

    @SuppressWarnings("unchecked")
    public SortedArrayTable(int capacity) {
        keys = (Key[]) new Comparable[capacity];
        values = (Value[]) new Object[capacity];
        count = 0;
    }

    /**
     * capacity must be at least count, or the copy runs past the new arrays.
     */
    public void resize(int capacity)
    {
        Key[] temp_keys = (Key[])new Comparable[capacity];
        Value[] temp_values = (Value[])new Object[capacity];

        for (int i = 0; i < count; i++)
        {
            temp_keys[i] = keys[i];
            temp_values[i] = values[i];
        }

        keys = temp_keys;
        values = temp_values;
    }

    public Key select(int value){
        return null;
    }

    /**
     * Returns the key's index when it is present, otherwise the number of smaller keys, which is
     * its insert position. Example: with keys {2, 5, 9}, rank(6) is 2 and rank(10) is 3, equal to
     * count.
     */
    public int rank(Key value){
        int lo = 0, hi = count - 1;
        while (lo <= hi)
        {
            // Range dome here is lo-hi
            int mid = lo + (hi - lo) / 2;
            int cmp = value.compareTo(keys[mid]); // Pay mind that keys[mid] is Comparable<Key>
            if (cmp > 0)
            {
                lo = mid + 1;
                continue;
            }
            if (cmp < 0)
            {
                hi = mid - 1;
                continue;
            }
            return mid;
        }
        return lo;
    }

    @Override
    public void put(Key key, Value value)
    {
        // Check if value is null. If it is, just delete the key in the symbol table.
        if (value == null)
        {
            delete(key);
            return;
        }
        // Binary search the array to place the key and value in the proper position and keep the array sorted.
        int insert_pos = rank(key);
    
        // rank can return count, so the bound is checked before keys is read.
        if (insert_pos < count && this.keys[insert_pos].compareTo(key) == 0)
        {
            values[insert_pos] = value;
            return;
        }
        if (count == this.keys.length)
        {
            resize(count * 2);
        }
        // Shift every place from count to insert_pos
        for (int i = count; i > insert_pos; i--)
        {
            this.keys[i] = this.keys[i-1];
            // At index i, values[i]. That is why we put values[i-1] at this index. It will
            // be shifted forward one position so that this position is clean for the key
            // about to be placed at insert_pos.
            this.values[i] = this.values[i-1];
        }
        this.keys[insert_pos] = key;
        this.values[insert_pos] = value;
        count += 1;
    }

    @Override
    public Value get(Key key)
    {
        if(count == 0){return null;}
        int insert_pos = rank(key);
        if (insert_pos < count && this.keys[insert_pos].compareTo(key) == 0)
        {
            return this.values[insert_pos];
        }
        return null;
    }

    @Override
    public Value delete(Key key){
        // Delete the key and shift the following entries left
        if (key == null){return null;};
        // Find index of key
        int index = rank(key);
        if (index >= count || key.compareTo(keys[index]) != 0)
        {
            return null;
        }
        if(index == count){return null;}
        Value value = values[index];
        // move keys and values one place forward to the left
        for (int i = index; i < count - 1; i++) {
            keys[i] = keys[i + 1];
            values[i] = values[i + 1];
        }
        count--;
        // Halving at a quarter full leaves the table half full, so the next put or delete does not
        // resize at once. Example: capacity 16 and count 4 give capacity 8.
        if(count > 0 && count == keys.length / 4){
            resize(keys.length / 2);
        }
        return value;
    }

    public int size(){
        return count;
    }
}
