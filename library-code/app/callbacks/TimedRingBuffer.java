/*
 * Keeps one of several data shapes in five shared fields, and each constructor picks the variant
 * and what keys, values, count and start mean. The poll methods treat keys as a long timestamp
 * array that runs parallel to a circular values array. In that case start is the head slot and
 * count is the number of queued entries. The other constructors reuse the same fields for vertex
 * and texture data, for a converted copy of that data, and for attribute-driven setup.
 */
package app.callbacks;

import android.content.res.TypedArray;
import android.util.SparseArray;

import j3.q_2;

/**
 * Library members (Media3 TimedValueQueue poll/popFirst, Projection.SubMesh and
 * ProjectionRenderer.MeshData constructors, Material EndIconDelegates, an unidentified array
 * holder) kept beside the app's TimedRingBuffer; they don't compile against the real libraries,
 * so they are kept here, not compiled. The PIN callback and the ring-buffer members that compile
 * stay in src/main/java.
 */
public final class TimedRingBuffer {
    public final int variant;
    public Object keys;
    public Object values;
    public int count;
    public int start;

    /**
     * Pops from the head while entries are not newer than timestamp and returns the last one
     * popped, or null if none was popped. When onlyOlder is false, one newer entry is also taken
     * if it is strictly closer. With keys 10, 20, 30: timestamp 22 pops 10 and 20, then stops at
     * 30 because 8 >= 2. Timestamp 29 pops all three because 1 < 9.
     */
    public Object poll(long timestamp, boolean onlyOlder) {
        Object result = null;
        long previousDelta = Long.MAX_VALUE;
        while (this.count > 0) {
            long delta = timestamp - ((long[]) this.keys)[this.start];
            if (delta < 0L && (onlyOlder || -delta >= previousDelta)) {
                break;
            }
            result = popFirst();
            previousDelta = delta;
        }
        return result;
    }

    public synchronized Object pollFirst() {
        return this.count == 0 ? null : popFirst();
    }

    /**
     * Returns the newest entry at or before timestamp and drops the older ones; returns null when
     * the head is already newer.
     */
    public synchronized Object pollFloor(long timestamp) {
        return poll(timestamp, true);
    }

    public Object popFirst() {
        o1.d_2.g(this.count > 0);
        Object[] valueArray = (Object[]) this.values;
        int first = this.start;
        Object value = valueArray[first];
        // Clearing the slot stops the array from keeping a reference to the removed value.
        valueArray[first] = null;
        // The head wraps around: with length 4 and start 3, the new start is 0.
        this.start = (first + 1) % valueArray.length;
        this.count--;
        return value;
    }

    /**
     * The id goes in start, vertices in keys, texture coordinates in values and mode in count; for
     * example, 6 vertex floats need 4 texture floats.
     */
    public TimedRingBuffer(int id, float[] vertices, float[] textureCoords, int mode) {
        this.variant = 6;
        this.start = id;
        // three vertex coordinates for every two texture coordinates
        o1.d_2.b(vertices.length * 2L == textureCoords.length * 3L);
        this.keys = vertices;
        this.values = textureCoords;
        this.count = mode;
    }

    public TimedRingBuffer(TimedRingBuffer source) {
        this.variant = 7;
        float[] vertices = (float[]) source.keys;
        // Each vertex has three coordinates, so start holds the vertex count.
        this.start = vertices.length / 3;
        this.keys = o1.b_2.e(vertices);
        this.values = o1.b_2.e((float[]) source.values);
        int mode = source.count;
        // Maps the source mode: 1 becomes 5, 2 becomes 6, and any other value becomes 4.
        if (mode != 1) {
            if (mode != 2) {
                this.count = 4;
            } else {
                this.count = 6;
            }
        } else {
            this.count = 5;
        }
    }

    public TimedRingBuffer(p7.m_2 owner, ad.a_2 attributes) {
        this.variant = 8;
        this.keys = new SparseArray<>();
        this.values = owner;
        TypedArray typedArray = (TypedArray) attributes.m;
        // getResourceId yields 0 when the attribute is not set.
        this.start = typedArray.getResourceId(28, 0);
        this.count = typedArray.getResourceId(53, 0);
    }

    public TimedRingBuffer(int capacity) {
        this.variant = 4;
        // Only the keys array is sized here; values stays null and start stays 0.
        this.keys = new q_2[capacity];
        this.count = 0;
    }
}
