/*
 * Holds EMPTY, a null constant typed as the nested Placeholder, which extends Logger.
 */
package config;

import logging.Logger;

public class Defaults {

    public static final Placeholder EMPTY = null;

    public static class Placeholder extends Logger {

    }

}
