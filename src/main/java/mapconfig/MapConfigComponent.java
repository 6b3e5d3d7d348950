package mapconfig;

import config.Component;

/**
 * Values stored for each map layer, by layer id.
 */
public interface MapConfigComponent extends Component {

    String getValue(String layerId);
}
