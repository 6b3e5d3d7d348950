package config;

/**
 * Marker of the settings components that a ComponentHost hands out by type.
 */
public interface Component {
}
