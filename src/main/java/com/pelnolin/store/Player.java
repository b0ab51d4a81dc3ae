/*
 * Holds the character's sex and converts it to and from a saved int by enum ordinal.
 */
package com.pelnolin.store;

/**
 * The player's character.
 */
public class Player {

    public enum Sex {
        Man, Woman
    }

    private Sex sex = Sex.Man;

    public Sex getSex() {
        return sex;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    /**
     * The saved form: 0 Man, 1 Woman.
     */
    public void setSex(int sex) {
        // An int outside 0..1 throws ArrayIndexOutOfBoundsException.
        this.sex = Sex.values()[sex];
    }

    public int getSexToInt() {
        return sex.ordinal();
    }
}
