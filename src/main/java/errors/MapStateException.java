/*
 * Concrete map exception built from a message, with or without a cause; it has no no-argument
 * constructor.
 */
package errors;

public class MapStateException extends MapException {
    public MapStateException(String detailMessage) {
        super(detailMessage);
    }

    public MapStateException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
