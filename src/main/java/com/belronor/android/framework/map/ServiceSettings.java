/*
 * Holds service endpoint settings read from configuration XML: the services URL, the service ID
 * and a short-phrase flag. The inner parser collects values into its own fields while parsing. It
 * copies them into the outer settings only in apply(), so the three outer values change together.
 */
package com.belronor.android.framework.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.sax.Element;
import android.sax.TextElementListener;

import org.xml.sax.Attributes;

import config.ComponentHost;
import service.ServiceComponent;
import utils.DateParser;

class ServiceSettings extends BaseSettings implements ServiceComponent {
    private String servicesUrl;
    private String serviceId;
    private boolean useShortPhrase;

    ServiceSettings(Context context, ComponentHost host, SharedPreferences preferences) {
        super(context, host, preferences);
    }
    
    @Override
    public String getServicesUrl() {
        return servicesUrl;
    }

    @Override
    public SettingsParserPart createParser() {
        return new ServiceSettingsParser();
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    /**
     * Staged fields keep their values while an element is absent, so a later document without
     * ServicesURL leaves an earlier parsed value in place until apply copies it.
     */
    protected class ServiceSettingsParser extends ElementParser<String> {

        private String servicesUrl;
        private String serviceId;
        private boolean useShortPhrase;
        
        private void setupListeners(Element root) {
            
            root.getChild("ServicesURL").setTextElementListener(new TextElementListener() {
                
                @Override
                public void start(Attributes attrs) {
                    servicesUrl = null;
                }
                
                @Override
                public void end(String body) {
                    // The text is suffixed with "/200904-01/", so a body of "base" becomes
                    // "base/200904-01/"; an existing trailing slash is not checked.
                    servicesUrl = body + "/200904-01/";
                }
            });
            
            // ServiceID and UseShortPhrase are both read from under XMLService.
            Element service = root.getChild("XMLService");
            
            service.getChild("ServiceID").setTextElementListener(new TextElementListener() {
                
                @Override
                public void start(Attributes attrs) {
                    serviceId = null;
                }
                
                @Override
                public void end(String body) {
                    serviceId = body;
                }
            });
            
            service.getChild("UseShortPhrase").setTextElementListener(new TextElementListener() {
                
                @Override
                public void start(Attributes attrs) {
                    useShortPhrase = false;
                }
                
                @Override
                public void end(String body) {
                    useShortPhrase = DateParser.parseBoolean(body);
                }
            });
        }
        
        @Override
        protected void parseElement(Element root) {
            setupListeners(root);
        }

        /**
         * Copies all three staged values to the outer instance, overwriting them even when an
         * element was never seen and the value is still null or false.
         */
        @Override
        public void apply() {
            ServiceSettings.this.serviceId = serviceId;
            ServiceSettings.this.servicesUrl = servicesUrl;
            ServiceSettings.this.useShortPhrase = useShortPhrase;
        }
    }
}
