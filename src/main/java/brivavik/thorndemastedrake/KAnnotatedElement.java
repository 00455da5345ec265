package brivavik.thorndemastedrake;

/**
 * No members; Tropic and Generation extend it, so both are Coffee.
 */
public interface KAnnotatedElement {
}
