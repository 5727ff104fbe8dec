/*
 * Runs a single shell command and reads Android system properties, both through a lazily created
 * singleton. runShellCommand starts one sh process, writes the command to its stdin, closes stdin
 * so the shell exits, then collects stdout with readStream before waiting for exit.
 * getSystemProperty calls the platform's SystemProperties.get by reflection. Both return null when
 * any step throws.
 */
package com.wellalin.sdk.security;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class CommandUtil {

    private CommandUtil() {

    }

    /**
     * The holder class is loaded, and the instance built, only on the first getInstance call; JVM
     * class initialisation makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static final CommandUtil INSTANCE = new CommandUtil();
    }

    public static CommandUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 读取输入流的数据
     *
     * @param inStream 输入流
     * @return 字符串
     */
    private static String readStream(BufferedInputStream inStream) {
        // A null stream reads as an empty string rather than throwing.
        if (inStream == null) {
            return "";
        }
        byte[] buf = new byte[512];
        StringBuilder result = new StringBuilder();

        try {
            int len;
            // Loops until read returns -1 at end of stream; a zero-length read appends nothing and
            // keeps looping. Each chunk of up to 512 bytes is decoded on its own with the platform
            // default charset.
            do {
                len = inStream.read(buf);
                if (len > 0) {
                    result.append(new String(buf, 0, len));
                }
            } while (len != -1);
        } catch (Exception e) {
            // An exception mid-read is printed, and the text read so far is still returned.
            e.printStackTrace();
        }

        return result.toString();
    }

    /**
     * 执行命令
     *
     * @param cmd 命令
     * @return 结果
     */
    public String runShellCommand(String cmd) {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        Process p = null;

        try {
            // The command is not passed as arguments: an sh process is started and the command is
            // fed on its stdin, so sh itself interprets shell syntax such as pipes.
            p = Runtime.getRuntime().exec("sh");
            out = new BufferedOutputStream(p.getOutputStream());
            in = new BufferedInputStream(p.getInputStream());

            out.write(cmd.getBytes());
            out.write('\n');
            out.flush();
            // Closing stdin ends the shell's input so sh exits after the one command; without it
            // the read and waitFor would block.
            out.close();
            String result = readStream(in);
            p.waitFor();

            // Stdout is read to its end before waiting for exit; stderr is never read.
            return result;
        } catch (Exception e) {
        } finally {
            // Runs on both the success and failure paths. An IOException from closing out a second
            // time is caught and printed, and destroy ends the shell if it is still running.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }

        // Reached only after an exception, so null means failure, while a command with no stdout
        // gives an empty string.
        return null;
    }

    /**
     * 通过反射读取系统属性
     *
     * @param property 属性名
     * @return 对应的值
     */
    public String getSystemProperty(String property) {
        String value = null;
        try {
            // android.os.SystemProperties is not in the public SDK, so it is looked up by name and
            // its static get(String) is invoked with a null receiver; any failure in lookup or
            // invocation leaves value null.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            Object result = get.invoke(null, property);
            if (result != null) {
                value = (String) result;
            }
        } catch (Exception ignore) {

        }

        return value;
    }
}
