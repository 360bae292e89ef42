// Stand-in for UpYun upload's UpYunUtils: MD5 hex digests of a string or a file's bytes.
package com.upyun.library.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UpYunUtils {

    public static String md5(String text) {
        return hex(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5Hex(File file) {
        try {
            return hex(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
