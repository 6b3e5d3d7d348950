package ui;

import config.Component;

/**
 * UI settings component of the map.
 */
public interface UiComponent extends Component {
}
