/*
 * Encrypts and decrypts byte arrays of any length with RSA through the Bouncy Castle provider, and
 * loads keys stored as serialized Java objects. Encryption cuts the input into chunks of the
 * cipher's input block size and places each encrypted chunk in a fixed-size output slot.
 * Decryption walks the data in steps of the block size the cipher reports in decrypt mode. Each
 * failure becomes an EncryptException carrying the original message.
 */
package com.ixdarel.common.encrypt;

import com.ixdarel.common.exception.EncryptException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.security.Key;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class RSAEncryptUtil {
	
	public static byte[] encrypt(final Key key, final byte[] src) throws EncryptException {
		
		try {
			Cipher cipher = Cipher.getInstance("RSA", new BouncyCastleProvider());
		
			cipher.init(Cipher.ENCRYPT_MODE, key);

			int blocksize = cipher.getBlockSize();
			int outblocksize = cipher.getOutputSize(src.length);
			int leavedsize = src.length % blocksize;
			// Ceiling division: with a block size of 100, 250 bytes give 2 remainder 50, so 3
			// chunks.
			int blocknum = leavedsize == 0 ? src.length / blocksize : src.length / blocksize + 1;
			
			// Each chunk gets an outblocksize slot, so chunk i is written at offset i *
			// outblocksize.
			byte[] result = new byte[blocknum * outblocksize];
			
			for (int i = 0; i < blocknum; i++) {
				// The final chunk is passed with its exact remaining length; for 250 bytes and
				// block size 100, the third call encrypts bytes 200 to 249.
				if(src.length - blocksize * i > blocksize){
					cipher.doFinal(src, i * blocksize, blocksize, result, i * outblocksize);
				} else {
					cipher.doFinal(src, i * blocksize, src.length - i * blocksize, result, i * outblocksize);
				}
			}
	
			return result;
		} catch ( Exception e ) {
		    e.printStackTrace();
			throw new EncryptException(e.getMessage());
		}
	}
	
	public static byte[] decrypt(final Key key, final byte[] encryptData) throws EncryptException {
		
		try {
			Cipher cipher = Cipher.getInstance("RSA", new BouncyCastleProvider());
			cipher.init(Cipher.DECRYPT_MODE, key);
			int blocksize = cipher.getBlockSize();
			ByteArrayOutputStream bOutputStream = new ByteArrayOutputStream(64);
			
			// The loop stops once j * blocksize reaches the data length, and each call takes a
			// full blocksize slice, so the input length must be a multiple of blocksize.
			for (int j = 0; encryptData.length - j * blocksize > 0; j++){
				bOutputStream.write(cipher.doFinal(encryptData, j * blocksize, blocksize));
			}
			
			return bOutputStream.toByteArray();
		} catch ( Exception e ) {
			throw new EncryptException(e.getMessage());
		}
	}
	
	public static Key readPubKeyFormFile(final File file) throws EncryptException {
	    
	    FileInputStream fileInputStream = null;
	    ObjectInputStream objectInputStream = null;
	    
		try {
			fileInputStream = new FileInputStream(file);
			objectInputStream = new ObjectInputStream(fileInputStream);
			// The file must hold a serialized java.security.Key, such as the files GenerateRSAKey
			// writes.
			Key key = (Key) objectInputStream.readObject();
			fileInputStream.close();
			objectInputStream.close();
			
			return key;
		} catch ( Exception e ) {
			throw new EncryptException(e.getMessage());
		} finally {
		    try {
		        if (fileInputStream != null) {
		            fileInputStream.close();
		        }
		        if ( objectInputStream != null) {
		            objectInputStream.close();
		        }
		    } catch (Exception ex) {}
        }
	}
	
	/**
	 * Same steps as readPubKeyFormFile, except that a failure's stack trace is also printed.
	 */
	public static Key readPriKeyFormFile(final File file) throws EncryptException {
	    
		FileInputStream fileInputStream = null;
		ObjectInputStream objectInputStream = null;
		
		try {
			fileInputStream = new FileInputStream(file);
			objectInputStream = new ObjectInputStream(fileInputStream);
			Key key = (Key) objectInputStream.readObject();
			fileInputStream.close();
			objectInputStream.close();
			return key;
		} catch ( Exception e ) {
			e.printStackTrace();
			throw new EncryptException(e.getMessage());
		} finally {
			try {
				if (fileInputStream != null) {
					fileInputStream.close();
				}
				if ( objectInputStream != null) {
					objectInputStream.close();
				}
			} catch (Exception ex) {}
		}
	}
	
}
