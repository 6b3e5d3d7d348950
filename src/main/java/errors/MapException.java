/*
 * Abstract checked base for the map exceptions, with constructors taking nothing, a message, or a
 * message and a cause.
 */
package errors;

abstract public class MapException extends Exception {
    public MapException() {
    }

    public MapException(String detailMessage) {
        super(detailMessage);
    }

    public MapException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
