/*
 * Declares one generic call entry point taking any number of arguments and returning R.
 */
package brivavik.thorndemastedrake;

public interface KCallable<R> extends KAnnotatedElement {
    R call(Object... args);
}
