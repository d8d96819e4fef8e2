/*
 * Wraps a native AES engine behind a streaming Java API. init checks the key size, key length and
 * direction, then hands a fresh context buffer to the native side. Every later update or doFinal
 * passes that same buffer back, so the native code keeps its state between calls. Data goes
 * through zero or more update calls and then one doFinal; each call copies the native output from
 * an oversized scratch array into an array of the exact returned length. encrypt and decrypt run
 * init and then a single doFinal, and the two file helpers push a file through the same sequence,
 * either whole or in fixed-size chunks.
 */
package com.quatetix.engine.whiteboxsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;

public class OuterAES {
    NativeInterface nativeInterface = new NativeInterface();
    /**
     * State owned by the native side and shared by init, update and doFinal. It stays null until
     * init runs, and every update or doFinal call before that throws KeyNotInitializedException.
     */
    private byte[] context; //本地上下文缓冲区
    private static final int CONTEXT_SIZE = 500;
    /**
     * Set by init from keysize, so 128 gives 16 and 256 gives 32. In this class it is read only by
     * init's key-length check.
     */
    private int keyBytelen;
    public static final int AES_ENCRYPT = 1;
    public static final int AES_DECRYPT = 0;

    /**
     * 初始化AES
     * 校验参数, 初始化 context
     *
     * @param keyBytes  密钥
     * @param keysize   密钥长度
     * @param direction 模式
     */
    public void init(byte[] keyBytes, int keysize, int direction)
            throws InvalidAlgorithmParameterException, DataOperateException {
        if (keysize != 128 && keysize != 256) {
            throw new InvalidAlgorithmParameterException("2nd ParmErr: Keysize should be 128 or 256.");
        }
        // A key array longer than keyBytelen passes this check, and the whole array goes to
        // aes_init together with keysize.
        keyBytelen = keysize / 8;
        if (keyBytes == null) throw new NullPointerException();
        if (keyBytes.length < keyBytelen) {
            throw new InvalidAlgorithmParameterException("1st ParmErr: KeyBytes too short for initialize. Need [" + keyBytelen + "] bytes");
        }
        if ((direction != AES_ENCRYPT) && (direction != AES_DECRYPT)) {
            throw new InvalidAlgorithmParameterException("3rd ParmErr: Invalid mode. Should be OuterAES.AES_ENCRYPT/AES_DECRYPT");
        }
        // Each init allocates a new buffer, so calling init again starts a new run instead of
        // continuing the previous context.
        context = new byte[CONTEXT_SIZE];

        // A return of 0 means success. Any other value is treated as an error code and placed in
        // the exception message.
        int retval = nativeInterface.aes_init(keyBytes, context, keysize, direction);
        if (retval != 0) {
            throw new DataOperateException("OuterAES.aes_init:" + retval);
        }
    }


    /**
     * AES 分段处理步骤
     *
     * @param src 源数据
     * @return 返回该段的处理结果
     */
    public byte[] update(final byte[] src) throws DataOperateException {
        if (src == null) {
            throw new NullPointerException();
        }
        // Empty input returns an empty array at once, without checking for init or calling native
        // code.
        if (src.length == 0) {
            return new byte[0];
        }

        byte[] cp = context;
        if (cp == null) {
            throw new KeyNotInitializedException("OuterAES Not initialized, call OuterAES.init first.");
        }

        // The limit is 16 MiB, that is 16,777,216 bytes. An input of exactly that size is still
        // accepted.
        if (src.length > 1024 * 1024 * 16) {
            throw new DataOperateException("OuterAES.aes_doFinal: Input length too long.Should < 16777216.");
        }

        // The scratch buffer is as large as the input. The native call returns how many bytes it
        // wrote, and only that many are copied into the result.
        byte[] tmp = new byte[src.length];

        int resultLen = nativeInterface.aes_update_step(cp, src, tmp);

        // A returned length above the same 16 MiB bound is treated as an error code, not as a
        // length.
        if (resultLen > 1024 * 1024 * 16) {
            throw new DataOperateException("nativeInterface.aes_update_step:" + resultLen);
        }

        byte[] result = new byte[resultLen];
        System.arraycopy(tmp, 0, result, 0, resultLen);

        return result;
    }

    /**
     * AES 处理结束后的最后一步处理步骤
     *
     * @return 返回剩余的处理结果
     */
    public byte[] doFinal() throws DataOperateException {
        byte[] cp = context;
        if (cp == null) {
            throw new KeyNotInitializedException("OuterAES Not initialized, call OuterAES.init first.");
        }

        // There is room for only 16 bytes here, one AES block. It is meant to hold whatever output
        // remains after the update calls.
        byte[] tmp = new byte[16];
        int resultLen = 0;
        resultLen = nativeInterface.aes_doFinal_step(cp, tmp);

        if (resultLen > 1024 * 1024 * 16) {
            throw new DataOperateException("nativeInterface.aes_doFinal_step:" + resultLen);
        }

        byte[] result = new byte[resultLen];
        System.arraycopy(tmp, 0, result, 0, resultLen);

        return result;
    }

    /**
     * 处理最后一段数据并结束处理
     *
     * @param bytes byte 数组
     * @return 返回处理结果
     */
    public byte[] doFinal(byte[] bytes) throws DataOperateException {

        if (bytes == null) throw new NullPointerException();
        if (bytes.length == 0) return new byte[0];

        byte[] cp = context;
        if (cp == null) {
            throw new KeyNotInitializedException("OuterAES Not initialized, call OuterAES.init first.");
        }

        if (bytes.length > 1024 * 1024 * 16) {
            throw new DataOperateException("OuterAES.aes_doFinal: Input length too long.Should < 16777216.");
        }
        // The scratch buffer has room for one AES block beyond the input. For example, 100 input
        // bytes give a 116-byte buffer, and only resultLen of those bytes are returned.
        byte[] tmp = new byte[bytes.length + 16];
        int resultLen = 0;
        resultLen = nativeInterface.aes_doFinal(cp, bytes, tmp);

        if (resultLen > 1024 * 1024 * 16) {
            throw new DataOperateException("nativeInterface.aes_doFinal:" + resultLen);
        }

        byte[] result = new byte[resultLen];
        System.arraycopy(tmp, 0, result, 0, resultLen);

        return result;

    }

    /**
     * encrypt 加密操作
     */
    public byte[] encrypt(byte[] keyBytes, int keysize, byte[] src)
            throws DataOperateException {
        try {
            init(keyBytes, keysize, AES_ENCRYPT);
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        // Runs on the context that init just built. An empty src returns an empty array.
        return doFinal(src);
    }

    /**
     * decrypt 解密操作
     */
    public byte[] decrypt(byte[] keyBytes, int keysize, byte[] src)
            throws DataOperateException {
        try {
            init(keyBytes, keysize, AES_DECRYPT);
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        return doFinal(src);

    }

    /**
     * 小文件加/解密工具.
     *
     * @param keyBytes      16 or 32 bytes of key
     * @param keysize       128 or 256
     * @param direction     OuterAES.AES_ENCRYPT or OuterAES.AES_DECRYPT
     * @param inputFilename 输入文件路径名
     */
    public void smallFileCrypto(byte[] keyBytes, int keysize, int direction, String inputFilename, String outputFilename)
            throws IOException, DataOperateException {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            init(keyBytes, keysize, direction);

            fis = new FileInputStream(new File(inputFilename));
            fos = new FileOutputStream(new File(outputFilename));
            byte[] in = new byte[fis.available()];    //不能处理超大文件。
            fis.read(in);
            // The whole file goes through one doFinal, so a file above 16 MiB is rejected with
            // DataOperateException.
            byte[] out = doFinal(in);
            fos.write(out);
        } catch (IOException e) {
            throw e;
        } catch (DataOperateException e) {
            throw e;
        } catch (InvalidAlgorithmParameterException e) {
            throw new DataOperateException(e.getMessage());
        } finally {
            if (fis != null) {
                fis.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * 大文件加/解密工具
     *
     * @param direction OuterAES.AES_ENCRYPT or OuterAES.AES_DECRYPT
     * @param chunksize       分块大小(K)
     */
    public void largeFileCrypto(byte[] keyBytes, int keysize, int direction, String inputFilename, String outputFilename, int chunksize)
            throws IOException, DataOperateException {

        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            init(keyBytes, keysize, direction);

            fis = new FileInputStream(new File(inputFilename));
            fos = new FileOutputStream(new File(outputFilename));

            int available = fis.available();
            // chunksize is in KiB, so 64 gives chunks of 65,536 bytes.
            int realChunkSize = chunksize * 1024;

            byte[] processChunk;
            byte[] result;
            // When the reported size fits in one chunk, a single doFinal handles it and update is
            // never called.
            if (available <= realChunkSize) {
                processChunk = new byte[available];
                fis.read(processChunk);  //根据available可知，仅为一次处理。
                result = doFinal(processChunk);
                fos.write(result);
            } else {
                processChunk = new byte[realChunkSize];
                int readSize = fis.read(processChunk);

                // Only full chunks go through update. For example, with 64 KiB chunks a
                // 150,000-byte file gives two 65,536-byte update calls, then a read of 18,928
                // bytes ends the loop and goes to doFinal below.
                while (readSize == realChunkSize) {
                    result = update(processChunk);
                    fos.write(result);
                    readSize = fis.read(processChunk);
                }

                if (readSize > 0) { //说明已经到文件尾。
                    // This copy trims the reused chunk buffer to the bytes actually read, so
                    // doFinal does not see stale data left from the previous chunk.
                    byte[] correctSizeChunk = Arrays.copyOf(processChunk, readSize);
                    result = doFinal(correctSizeChunk);
                    fos.write(result);
                }
            }

        } catch (IOException e) {
            throw e;
        } catch (DataOperateException e) {
            throw e;
        } catch (InvalidAlgorithmParameterException e) {
            throw new DataOperateException(e.getMessage());
        } finally {
            if (fis != null) {
                fis.close();
            }

            if (fos != null) {
                fos.close();
            }
        }


    }

}
