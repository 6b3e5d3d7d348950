package feature;

/**
 * A feature identified by a key, with an on or off state.
 */
public interface Feature {

    /**
     * 
     * @return feature key
     */
    String getKey();

    /**
     * 
     * @return if feature is marked as enabled
     */
    boolean isEnabled();

}
