/*
 * Empty common base for effects, making each effect a GameObject.
 */
package com.pelnolin.effect;

import frame.ott.game.GameObject;

public abstract class IEffect extends GameObject {
	
}
