/*
 * Receives the TextureSprite that reports it finished; FrameEffect passes this call on.
 */
package com.pelnolin.effect;

import com.pelnolin.object.TextureSprite;

public interface SpriteListener {
	void OnFinish(TextureSprite ts);
}
