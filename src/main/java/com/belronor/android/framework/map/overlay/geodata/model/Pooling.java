/*
 * Bounded object pools built from a factory that creates, resets and names instances. BoundedPool
 * keeps idle instances in a stack, so acquire() returns the most recently released one and creates
 * a new one only when none is idle. Access to the idle stack is synchronized on the pool. After
 * dispose() the pool still creates instances but keeps none.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

import java.util.ArrayDeque;

/**
 * Object pools: acquire() reuses a released instance or creates one; release() resets an
 * instance and keeps it while the pool has room.
 */
public final class Pooling {

    private Pooling() {
    }

    public interface ObjectPool<T> {

        T acquire();

        void release(T item);

        boolean isFull();

        /**
         * Drops the idle instances.
         */
        void clear();

        void dispose();

        boolean isDisposed();
    }

    public interface ObjectPoolFactory<T> {

        T createInstance();

        void resetInstance(T item);

        String getPoolName();
    }

    public static final class ObjectPools {

        private ObjectPools() {
        }

        public static <T> ObjectPool<T> newPool(int capacity, ObjectPoolFactory<T> factory) {
            return new BoundedPool<>(capacity, factory);
        }
    }

    private static final class BoundedPool<T> implements ObjectPool<T> {

        private final int capacity;
        private final ObjectPoolFactory<T> factory;
        private final ArrayDeque<T> idle = new ArrayDeque<>();
        private boolean disposed;

        BoundedPool(int capacity, ObjectPoolFactory<T> factory) {
            this.capacity = capacity;
            this.factory = factory;
        }

        @Override
        public synchronized T acquire() {
            T item = idle.poll();
            return item != null ? item : factory.createInstance();
        }

        @Override
        public void release(T item) {
            // The reset runs before the keep check, so an instance dropped for lack of room or
            // after dispose() is still reset.
            factory.resetInstance(item);
            synchronized (this) {
                // The contains() check stops one instance from sitting idle twice and being handed
                // to two callers; a capacity of 0 keeps nothing.
                if (!disposed && idle.size() < capacity && !idle.contains(item)) {
                    idle.push(item);
                }
            }
        }

        @Override
        public synchronized boolean isFull() {
            // Counts idle instances only; acquired instances are not tracked.
            return idle.size() >= capacity;
        }

        @Override
        public synchronized void clear() {
            idle.clear();
        }

        @Override
        public synchronized void dispose() {
            idle.clear();
            disposed = true;
        }

        @Override
        public synchronized boolean isDisposed() {
            return disposed;
        }

        @Override
        public String toString() {
            return factory.getPoolName();
        }
    }
}
