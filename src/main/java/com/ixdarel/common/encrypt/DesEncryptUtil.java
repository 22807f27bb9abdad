/*
 * Encrypts and decrypts byte arrays with the JDK "DES" cipher, which uses the provider's default
 * mode and padding. Ciphertext leaves encrypt as Base64 bytes, and decrypt Base64-decodes before
 * decrypting, so encrypt's output feeds decrypt directly.
 */
package com.ixdarel.common.encrypt;

import com.ixdarel.common.exception.EncryptException;

import java.io.File;
import java.security.Key;
import java.util.Base64;

import javax.crypto.Cipher;

public class DesEncryptUtil {
	
	public static byte[] encrypt(final Key key, final byte[] src) throws EncryptException {
		
		try {
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			
			return Base64.getEncoder().encode(cipher.doFinal(src));
		} catch ( Exception e ) {
			// Only the message is kept, so the original exception and its stack trace are lost.
			throw new EncryptException(e.getMessage());
		}
	}
	
	public static byte[] decrypt(final Key key, final byte[] encryptData) throws EncryptException {
		
		try {
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			
			// Input that is not valid Base64 throws IllegalArgumentException here, which is also
			// rethrown as EncryptException.
			return cipher.doFinal(Base64.getDecoder().decode(encryptData));
		} catch ( Exception e ) {
			throw new EncryptException(e.getMessage());
		}
	}
	
	public static Key readKeyFromFile(final File file) throws EncryptException {
		
		return RSAEncryptUtil.readPubKeyFormFile(file);
	}
	
}
