package prilatia.net.optixapp.persistence;

import android.os.SystemClock;

import io.reactivex.FlowableTransformer;

/**
 * Base of the stores held in memory: holders of one object each, served while they are fresh.
 */
public abstract class InMemoryCache {

    /**
     * Holds at most one object.
     */
    public interface Optional<T> {
        void setObject(T object);

        T getObject();

        /**
         * @return true when an object is held and may still be served
         */
        boolean isPresent();
    }

    /**
     * Serves its object for maxAgeMillis after it was set, timed by SystemClock.elapsedRealtime().
     */
    public static class TimestampedOptional<T> implements Optional<T> {
        private final long maxAgeMillis;
        private T object;
        private long setAtMillis;

        public TimestampedOptional(long maxAgeMillis) {
            this.maxAgeMillis = maxAgeMillis;
        }

        @Override
        public void setObject(T object) {
            this.object = object;
            this.setAtMillis = SystemClock.elapsedRealtime();
        }

        @Override
        public T getObject() {
            return object;
        }

        @Override
        public boolean isPresent() {
            return object != null && SystemClock.elapsedRealtime() - setAtMillis <= maxAgeMillis;
        }
    }

    /**
     * Turns holders into their objects, and empty or stale holders into nothing.
     */
    public static <T> FlowableTransformer<Optional<T>, T> filterStaleObjects() {
        return upstream -> upstream.filter(Optional::isPresent).map(Optional::getObject);
    }
}
