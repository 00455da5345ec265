/*
 * Marker type joining KClassifier and KAnnotatedElement; it declares no members of its own.
 */
package brivavik.thorndemastedrake;

public interface KClass<T> extends KClassifier, KAnnotatedElement {
}
