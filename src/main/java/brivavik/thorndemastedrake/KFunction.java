/*
 * Ties KCallable and kotlin.Function to the same R, so implementers must still provide call.
 */
package brivavik.thorndemastedrake;

public interface KFunction<R> extends KCallable<R>, kotlin.Function<R> {


}
