/*
 * Runs RSA key operations in a native store where the key is found by the alias field. The
 * deviceId field is passed to the calls that create the key pair, decrypt, sign and build
 * certificate requests. Status calls return true only when the native call returns 0. Data calls
 * give the native side a fixed-size scratch buffer, treat a returned length above 16 MiB as an
 * error code thrown as IOException, and copy the bytes written into an array of exact length.
 * alias and deviceId are public and have setters, so each call uses whatever values they hold when
 * it runs.
 */
package com.quatetix.engine.whiteboxsdk;

import java.io.IOException;
import java.security.InvalidKeyException;

public class RSAAPI {
    NativeInterface nativeInterface = new NativeInterface();
    /**
     * Fixed output capacities passed to the native side: encryption and decryption use
     * ENVELOPE_BUF, certificate requests use P10_BUF_WITHOUT_ID before adding the deviceId length,
     * and signatures use STRENGTH_BUF.
     */
    private static final int ENVELOPE_BUF = 450;
    private static final int P10_BUF_WITHOUT_ID = 608;
    private static final int STRENGTH_BUF = 256;
    public String alias;   //白盒密钥别名
    public byte[] deviceId; //设备标识

    public RSAAPI(String alias, byte[] deviceId) {
        this.alias = alias;
        this.deviceId = deviceId;
    }

    /**
     * checkCertificate RSA检视白盒私钥证书
     *
     * @return 返回白盒私钥证书的状态，true 为存在
     */
    public boolean checkCertificate() {
        // Every non-zero native code becomes false, so a caller cannot tell a missing certificate
        // from any other failure.
        return nativeInterface.checkCertificate(alias) == 0;
    }

    /**
     * checkWhitebox RSA检视白盒私钥
     *
     * @return 返回白盒的创建状态，true 创建成功
     */
    public boolean checkWhitebox() {
        return nativeInterface.checkWhitebox(alias) == 0;
    }

    /**
     * setupCer 安装该RSA白盒的证书
     *
     * @param certByte 证书数据
     */
    public boolean setupCertificate(byte[] certByte) {
        // Null or empty certificate data returns false without calling native code.
        if (certByte != null && certByte.length != 0) {
            return nativeInterface.setupCertificate(alias, certByte) == 0;
        } else {
            return false;
        }
    }

    /**
     * exportCertificate RSA返回白盒私钥证书
     *
     * @param certificateLength 输出缓冲区长度
     * @return 返回白盒私钥证书
     */
    public byte[] exportCertificate(int certificateLength) throws IOException {
        // The caller chooses the buffer size. A value of zero or less returns null instead of
        // throwing.
        if (certificateLength <= 0) return null;
        byte[] tmp = new byte[certificateLength];
        int resultLen = nativeInterface.exportCertificate(alias, tmp);
        if (resultLen > 1024 * 1024 * 16) {
            throw new IOException("nativeInterface.exportCertificate:" + resultLen);
        }
        byte[] result = new byte[resultLen];
        System.arraycopy(tmp, 0, result, 0, resultLen);
        return result;
    }

    public void WSS_GenKeyPair() throws InvalidKeyException {
        // Uses a 1024-bit key when no size is given.
        WSS_GenKeyPair(1024);
    }

    /**
     * WSS_GenKeyPair 创建RSA白盒私钥
     *
     * @param bits 密钥长度，1024 或 2048
     */
    public void WSS_GenKeyPair(final int bits) throws InvalidKeyException {
        // Only 1024 and 2048 are accepted. Any other size is rejected here, before the native
        // call.
        if (bits != 1024 && bits != 2048) throw new InvalidKeyException("KeyStrength Not Support!");
        int retval = nativeInterface.WSS_GenKeyPair(alias, deviceId, bits);
        if (retval != 0) {
            throw new InvalidKeyException("nativeInterface.WSS_GenKeyPair:" + retval);
        }
    }

    /**
     * ExportPublicKeyString RSA返回白盒的公钥
     *
     * @return 返回白盒公钥字符串
     */
    public String ExportPublicKeyString() {
        return nativeInterface.ExportPublicKeyString(alias);
    }

    /**
     * WSS_Encrypt RSA加密
     *
     * @param src 入参为加密的源数据
     * @return 返回加密的字符串
     *
     */
    public String WSS_Encrypt(byte[] src) throws IOException {
        if (src == null) {
            return null;
        }
        // A null input gives null and an empty input gives "". Neither case calls native code.
        if (src.length == 0) {
            return "";
        }

        byte[] tmp = new byte[ENVELOPE_BUF];
        int resultLen = nativeInterface.WSS_Encrypt(alias, src, tmp);
        if (resultLen > 1024 * 1024 * 16) {
            throw new IOException("nativeInterface.WSS_Encrypt:" + resultLen);
        }
        byte[] resultBytes = new byte[resultLen];
        System.arraycopy(tmp, 0, resultBytes, 0, resultLen);
        // The bytes written are turned into text with the platform default charset.
        return new String(resultBytes);
    }

    /**
     * WSS_Decrypt  RSA解密
     *
     * @param src 入参为加密的字符串形式的密文
     * @return 返回加密的之前的数据
     *
     */
    public byte[] WSS_Decrypt(String src) throws IOException {
        if (src == null) return null;
        if (src.length() == 0) return new byte[0];

        byte[] tmp = new byte[ENVELOPE_BUF];
        int resultLen = nativeInterface.WSS_Decrypt(alias, deviceId, src, tmp);
        if (resultLen > 1024 * 1024 * 16) {
            throw new IOException("nativeInterface.WSS_Decrypt ret:" + resultLen);
        }
        byte[] resultBytes = new byte[resultLen];
        System.arraycopy(tmp, 0, resultBytes, 0, resultLen);
        return resultBytes;
    }

    /**
     * WSS_Sign RSA白盒签名
     *
     * @param digest 入参为用户的摘要, 长度须为32字节
     * @return 返回签名的字节数据
     *
     */
    public byte[] WSS_Sign(byte[] digest) throws IOException {
        if (digest == null) return null;
        // A null digest returns null. Any length other than exactly 32 bytes throws IOException.
        if (digest.length != 32) throw new IOException("RSAAPI.WSS_Sign: Input Should be a Digest of Length 32.");


        byte[] tmp = new byte[STRENGTH_BUF];
        int resultLen = nativeInterface.WSS_Sign(alias, deviceId, digest, tmp);
        if (resultLen > 1024 * 1024 * 16) {
            throw new IOException("nativeInterface.WSS_Sign:" + resultLen);
        }

        byte[] resultBytes = new byte[resultLen];
        System.arraycopy(tmp, 0, resultBytes, 0, resultLen);

        return resultBytes;

    }

    /**
     * WSS_Verify RSA白盒验签
     *
     * @param digest    入参为32字节的摘要
     * @param signature 入参为待验签的签名
     * @return 返回验签的结果，true 为验签成功
     */
    public boolean WSS_Verify(byte[] digest, byte[] signature) { //验签不使用deviceId
        if (digest == null || signature == null) return false;
        // A wrong digest length returns false here instead of throwing as WSS_Sign does.
        if (digest.length != 32) return false;

        return nativeInterface.WSS_Verify(alias, digest, signature) == 0;

    }

    /**
     * WSS_VerifyCert RSA白盒验证证书
     *
     * @param digest    入参为32字节的摘要
     * @param signature 入参为待验签的签名
     * @return 返回验证证书的结果，true 为验签成功
     */
    public boolean WSS_VerifyCert(byte[] digest, byte[] signature) { //验签不使用deviceId

        // Unlike WSS_Verify, this method does not check the digest length before the native call.
        if (digest == null || signature == null) return false;

        return nativeInterface.WSS_VerifyCert(alias, digest, signature) == 0;
    }


    /**
     * sign RSA签名操作
     *
     * @param digest 用户的摘要
     * @return 返回签名的字节数据
     */
    public byte[] sign(byte[] digest) throws IOException {
        // A null digest throws here, where WSS_Sign returns null. No digest length is enforced.
        if (digest == null) throw new IOException("RSAAPI.sign: Null Input.");
        byte[] tmp = new byte[STRENGTH_BUF];
        int resultLen = nativeInterface.sign(alias, deviceId, digest, tmp);
        if (resultLen > 1024 * 1024 * 16)
            throw new IOException("nativeInterface.sign:" + resultLen);

        byte[] resultBytes = new byte[resultLen];
        System.arraycopy(tmp, 0, resultBytes, 0, resultLen);

        return resultBytes;

    }

    /**
     * verify RSA 验签操作
     *
     * @param digest    用户的摘要
     * @param signature 用户的签名
     * @return 返回验签的结果，true 为验签成功
     */
    public boolean verify(byte[] digest, byte[] signature) {

        if (digest == null || signature == null) return false;
        return nativeInterface.verify(alias, digest, signature) == 0;
    }


    public byte[] pkcs10() throws IOException {
        // Passes an empty dn.
        return pkcs10("");
    }

    /**
     * pkcs10 生成P10请求，用于向CA机构申请数字证书
     *
     * @param dn 代表着该P10请求的用户，用于CA颁发证书
     * @return 返回生成的P10请求的byte数组
     */
    public byte[] pkcs10(String dn) throws IOException {

        byte[] tmp;
        // The buffer grows by the deviceId length. For example, a 16-byte deviceId gives 624
        // bytes.
        if (deviceId != null) {//缓冲区按deviceId长度扩展
            tmp = new byte[P10_BUF_WITHOUT_ID + deviceId.length];
        } else {
            tmp = new byte[P10_BUF_WITHOUT_ID];
        }

        int resultLen = nativeInterface.GenCSR(alias, dn, deviceId, tmp);
        if (resultLen > 1024 * 1024 * 16) {
            throw new IOException("nativeInterface.GenCSR:" + resultLen);
        }
        byte[] resultBytes = new byte[resultLen];
        System.arraycopy(tmp, 0, resultBytes, 0, resultLen);
        return resultBytes;
    }

    public String pkcs10String() {
        return pkcs10String("");
    }

    public String pkcs10String(String dn) {
        // The native string is returned as is, with no length or error-code check.
        return nativeInterface.GenCSRString(alias, dn, deviceId);
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public byte[] getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(byte[] deviceId) {
        this.deviceId = deviceId;
    }
}
