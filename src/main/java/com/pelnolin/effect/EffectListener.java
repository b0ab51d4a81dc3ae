/*
 * Receives the effect that finished, so one listener can serve many effects.
 */
package com.pelnolin.effect;

public interface EffectListener {
	void onFinish(IEffect effect);
}
