package symbol.table;

public abstract class SymbolTable<Key extends Comparable<Key>, Value> {
    public abstract void put(Key key, Value value);

    public abstract Value get(Key key);

    public abstract Value delete(Key key);

    public abstract int size();

    // Public method to check whether key exists in symbol table
    public boolean contains(Key key) {
        return get(key) != null;
    }

    // Public method to say whether symbol table has no elements
    public boolean isEmpty() {
        return size() == 0;
    }

    // The rank of a key tells you how many keys in the symbol table are
    // smaller than the provided key.
    public abstract int rank(Key key);

    // "Selects" the ith key in the table.
    public abstract Key select(int i);
}
