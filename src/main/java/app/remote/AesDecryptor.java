/*
 * Decrypts a Base64 string using a cipher whose algorithm name, transformation and IV come from
 * NativeLoader, and whose key comes from AppState.encryptionKey. All four settings are read once,
 * when the class loads. Later changes to AppState.encryptionKey therefore have no effect on
 * decryption.
 */
package app.remote;

import android.util.Base64;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.HomeProductsAsAds.NativeLoader;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public  class AesDecryptor
{
    public static final String algorithm =NativeLoader.getALGORITHM();
    public static final String cipherMode =NativeLoader.getMODE();
    public static final String ivValue=NativeLoader.getIV();
    /**
     * Copied at class load, so AppState.encryptionKey must hold its final value before
     * AesDecryptor is first used.
     */
    public static final String keyValue = AppState.encryptionKey;

    public static String decrypt(String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        byte[]  encryptedData = Base64.decode(value,Base64.DEFAULT);
        // The key bytes, the IV bytes and the resulting plaintext String all use the platform
        // default charset.
        Key key = new SecretKeySpec(keyValue.getBytes(),algorithm);
        Cipher cipher = Cipher.getInstance(cipherMode);
        AlgorithmParameterSpec algorithmParameterSpec = new IvParameterSpec(ivValue.getBytes());
        // Failures in cipher setup or decryption reach the caller as one of the declared checked
        // exceptions, with nothing caught here.
        cipher.init(Cipher.DECRYPT_MODE,key,algorithmParameterSpec);
        byte[] bytes = cipher.doFinal(encryptedData);
        String answer = new String(bytes);
        return answer;
    }
}
