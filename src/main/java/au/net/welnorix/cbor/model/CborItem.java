package au.net.welnorix.cbor.model;

/**
 * Base of every CBOR data item. An item may carry one tag (RFC 8949 major type 6); null means none.
 */
public abstract class CborItem {

    private Long tag;

    public Long getTag() {
        return tag;
    }

    public void setTag(Long tag) {
        this.tag = tag;
    }

    /**
     * Multi-line rendering, nested items indented by the given number of spaces per level.
     */
    public String toString(int indent) {
        StringBuilder sb = new StringBuilder();
        print(sb, indent, 0);
        return sb.toString();
    }

    void print(StringBuilder sb, int indent, int level) {
        if (tag != null) sb.append(tag).append('(');
        printValue(sb, indent, level);
        if (tag != null) sb.append(')');
    }

    void printValue(StringBuilder sb, int indent, int level) {
        sb.append(this);
    }

    static void newLine(StringBuilder sb, int indent, int level) {
        sb.append('\n');
        for (int i = 0; i < indent * level; i++) sb.append(' ');
    }
}
