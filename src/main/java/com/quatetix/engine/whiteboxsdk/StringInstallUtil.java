/*
 * Installs RSA and AES key material, given as strings, into the native store under the alias
 * field, passing the cert string along with each install. Each installer rejects a null or empty
 * key string with an IOException before any native call. Any non-zero native return becomes an
 * IOException that carries that code. setupRsaAndAesString splits one combined string on ";" and
 * installs the RSA part first, then the AES part.
 */
package com.quatetix.engine.whiteboxsdk;

import java.io.IOException;

public class StringInstallUtil {
    NativeInterface nativeInterface = new NativeInterface();
    String alias;
    byte[] deviceId;

    public StringInstallUtil(String alias, byte[] deviceId) {
        this.alias = alias;
        this.deviceId = deviceId;
    }

    /*
        白盒安装.
        whiteboxString: RSA私钥字符串
    */
    public void setupWhiteboxString(String whiteboxString, String cert) throws IOException {
        if (whiteboxString == null || whiteboxString.length() == 0) {
            throw new IOException("StringInstallUtil.setupWhiteboxString 1st Parm: Null or Empty String.");
        }
        // cert is not checked in Java, so a null or empty value goes to the native call unchanged.
        int retval = nativeInterface.setupWhiteboxString(alias, whiteboxString, cert);
        if (retval != 0) {
            throw new IOException("nativeInterface.setupWhiteboxString:" + retval);
        }
    }

    /*
     * whiteboxAESString: AES私钥字符串
     */
    public void setupWhiteboxAESString(String whiteboxAESString, String cert) throws IOException {

        if (whiteboxAESString == null || whiteboxAESString.length() == 0) {
            throw new IOException("StringInstallUtil.setupWhiteboxAESString 1st Parm: Null or Empty String.");
        }
        int retval = nativeInterface.setupWhiteboxAESString(alias, whiteboxAESString, cert);
        if (retval != 0) {
            throw new IOException("nativeInterface.setupWhiteboxAESString:" + retval);
        }
    }

    public String[] splitWhiteboxString(String installString) throws IOException {
        if (installString == null || installString.length() == 0) {
            throw new IOException("StringInstallUtil.splitWhiteboxString: Null or Empty String.");
        }

        // String.split treats ";" as a regex and drops trailing empty strings. So "rsa;aes;" gives
        // two elements, "rsa;" gives one, and ";aes" gives "" and "aes".
        return installString.split(";");//根据结尾符号来进行分割.
    }

    /*
     * 白盒安装: 参数为以";"分隔的RSA私钥字符串和AES私钥字符串
     */
    public void setupRsaAndAesString(String rsaAndAesString, String cert) throws IOException {
        // Expects the RSA part first and the AES part second, and any further parts are ignored.
        // Without a ";" or with an empty second part, an IOException is thrown before the RSA
        // string is installed.
        String[] splitRet = splitWhiteboxString(rsaAndAesString);
        if (splitRet.length < 2 || splitRet[1].length() == 0) {
            throw new IOException("StringInstallUtil.setupRsaAndAesString: Missing AES String.");
        }
        // If installing the AES part then throws, this method does nothing to undo the RSA part
        // installed here.
        setupWhiteboxString(splitRet[0], cert);
        setupWhiteboxAESString(splitRet[1], cert);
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
