/*
 * Factory that returns a new SerialSub, typed as Serial, on each call.
 */
package com.valletix.n_life;

public class BaseApplication {
    public static Serial getInstance(){
        return new SerialSub();
    }
}
