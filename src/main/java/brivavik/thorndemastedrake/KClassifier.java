/*
 * Empty marker interface; KClass extends it, so every KClass is a KClassifier.
 */
package brivavik.thorndemastedrake;

public interface KClassifier {
}
