package device;

import config.Component;

/**
 * Identity of this device and app for the map service.
 */
public interface DeviceComponent extends Component {

    String getDeviceId();

    String getAppVersion();
}
