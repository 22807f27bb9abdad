/*
 * Creates an RSA key pair and stores each key as a serialized Java object in its own file under a
 * given directory. The random source is seeded from the caller's text before the generator draws
 * from it. The directory is created when absent, and the keys are written only once it exists. Any
 * failure during generation or writing is logged and rethrown as EncryptException, while errors
 * from closing the streams in the finally block are only logged.
 */
package com.ixdarel.common.encrypt;

import com.ixdarel.common.exception.EncryptException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;

import org.apache.log4j.Logger;

public class GenerateRSAKey {
    
    static Logger logger = Logger.getLogger(GenerateRSAKey.class);
    
    public static void generateRsaKey(String path, String keyInfo) throws EncryptException {
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(new byte[20]); // seeds itself first, so keyInfo adds to the seed and does not replace it
        // getBytes() uses the platform default charset, so the same text can give different seed
        // bytes where defaults differ; a null keyInfo throws here, before the try block, as a
        // NullPointerException.
        secureRandom.setSeed(keyInfo.getBytes());   
        
        FileOutputStream pubFileOutputStream = null;
        ObjectOutputStream pubObjectOutputStream = null;
        FileOutputStream priFileOutputStream = null;
        ObjectOutputStream priObjectOutputStream = null;
        
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            // 1024 is the modulus size in bits, and the generator takes its randomness from the
            // seeded secureRandom.
            keyPairGenerator.initialize(1024, secureRandom);   
            KeyPair keyPair = keyPairGenerator.generateKeyPair();   
            PublicKey publicKey = keyPair.getPublic();   
            PrivateKey privateKey = keyPair.getPrivate();
            File f = new File(path);
            // mkdirs() returns false for a directory that already exists, so isDirectory() covers
            // that case; if path is a regular file or cannot be created, nothing is written and
            // the method returns normally.
            if (f.mkdirs() || f.isDirectory()) {
                File pub = new File(path, "RSAPublic.dat");
                if (!pub.exists()) {
                    pub.createNewFile();
                }
                File pri = new File(path, "RSAPrivate.dat");
                if (!pri.exists()) {
                    pri.createNewFile();
                }
                
                pubFileOutputStream = new FileOutputStream(pub);
                pubObjectOutputStream = new ObjectOutputStream(pubFileOutputStream);
                pubObjectOutputStream.writeObject(publicKey);
                priFileOutputStream = new FileOutputStream(pri);
                priObjectOutputStream = new ObjectOutputStream(priFileOutputStream);                
                priObjectOutputStream.writeObject(privateKey); 
                pubFileOutputStream.close();
                pubObjectOutputStream.close();
                priFileOutputStream.close();
                priObjectOutputStream.close();
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
            // Only the message text is carried into EncryptException, without the original
            // exception as cause.
            throw new EncryptException(e.getMessage());
        } finally {
            // Each stream is checked for null because the failure may come before it was opened;
            // the first close that throws skips the ones after it.
            try {
                if (pubFileOutputStream != null) {
                    pubFileOutputStream.close();
                }
                if (pubObjectOutputStream != null) {
                    pubObjectOutputStream.close();
                }
                if (priFileOutputStream != null) {
                    priFileOutputStream.close();
                }
                if (priObjectOutputStream != null) {
                    priObjectOutputStream.close();
                }            
            } catch (Exception e) {
                logger.error(e.getMessage());
            }
        }
        
    }
}
