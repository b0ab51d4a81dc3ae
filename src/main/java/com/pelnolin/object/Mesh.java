/*
 * Holds an array of Vector2 points for subclasses; no behaviour.
 */
package com.pelnolin.object;

import frame.ott.game.core.geom.Vector2;

public class Mesh {

	protected Vector2[] point;

}
