package bxt.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the agent core: decrypts a configured password: Base64 of AES-128/ECB/PKCS5 with the
 * key below (the README shows how to make one with openssl).
 */
public class CryptoUtils {

	/** AES key, hex 62787453746f7261676550617373576f */
	private static final byte[] KEY = "bxtStoragePassWo".getBytes(StandardCharsets.US_ASCII);

	private static final CryptoUtils instance = new CryptoUtils();

	public static CryptoUtils instance() {
		return instance;
	}

	public String decrypt(String encrypted) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.trim())), StandardCharsets.UTF_8);
	}
}
