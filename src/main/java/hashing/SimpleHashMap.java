/*
 * Maps int keys to objects with separate chaining: each bucket holds a singly linked list of Entry
 * nodes, and new entries are prepended. put replaces the value of an existing key or adds a new
 * entry, growing the table through rehash once count reaches threshold.
 */
package hashing;

public class SimpleHashMap {
    private int count;
    private float loadFactor;
    private Entry[] table;
    private int threshold;

    public SimpleHashMap() {
        this(20, 0.75F);
    }

    public SimpleHashMap(int capacity, float loadFactor) {
        if (capacity < 0) {
            throw new IllegalArgumentException("Illegal Capacity: "+
                    capacity);
        }
        if (loadFactor <= 0) {
            throw new IllegalArgumentException("Illegal Load: "+loadFactor);
        }
        // Capacity 0 becomes 1 so the modulo never divides by zero; the threshold is then (int)(1
        // × 0.75) = 0, so the first new key rehashes to 3.
        if (capacity == 0)
            capacity = 1;

        this.loadFactor = loadFactor;
        table = new Entry[capacity];
        threshold = (int)(capacity * loadFactor);
    }

    protected void rehash() {
        int oldCapacity = table.length;
        Entry oldMap[] = table;

        // For example, 20 becomes 41, with threshold (int)(41 × 0.75) = 30.
        int newCapacity = oldCapacity * 2 + 1;

        Entry newMap[] = new Entry[newCapacity];

        threshold = (int)(newCapacity * loadFactor);
        table = newMap;

        // Walks the old buckets from last to first, prepending into the new buckets, so chain
        // order can change.
        for (int i = oldCapacity ; i-- > 0 ;) {
            for (Entry old = oldMap[i] ; old != null ; ) {
                Entry e = old;
                old = old.next;

                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newMap[index];
                newMap[index] = e;
            }
        }
    }

    public Object put(int key, Object value) {
        // Hash the key
        Entry[] tab = table;
        // Masking clears the sign bit so the index is never negative: key -1 gives 2147483647,
        // which modulo 20 is 7.
        int hash = key & 0x7FFFFFFF;
        int index = hash % tab.length;

        for (Entry e = tab[index] ; e != null ; e = e.next) {
            // The stored hash is the key itself, because both Entry arguments are key, so this
            // compares keys.
            if (e.hash == key) {
                Object old = e.value;
                e.value = value;
                return old;
            }
        }

        // Checked before inserting: with the defaults 20 and 0.75, the 16th new key (count 15)
        // triggers a rehash, while replacing an existing key never does.
        if (count >= threshold) {
            // Rehash the table if the threshold is exceeded
            rehash();

            tab = table;
            index = hash % tab.length;
        }

        // Creates the new entry.
        tab[index] = new Entry(key, key, value, tab[index]);
        count++;
        return null;
    }

    private static class Entry {
        public final int hash;
        public int key;
        public Object value;
        public Entry next;

        protected Entry(int hash, int key, Object value, Entry next) {
            this.hash = hash;
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }
}
