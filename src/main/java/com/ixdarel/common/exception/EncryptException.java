/*
 * Checked exception through which the encryption helpers report failures as a message only.
 */
package com.ixdarel.common.exception;

public class EncryptException extends Exception {
    
    public EncryptException (String message) {
        super(message);
    }
}
