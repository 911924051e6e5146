package app.request;

/**
 * Handed to a RequestBuilder by its caller; the builder's implementation decides when to call it.
 */
public interface RequestListener {
}
