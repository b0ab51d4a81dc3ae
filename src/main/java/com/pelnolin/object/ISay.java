/*
 * Marker interface with no members for implementers to provide.
 */
package com.pelnolin.object;

public interface ISay {
}
