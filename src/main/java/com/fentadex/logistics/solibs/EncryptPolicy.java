/*
 * A plain holder for one policy's settings as read from the native library: its number,
 * static-factor codes, random-factor length, separator code, digest code, cipher code and Base64
 * alphabet. Arrays are stored and returned by reference, so changing a returned array also changes
 * the policy.
 */
package com.fentadex.logistics.solibs;

public class EncryptPolicy{
    private int policyNumber;  //策略编号
    /**
     * Each byte, in order, selects one request field for the key text.
     */
    private byte[] staticFactorArray; //静态密钥因子
    /**
     * Measured in random bytes; the hex factor built from it is twice as long.
     */
    private byte randomFactorLength;  //随机密钥因子长度
    private byte keyCombineMethod;    //密钥拼装策略
    private byte digestMethod;        //摘要计算策略
    private byte encryptMethod;       //加密算法
    /**
     * Turned into a String with the platform charset before coding.
     */
    private byte[] base64Table;       //base64编码表

    public void setBase64Table(byte[] results) {
        this.base64Table = results;
    }

    public void setEncryptMethod(byte encryptMethod) {
        this.encryptMethod = encryptMethod;
    }

    public void setDigestMethod(byte digestMethod) {
        this.digestMethod = digestMethod;
    }

    public void setKeyCombineMethod(byte keyCombineMethod) {
        this.keyCombineMethod = keyCombineMethod;
    }

    public void setRandomFactorLength(byte randomFactorLength) {
        this.randomFactorLength = randomFactorLength;
    }

    public void setStaticFactorArray(byte[] staticFactorArray) {
        this.staticFactorArray = staticFactorArray;
    }

    public void setPolicyNumber(int policyNumber) {
        this.policyNumber = policyNumber;
    }

    public byte[] getBase64Table() {
        return this.base64Table;
    }

    public byte getEncryptMethod() {
        return this.encryptMethod;
    }

    public byte getDigestMethod() {
        return this.digestMethod;
    }

    public byte getKeyCombineMethod() {
        return this.keyCombineMethod;
    }

    public byte getRandomFactorLength() {
        return this.randomFactorLength;
    }

    public byte[] getStaticFactorArray() {
        return this.staticFactorArray;
    }

    public int getPolicyNumber() {
        return this.policyNumber;
    }
}
