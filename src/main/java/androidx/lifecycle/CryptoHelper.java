package androidx.lifecycle;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's cipher for the values it exchanges with its backend: AES/CBC with a fixed key and IV,
 * so the same text always gives the same Base64 ciphertext (the server compares stored ciphertexts).
 * Uses no android.* so that the backend stand-in can load it too.
 */
public final class CryptoHelper {
    /**
     * Both arrays are 16 ASCII characters, so 16 bytes: KEY selects AES-128 and IV matches the
     * 16-byte AES block that CBC requires.
     */
    private static final byte[] KEY = "chokkaLudoKey016".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "chokkaLudoIv0016".getBytes(StandardCharsets.UTF_8);

    private CryptoHelper() {
    }

    /**
     * A new Cipher on every call, because a Cipher holds state between init and doFinal and cannot
     * be shared across threads.
     */
    private static Cipher cipher(int mode) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    public static String encrypt(String text) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        // PKCS5 padding always adds 1 to 16 bytes. For example, 5 bytes of text seal to 16, which
        // is 24 Base64 characters. A null text throws NullPointerException.
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(sealed);
    }

    public static String decrypt(String text) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        // Input that is not Base64 throws IllegalArgumentException. A wrong or truncated
        // ciphertext fails in doFinal instead.
        byte[] opened = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text));
        return new String(opened, StandardCharsets.UTF_8);
    }
}
