package utils;

/**
 * A mutable reference, for values shared between parser callbacks.
 */
public class Holder<T> {
    public T value;
}
