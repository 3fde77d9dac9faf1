/*
 * Keeps keys in an unbalanced binary search tree where each node records how many nodes its
 * subtree holds, so size reads the root's count. put, delete and deleteKey call contains2 first to
 * learn whether the tree will change, then walk from the root and adjust the count of every node
 * on the path. delete fills the gap with joinChildren and deleteKey with replaceWithSuccessor;
 * each returns the node to link into the removed node's parent.
 */
package symbol.table;

public class BinarySearchTree<Key extends Comparable<Key>, Value> extends SymbolTable<Key, Value> {

    private Node root;

    /**
     * Node state is reached through static accessors that take the node explicitly; size counts
     * the node and all its descendants.
     */
    public static class Node {
        private Comparable key;
        private Object value;
        private int size;
        private Node left;
        private Node right;

        public Node(Comparable argKey, Object argValue, int nodeCount) {
            key = argKey;
            value = argValue;
            size = nodeCount;
        }

        public static Comparable getKey(Node node) {
            return node.key;
        }

        public static Object getValue(Node node) {
            return node.value;
        }

        public static Object setValue(Node node, Object val) {
            node.value = val;
            return node.value;
        }

        public static int getSize(Node node) {
            return node.size;
        }

        public static int setSize(Node node, int nSize) {
            node.size = nSize;
            return node.size;
        }

        public static int decrementSize(Node node) {
            return node.size--;
        }

        public static Node getLeft(Node node) {
            return node.left;
        }

        public static Node setLeft(Node node, Node left) {
            node.left = left;
            return node.left;
        }

        public static Node getRight(Node node) {
            return node.right;
        }

        public static Node setRight(Node node, Node right) {
            node.right = right;
            return node.right;
        }
    }

    /**
     * With two children, the largest node n of x's left subtree is unlinked and takes x's
     * children; each node passed on the way loses one from its size. Example: if x's left child L
     * has only a right child M, L drops by one, M's left subtree moves under L, M takes L and x's
     * right child, and M's size becomes size(L) + size(right) + 1.
     */
    private Node replaceWithSuccessor(Node x) {
        if (Node.getRight(x) == null)
            return Node.getLeft(x);
        if (Node.getLeft(x) == null)
            return Node.getRight(x);
        Node n = Node.getLeft(x);
        Node p = x;
        while (Node.getRight(n) != null) {
            Node.decrementSize(n);
            p = n;
            n = Node.getRight(n);
        }
        if (p != x)
            Node.setRight(p, Node.getLeft(n));
        Node.setRight(n, Node.getRight(x));
        // When n is x's own left child it keeps its own left subtree, since linking x's left would
        // point n at itself.
        Node.setLeft(n, (Node.getLeft(x) == n) ? Node.getLeft(n) : Node.getLeft(x));
        Node.setSize(n, nodeSize(Node.getLeft(n)) + nodeSize(Node.getRight(n)) + 1);
        return n;
    }

    public Value deleteKey(Key key) {
        // The key is known to be present, so every decrement on the way down matches a real
        // removal.
        if (!contains2(key))
            return null;
        Node x = root;
        Node parent = x;
        while (true) {
            Node.decrementSize(x);
            int cmp = Node.getKey(x).compareTo(key);
            if (cmp > 0) {
                parent = x;
                x = Node.getLeft(x);
                continue;
            }
            if (cmp < 0) {
                parent = x;
                x = Node.getRight(x);
                continue;
            }
            Object val = Node.getValue(x);
            // parent is updated before each step down, so when x is not the root it is the removed
            // node's parent.
            if (x == root)
                root = replaceWithSuccessor(x);
            else if (Node.getLeft(parent) != null && Node.getLeft(parent) == x)
                Node.setLeft(parent, replaceWithSuccessor(x));
            else
                Node.setRight(parent, replaceWithSuccessor(x));

            return (Value) val;
        }
    }

    /**
     * Drops h: its left child becomes the new subtree root and h's right subtree hangs off the
     * rightmost node of the left one, which keeps the order because every left key is smaller than
     * every right key.
     */
    public Node joinChildren(Node h) {
        if (Node.getRight(h) == null)
            return Node.getLeft(h);
        if (Node.getLeft(h) == null)
            return Node.getRight(h);
        /*
         * The left child of h becomes the root of the joined subtree.
         */
        Node x = Node.getLeft(h);
        /*
         * Walk to the rightmost node of the left branch of h,
         * adding the size of the right branch on the way.
         */
        while (Node.getRight(x) != null) {
            x = Node.getRight(x);
            // Each node below the left child on that right spine gains the whole right subtree;
            // the left child itself is adjusted after the loop.
            Node.setSize(x, Node.getSize(x) + nodeSize(Node.getRight(h)));
        }
        /*
         * Append right branch.
         */
        Node.setRight(x, Node.getRight(h));
        /*
         * Add the size of the right branch to the new subtree root.
         */
        Node n = Node.getLeft(h);
        Node.setSize(n, Node.getSize(n) + nodeSize(Node.getRight(h)));
        return Node.getLeft(h);
    }

    public BinarySearchTree() {

    }

    @Override
    public void put(Key key, Value val) {
        if (key == null)
            return;
        if (root == null) {
            root = new Node(key, val, 1);
            return;
        }
        // s is 1 only for a new key, so replacing a value leaves every count unchanged.
        int s = !contains2(key) ? 1 : 0;
        Node x = root;
        while (true) {
            int cmp = Node.getKey(x).compareTo(key);
            if (cmp == 0) {
                Node.setValue(x, val);
                return;
            }
            if (cmp > 0) {
                Node.setSize(x, Node.getSize(x) + s);
                // The new leaf starts at size 1 and is visited next; that pass hits cmp == 0,
                // stores the value again and returns without adding s.
                if (Node.getLeft(x) == null)
                    Node.setLeft(x, new Node(key, val, 1));
                x = Node.getLeft(x);
                continue;
            }
            if (cmp < 0) {
                Node.setSize(x, Node.getSize(x) + s);
                if (Node.getRight(x) == null)
                    Node.setRight(x, new Node(key, val, 1));
                x = Node.getRight(x);
            }
        }
    }

    @Override
    public Value get(Key key) {
        // A missing key, a null key and a key stored with a null value all give null.
        if (key == null)
            return null;

        Node x = root;
        while (x != null) {
            int cmp = Node.getKey(x).compareTo(key);
            if (cmp > 0) {
                x = Node.getLeft(x);
                continue;
            }
            if (cmp < 0) {
                x = Node.getRight(x);
                continue;
            }
            // Obtained the value.
            return (Value) Node.getValue(x);
        }
        return null;
    }

    @Override
    public Value delete(Key key) {
        if (!contains2(key))
            return null;
        Node x = root;
        Node parent = x;
        while (true) {
            int cmp = Node.getKey(x).compareTo(key);
            if (cmp > 0) {
                Node.decrementSize(x);
                parent = x;
                x = Node.getLeft(x);
                continue;
            }
            if (cmp < 0) {
                Node.decrementSize(x);
                parent = x;
                x = Node.getRight(x);
                continue;
            }
            Object val = Node.getValue(x);
            if (x == root) {
                root = joinChildren(x);
            } // Which child is x?
            else if (Node.getLeft(parent) != null && Node.getLeft(parent) == x)
                Node.setLeft(parent, joinChildren(x));
            else
                Node.setRight(parent, joinChildren(x));

            return (Value) val;
        }
    }

    @Override
    public int size() {
        return nodeSize(root);
    }

    public int nodeSize(Node node) {
        if (node == null) {
            return 0;
        }
        return Node.getSize(node);
    }

    /**
     * Searches the structure rather than calling get, so unlike contains it finds keys whose value
     * is null.
     */
    public boolean contains2(Key val) {
        if (val == null)
            return false;
        Node x = root;
        while (x != null) {
            int cmp = Node.getKey(x).compareTo(val);
            if (cmp > 0) {
                x = Node.getLeft(x);
                continue;
            }
            if (cmp < 0) {
                x = Node.getRight(x);
                continue;
            }
            return true;
        }
        return false;
    }

    @Override
    public Key select(int i) {
        return null;
    }

    @Override
    public int rank(Key value) {
        return 0;
    }

}
