/*
 * Runs a command string as a local process and returns its trimmed standard output and standard
 * error together as a Response. One shared instance is handed out through a holder class that
 * loads on first use. execute blocks until both streams have been read to their end. A Response
 * counts as an error whenever its standard error has any text.
 */
package com.ellaza.android.manager.usb;

import com.ellaza.android.mapbarmap.util.StreamUtils;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class AdbManager {

    /**
     * 执行命令
     *
     * @param cmd
     *            执行的adb命令
     * @return返回执行后结果
     * @throws IOException
     */
    public Response execute(String cmd) throws IOException {
        // Runtime.exec(String) splits the command on whitespace, so an argument that contains
        // spaces is not kept as one piece.
        Process process = Runtime.getRuntime().exec(cmd);

        InputStream inputStream = process.getInputStream();
        final InputStream errorStream = process.getErrorStream();
        // Standard error is read on a thread of its own while standard output is read here, so
        // that neither stream fills up and stops the command. The exit code is never checked.
        FutureTask<String> errorReader = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() throws IOException {
                return StreamUtils.readFromSocket(errorStream);
            }
        });
        new Thread(errorReader).start();
        String info = StreamUtils.readFromSocket(inputStream);
        String errorInfo;
        try {
            // get() blocks until the error reader thread is done; an interrupt while waiting
            // becomes InterruptedIOException, and an IOException from the reader comes back
            // wrapped as the cause of a new IOException.
            errorInfo = errorReader.get();
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        } catch (ExecutionException e) {
            throw new IOException(e.getCause());
        }
        return new Response(info, errorInfo);
    }

    /**
     * The JVM initializes this holder class only on the first getInstance call, and class
     * initialization makes the single instance thread-safe to create.
     */
    private static class AdbManagerHolder {
        private static final AdbManager INSTANCE = new AdbManager();
    }

    public static AdbManager getInstance() {
        return AdbManagerHolder.INSTANCE;
    }

    public static class Response {
        /** 标准输出 */
        private String info;
        /** 错误输出 */
        private String errorInfo;

        public Response(String info, String errorInfo) {
            super();
            this.info = info;
            this.errorInfo = errorInfo;
            // Text that StringUtil.isEmpty treats as empty is stored as passed; other text loses
            // leading and trailing whitespace, so "ok\n" becomes "ok".
            if (!StringUtil.isEmpty(info)) {
                this.info = info.trim();// 去掉字符串的头尾空格
            }
            if (!StringUtil.isEmpty(errorInfo)) {
                this.errorInfo = errorInfo.trim();
            }
        }


        /**
         * @return the info
         */
        public String getInfo() {
            return info;
        }

        @Override
        public String toString() {
            return "Response [info=" + info + ", errorInfo=" + errorInfo + "]";
        }

        /**
         * 判断标准输出和错误输出是否都为空
         *
         * @return
         */
        public boolean isEmpty() {
            return StringUtil.isEmpty(info) && StringUtil.isEmpty(errorInfo);

        }

        /**
         * 判断是否执行时发生错误
         *
         * @return
         */
        public boolean isError() {
            // A command that writes only warnings to standard error also counts as failed here.
            return !StringUtil.isEmpty(errorInfo);
        }

    }

}
