/*
 * Plain holder of one item's fields, with no behaviour.
 */
package unnamed;

public final class ItemData {
    public byte kind;
    public byte level;
    public byte slot;
    public boolean locked;
    public boolean visible;
    public int count;
    public String label;
}
