/*
 * Shows a two-option sex picker: two portraits and a SelectBox highlight that the left and right
 * keys move between. Confirming stores Man for option 0 and Woman otherwise on GameInfo.player,
 * then opens MainEngage as a new popping.
 */
package com.bravirio;

import com.pelnolin.info.GameInfo;
import com.pelnolin.object.Mask;
import com.pelnolin.object.SelectBox;
import com.pelnolin.store.Player;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.IKey;

/**
 * 性别选择类
 */
public class Character extends IPopping implements IKey {
    /**
     * 0 for the left portrait, 1 for the right; KeyDown reads it on confirm.
     */
    private int selectId;
    SelectBox selectBox;

    @Override
    public void LoadLocal() {
        add(new Mask());
        add(new OttSprite("assets/bravirio/character_boy.png", 160, 67));
        add(new OttSprite("assets/bravirio/character_girl.png", 726, 67));
        add(selectBox = new SelectBox());
        // Must come after selectBox is assigned, since setSelect moves that box's rect.
        setSelect(0);
    }

    @Override
    public void KeyDown(int KeyValue) {
        switch (KeyValue) {
            // KEY_LEFT picks the first option, KEY_RIGHT the second, and KEY_OK confirms.
            case KEY_LEFT:
                setSelect(0);
                break;
            case KEY_RIGHT:
                setSelect(1);
                break;
            case KEY_OK:
                if (selectId == 0)
                    GameInfo.player.setSex(Player.Sex.Man);
                else
                    GameInfo.player.setSex(Player.Sex.Woman);
                addPopping(new MainEngage());
                break;
        }
    }

    public void setSelect(int value) {
        this.selectId = value;
        // Highlight x is 221 for option 0 and 221 + 547 = 768 for option 1, under the portraits
        // drawn at x 160 and 726.
        selectBox.getRect().set(221 + value * 547, 581, 205, 72);
    }
}
