/*
 * A checked exception that carries only a message, which it passes straight to Exception.
 */
package com.tencent.sportsgames.error;

public class DefinedError extends Exception {
    public DefinedError(String msg) {
        super(msg);
    }
}
