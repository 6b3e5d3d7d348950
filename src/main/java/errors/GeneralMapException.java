/*
 * Concrete map exception built with no message or cause.
 */
package errors;

public class GeneralMapException extends MapException {
}
