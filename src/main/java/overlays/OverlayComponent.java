package overlays;

import config.Component;

/**
 * Overlay settings component of the map.
 */
public interface OverlayComponent extends Component {
}
