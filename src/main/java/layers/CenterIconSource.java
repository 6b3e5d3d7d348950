package layers;

/**
 * Gives the icon drawn at a local radar's center.
 */
public interface CenterIconSource {

    int getIconResId();
}
