package app.base;

/**
 * Interface for marker classes.
 */
public interface Marker {
}
