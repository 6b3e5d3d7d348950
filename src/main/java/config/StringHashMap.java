/*
 * Named HashMap type whose keys and values are both strings.
 */
package config;

import java.util.HashMap;

@SuppressWarnings("serial")
public class StringHashMap extends HashMap<String, String> {

}
