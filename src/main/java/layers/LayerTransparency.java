package layers;

import config.Transparency;

/**
 * Transparency of a layer: its kind (type id = Transparency ordinal) and amount.
 */
public class LayerTransparency {

    private Transparency type;
    private final int value;

    public LayerTransparency(Transparency type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getTypeId() {
        return type.ordinal();
    }

    public void setTypeId(int typeId) {
        this.type = Transparency.values()[typeId];
    }

    @Override
    public String toString() {
        return type + " " + value + " (alpha " + type.toAlpha(value) + ")";
    }
}
