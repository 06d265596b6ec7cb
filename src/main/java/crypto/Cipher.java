package crypto;

/**
 * Encrypts and decrypts whole file contents for FileStorage.
 */
public interface Cipher {
    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
