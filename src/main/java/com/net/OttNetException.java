/*
 * A checked exception that carries only a message and no cause.
 */
package com.net;

public class OttNetException extends Exception {

    public OttNetException(String message) {
        super(message);
    }
}
