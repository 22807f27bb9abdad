/*
 * Checks RSA key generation and encryption, keeping all files in a JUnit TemporaryFolder. The
 * first test generates a key pair, reads each key back by its fixed file name and requires
 * decrypt(encrypt(x)) to equal x. The second requires reading a missing key file to raise
 * EncryptException.
 */
package com.ixdarel.common.encrypt;

import static org.junit.Assert.assertArrayEquals;

import com.ixdarel.common.exception.EncryptException;

import java.io.File;
import java.security.Key;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RSAEncryptUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void keyPairGeneratedIntoNewDirectoryEncryptsAndDecrypts() throws Exception {
		// Neither "new" nor "keys" exists yet, so generateRsaKey is expected to create the nested
		// directories.
		File dir = new File(folder.getRoot(), "new/keys");
		GenerateRSAKey.generateRsaKey(dir.getPath(), "a seed phrase");
		Key pub = RSAEncryptUtil.readPubKeyFormFile(new File(dir, "RSAPublic.dat"));
		Key pri = RSAEncryptUtil.readPriKeyFormFile(new File(dir, "RSAPrivate.dat"));

		StringBuilder message = new StringBuilder();
		// Repeats the sentence until the text reaches at least 300 characters, which are all ASCII
		// and so 300 or more bytes.
		while (message.length() < 300) {
			message.append("a message longer than one RSA block. ");
		}
		byte[] src = message.toString().getBytes("utf-8");
		assertArrayEquals(src, RSAEncryptUtil.decrypt(pri, RSAEncryptUtil.encrypt(pub, src)));
	}

	@Test(expected = EncryptException.class)
	public void readingAMissingKeyFileFails() throws Exception {
		RSAEncryptUtil.readPubKeyFormFile(new File(folder.getRoot(), "missing.dat"));
	}
}
