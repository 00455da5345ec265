package brivavik.thorndemastedrake;

/**
 * Adds no members; the type parameter R feeds both parents.
 */
public interface Commerce<R> extends Tropic<R>, kotlin.Function<R> {


}
