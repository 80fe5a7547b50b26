package app.common;

/**
 * Empty marker interface with no methods, so implementing it adds no behavior.
 */
public interface SelectionMarker {
}
