/*
 * Wraps native white-box AES routines, addressed by an alias and a device id, behind a
 * cipher-style API. install hands key bytes to the native side, and init picks a direction and
 * allocates a fresh context array. update and both doFinal forms pass that context to native
 * calls, then copy only as many output bytes as each call reports. encrypt, decrypt and the two
 * file helpers call init themselves before processing. Because init replaces the shared context,
 * one instance carries one operation at a time.
 */
package com.quatetix.engine.whiteboxsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;

public class AESAPI {

	/**
	 * Mode values accepted by init and passed unchanged to the native init; init rejects any other
	 * value before calling native code.
	 */
	public static final int AES_DECRYPT = 0;
	public static final int AES_ENCRYPT = 1;

	/**
	 * Size of the context array that init allocates and that the native calls read and update
	 * across update and doFinal.
	 */
	private static final int CONTEXT_SIZE = 500;

	/**
	 * Stays null until init runs; update and both doFinal forms refuse to proceed without it.
	 */
	private byte[] ctx;

	NativeInterface interFace = new NativeInterface();

	String alias;

	byte[] deviceId;

	public AESAPI(String alias, byte[] driverId) {
		this.alias = alias;
		this.deviceId = driverId;
	}

	/**
	 * True only when the native check for this alias returns 0; the constant 2 is passed as it
	 * stands.
	 */
	public boolean check() {
		return interFace.checkWhiteboxAES(alias, 2) == 0;
	}

	/**
	 * keySize in bits sets the minimum key length: 128 needs 16 bytes and 256 needs 32. Longer
	 * arrays are accepted, and keySize itself, not the byte count, goes to the native call.
	 * Returns this so init can be chained.
	 */
	public AESAPI install(byte[] key, int keySize) throws InvalidAlgorithmParameterException, DataOperateException {
		if (keySize != 128 && keySize != 256) {
			throw new InvalidAlgorithmParameterException("2nd ParmErr: Keysize should be 128 or 256.");
		}
		int safeKeyLen = keySize / 8;
		if (key == null) {
			throw new NullPointerException();
		}
		if (key.length < safeKeyLen) {
			throw new InvalidAlgorithmParameterException("1st ParmErr: KeyBytes too short for initialize. Need ["
					+ safeKeyLen + "] bytes");
		}
		int result = interFace.WBA_install(alias, deviceId, key, keySize);
		if (result != 0) {
			throw new DataOperateException("nativeInterface.WBA_install:" + result);
		}
		return this;
	}

	/**
	 * Each call allocates a new context, so calling init during a stream drops the earlier
	 * operation's state.
	 */
	public void init(int model) throws InvalidAlgorithmParameterException, DataOperateException {
		if (model == AES_ENCRYPT || model == AES_DECRYPT) {
			ctx = new byte[CONTEXT_SIZE];
		} else {
			throw new InvalidAlgorithmParameterException("3rd ParmErr: Invalid mode. Should be AESAPI.AES_ENCRYPT/AES_DECRYPT");
		}
		int result = interFace.WBA_init(alias, deviceId, ctx, model);
		if (result != 0) {
			throw new DataOperateException("nativeInterface.WBA_init:" + result);
		}
	}

	public byte[] update(byte[] in) throws DataOperateException {
		if (in == null) {
			throw new NullPointerException();
		}
		// Empty input returns at once, before the context check, so it succeeds even before init.
		if (in.length == 0) {
			return new byte[0];
		}
		if (ctx == null) {
			throw new KeyNotInitializedException("AESAPI Not initialized, call AESAPI.init first.");
		}
		if (in.length > 16777216) {
			throw new DataOperateException("AESAPI.update: Input length too long.Should < 16777216.");
		}
		// The output array matches the input length, and only the prefix whose length the native
		// step returns is handed back.
		byte[] resultBytes = new byte[in.length];
		int resLen = interFace.WBA_update_step(ctx, in, resultBytes);
		if (resLen > 16777216) {
			throw new DataOperateException("nativeInterface.WBA_update_step:" + resLen);
		}
		byte[] resb = new byte[resLen];
		System.arraycopy(resultBytes, 0, resb, 0, resb.length);
		return resb;
	}

	public byte[] doFinal() throws DataOperateException {
		if (ctx == null) {
			throw new KeyNotInitializedException("AESAPI Not initialized, call AESAPI.init first.");
		}
		// The final step writes into a 16-byte array, which is then cut to the length the native
		// call returns.
		byte[] resultBytes = new byte[16];
		int resLen = interFace.WBA_doFinal_step(ctx, resultBytes);

		if (resLen > 16777216) {
			throw new DataOperateException("nativeInterface.WBA_doFinal_step:" + resLen);
		}
		byte[] resb = new byte[resLen];
		System.arraycopy(resultBytes, 0, resb, 0, resb.length);
		return resb;
	}

	public byte[] doFinal(byte[] in) throws DataOperateException {
		if (in == null) {
			throw new NullPointerException();
		}
		if (in.length == 0) {
			return new byte[0];
		}
		if (ctx == null) {
			throw new KeyNotInitializedException("AESAPI Not initialized, call AESAPI.init first.");
		}
		if (in.length > 16777216) {
			throw new DataOperateException("AESAPI.aes_doFinal: Input length too long.Should < 16777216.");
		}
		// Leaves 16 bytes beyond the input for final output; 20 input bytes get a 36-byte array,
		// trimmed to the returned count.
		byte[] resultBytes = new byte[in.length + 16];
		int resLen = interFace.WBA_doFinal(ctx, in, resultBytes);
		if (resLen > 16777216) {
			throw new DataOperateException("nativeInterface.WBA_doFinal:" + resLen);
		}
		byte[] resb = new byte[resLen];
		System.arraycopy(resultBytes, 0, resb, 0, resb.length);
		return resb;
	}


	/**
	 * One-shot helper that re-inits the context, replacing any stream in progress. The catch only
	 * covers init's mode check, which this constant passes.
	 */
	public byte[] encrypt(byte[] plainData) throws DataOperateException {
		try {
			init(AESAPI.AES_ENCRYPT);
		} catch (InvalidAlgorithmParameterException e1) {
			e1.printStackTrace();
		}
		return doFinal(plainData);
	}

	public byte[] decrypt(byte[] cipherData) throws DataOperateException {
		try {
			init(AESAPI.AES_DECRYPT);
		} catch (InvalidAlgorithmParameterException e1) {
			e1.printStackTrace();
		}
		return doFinal(cipherData);
	}

	/**
	 * Sizes the buffer from available(), reads once and processes it with a single doFinal. A bad
	 * mode surfaces as DataOperateException, and both streams are closed in finally.
	 */
	public void smallFileCrypto(int encordec, String pathOfSrc, String pathOfDst) throws IOException, DataOperateException {
		FileInputStream fis = null;
		FileOutputStream fos = null;

		try {
			init(encordec);

			fis = new FileInputStream(new File(pathOfSrc));
			fos = new FileOutputStream(new File(pathOfDst));

			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);

			byte[] bytes = doFinal(buffer);
			fos.write(bytes);

		} catch (IOException e1) {
			throw e1;
		} catch (DataOperateException e2) {
			throw e2;
		} catch (InvalidAlgorithmParameterException e3) {
			throw new DataOperateException(e3.getMessage());
		} finally {
			if (fis != null)
				fis.close();
			if (fos != null)
				fos.close();
		}
	}

	public void largeFileCrypto(int encordec, String pathOfSrc, String pathOfDst, int blockSizeK) throws IOException,
			DataOperateException {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {

			init(encordec);
			fis = new FileInputStream(new File(pathOfSrc));
			fos = new FileOutputStream(new File(pathOfDst));
			byte[] bytes;
			// With blockSizeK 64, blockSize is 65536; a 150000-byte file takes the else branch:
			// two full blocks go through update, and the last 18928 bytes go to doFinal.
			int fileSize = fis.available();
			int blockSize = blockSizeK * 1024;
			if (fileSize <= blockSize) {
				byte[] data = new byte[fileSize];
				fis.read(data);
				bytes = doFinal(data);
				fos.write(bytes);

			} else {

				byte[] data = new byte[blockSize];
				int blen = fis.read(data);
				// Only full reads go through update; a shorter read ends the loop and leaves its
				// bytes in data.
				while (blen == blockSize) {

					bytes = update(data);
					fos.write(bytes);

					blen = fis.read(data);
				}

				if (blen > 0) {
					// Copies just the bytes read, since the rest of data still holds the earlier
					// block.
					byte[] endData = Arrays.copyOf(data, blen);
					bytes = doFinal(endData);
					fos.write(bytes);
				}
			}

		} catch (IOException e1) {
			throw e1;
		} catch (DataOperateException e2) {
			throw e2;
		} catch (InvalidAlgorithmParameterException e3) {
			throw new DataOperateException(e3.getMessage());
		} finally {

			if (fis != null) {
				fis.close();
			}

			if (fos != null) {
				fos.close();
			}
		}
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
