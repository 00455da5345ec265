package brivavik.thorndemastedrake;

/**
 * No members; KCallable and KClass extend it, so both are KAnnotatedElement.
 */
public interface KAnnotatedElement {
}
