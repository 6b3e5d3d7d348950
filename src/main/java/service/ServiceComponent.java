package service;

import config.Component;

/**
 * The map web service endpoint.
 */
public interface ServiceComponent extends Component {

    String getServicesUrl();

    String getServiceId();
}
