/*
 * Component that answers whether the feature with a given key is enabled.
 */
package feature;

import config.Component;

public interface FeatureRegistry extends Component {

    boolean isEnabled(String key);

}
