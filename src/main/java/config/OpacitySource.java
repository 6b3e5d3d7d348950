/*
 * Interface for anything that can report an opacity as an int.
 */
package config;

public interface OpacitySource {

	int getOpacity();
}
