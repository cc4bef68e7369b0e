/*
 * Static helpers for files and directories: reading, writing, copying, deleting, unzipping, and
 * checking a file's MD5 against an expected hex string. Every method first passes its arguments to
 * PatchProxy.proxy with the shared quickRedirect field and its own numeric id; when the result
 * reports isSupported, the patched result is returned and the body is skipped. Most failures are
 * printed and turned into a false or null return instead of being thrown. Byte reading runs
 * readFileToBytes, openInputStream, readStreamToBytes, copyStream, copyStreamLong,
 * copyStreamWithBufferSize and copyStreamWithBuffer in turn, and verifyMd5 builds on that chain
 * with SecureUtil.md5Hex.
 */
package com.galvevio.common.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class FileUtils {
    /**
     * Passed to every PatchProxy.proxy guard in this class; while nothing is assigned here, the
     * guards fall through to the method bodies.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Writes the whole array to the file and replaces existing content, because the stream is
     * opened without append. A null array or file does nothing and raises no error; open and write
     * failures reach the caller.
     */
    public static void writeBytesToFile(byte[] b, File file) throws Exception {
        // The id and parameter types identify this method to a patch; a supported result means the
        // patch has already run, so the body is skipped.
        if(PatchProxy.proxy(new Object[]{b,file}, null,quickRedirect,true,2006, new Class[]{byte[].class,File.class},Void.TYPE).isSupported){
            return;
        }
        if (b != null && file != null) {
            OutputStream out = new FileOutputStream(file);
            out.write(b);
            out.close();
        }

    }

    /**
     * Returns false for a null or empty path and for any exception raised during the check, so
     * callers always get a plain yes or no.
     */
    public static boolean fileExists(String path) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{path},null,quickRedirect,true,2007,new Class[]{String.class},boolean.class);
        if(patchProxyResult.isSupported){
            return ((Boolean)patchProxyResult.result).booleanValue();
        }

        boolean exists = false;

        try {
            if (!TextUtils.isEmpty(path)) {
                exists = (new File(path)).exists();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return exists;
    }

    /**
     * Returns true at once when the file already exists; otherwise creates missing parent
     * directories, then the file. Returns false if mkdirs or createNewFile fails or throws.
     */
    public static boolean createFile(String filePath) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{filePath},null,quickRedirect,true,2008,new Class[]{String.class},boolean.class);
        if(patchProxyResult.isSupported){
            return ((Boolean)patchProxyResult.result).booleanValue();
        }

        File targetFile = new File(filePath);
        if (targetFile.exists()) {
            return true;
        } else {
            File tmpFile = targetFile.getParentFile();
            boolean result = true;
            if (!tmpFile.exists()) {
                result = tmpFile.mkdirs();
            }

            if (result) {
                try {
                    // createNewFile returns false if the file has appeared since the exists check
                    // above.
                    result = targetFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    result = false;
                }
            }

            return result;
        }
    }

    /**
     * A missing file counts as success, so true means the path is gone, not that something was
     * deleted.
     */
    public static boolean deleteFile(String filePath) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{filePath},null,quickRedirect,true,2010,new Class[]{String.class},boolean.class);
        if(patchProxyResult.isSupported){
            return ((Boolean)patchProxyResult.result).booleanValue();
        }

        File file = new File(filePath);
        boolean result = true;
        if (file.exists()) {
            result = file.delete();
        }

        return result;
    }

    /**
     * Deletes depth-first: each child first, recursing into subdirectories, then the directory
     * itself. A missing path returns true. The first child that cannot be removed stops the loop
     * and returns false, leaving that directory and the remaining children in place.
     */
    public static boolean deleteDirectory(String dirPath) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{dirPath},null,quickRedirect,true,2011,new Class[]{String.class},boolean.class);
        if(patchProxyResult.isSupported){
            return ((Boolean)patchProxyResult.result).booleanValue();
        }

        boolean result = true;
        File dirFile = new File(dirPath);
        if (dirFile.exists()) {
            String[] children = dirFile.list();
            // list() returns null for a plain file or an unreadable directory; counting that as
            // zero children sends a plain file straight to the final delete.
            int childLen = children == null ? 0 : children.length;
            if (childLen != 0) {
                // Each iteration overwrites this, and the break below means it ends true only if
                // every child was removed.
                result = false;

                for(int i = 0; i < childLen; ++i) {
                    File currentFile = new File(dirPath + File.separator + children[i]);
                    if (currentFile.isDirectory()) {
                        result = deleteDirectory(currentFile.getAbsolutePath());
                    } else {
                        result = currentFile.delete();
                    }

                    if (!result) {
                        break;
                    }
                }
            }

            if (result) {
                // Tried only after the children are gone, because File.delete fails on a non-empty
                // directory.
                result = dirFile.delete();
            }
        }

        return result;
    }

    /**
     * Leaves an empty directory at the path by deleting any existing tree and then calling mkdirs,
     * which also creates missing parents. Returns false if the deletion failed.
     */
    public static boolean recreateDirectory(String directoryPath) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{directoryPath},null,quickRedirect,true,2012,new Class[]{String.class},boolean.class);
        if(patchProxyResult.isSupported){
            return ((Boolean)patchProxyResult.result).booleanValue();
        }

        if (deleteDirectory(directoryPath)) {
            File dir = new File(directoryPath);
            return dir.mkdirs();
        } else {
            return false;
        }
    }

    /**
     * Returns the file's lines, each followed by "\n", so line endings are normalised: "a\r\nb"
     * reads back as "a\nb\n". Returns null if the file cannot be opened or read.
     */
    @Nullable
    public static String readFileToString(String filePath) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{filePath},null,quickRedirect,true,2013,new Class[]{String.class},String.class);
        if(patchProxyResult.isSupported){
            return (String) patchProxyResult.result;
        }

        String content = null;

        try {
            StringBuffer sb = new StringBuffer();
            BufferedReader br = new BufferedReader(new FileReader(filePath));

            for(String tempStr = br.readLine(); tempStr != null; tempStr = br.readLine()) {
                sb.append(tempStr).append("\n");
            }

            content = sb.toString();
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return content;
    }

    /**
     * Appends when append is true and overwrites otherwise. A missing file is created first, but
     * its parent directory must already exist. Returns true only after the writer closes without
     * an IOException.
     */
    public static boolean writeString(String filePath, String content, boolean append) {
        // The boolean reaches the patch boxed as a Byte of 1 or 0.
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{filePath,content,new Byte(append ? (byte) 1 : (byte) 0)},null,quickRedirect,true,2014,new Class[]{String.class,String.class,boolean.class},boolean.class);
        if(patchProxyResult.isSupported){
            return ((Boolean)patchProxyResult.result).booleanValue();
        }

        boolean result = false;
        File file = new File(filePath);

        try {
            if (file.exists() || file.createNewFile()) {
                FileWriter fileWriter = new FileWriter(file, append);
                fileWriter.write(content);
                fileWriter.close();
                result = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Recursively copies the entries of sourceDirectory into targetDirectory and creates the
     * target if needed. Files go through copyFile and subdirectories through recursion. Returns
     * false for empty paths or a missing source; otherwise results are ANDed, so one failed entry
     * makes the result false without stopping the other copies.
     */
    public static boolean copyDirectory(String sourceDirectory, String targetDirectory) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{sourceDirectory,targetDirectory},null,quickRedirect,true,2015,new Class[]{String.class,String.class},boolean.class);
        if(patchProxyResult.isSupported){
            return ((Boolean)patchProxyResult.result).booleanValue();
        }

        boolean result = false;
        if (!TextUtils.isEmpty(sourceDirectory) && !TextUtils.isEmpty(targetDirectory)) {
            File sourceFile = new File(sourceDirectory);
            if (sourceFile.exists()) {
                File targetFile = new File(targetDirectory);
                result = true;
                if (!targetFile.exists()) {
                    result = targetFile.mkdirs();
                }

                if (result) {
                    String[] strings = sourceFile.list();
                    String[] names = strings;
                    int count = strings.length;

                    for(int i = 0; i < count; ++i) {
                        String string = names[i];
                        File tmpFile = new File(sourceDirectory + File.separator + string);
                        if (tmpFile.isDirectory()) {
                            // &= keeps copying after a failure, unlike deleteDirectory, which
                            // stops at the first one.
                            result &= copyDirectory(sourceDirectory + File.separator + string, targetDirectory + File.separator + string);
                        } else {
                            result &= copyFile(sourceDirectory + File.separator + string, targetDirectory + File.separator + string);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Copies one file's bytes into targetFile, creating it if absent and overwriting existing
     * content. Returns false for empty paths, a missing source or any exception during the copy.
     * The target's parent directory is not created here.
     */
    public static boolean copyFile(String sourceFile, String targetFile) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{sourceFile,targetFile},null,quickRedirect,true,2016,new Class[]{String.class,String.class},boolean.class);
        if(patchProxyResult.isSupported){
            return ((Boolean)patchProxyResult.result).booleanValue();
        }

        boolean result = false;
        if (!TextUtils.isEmpty(sourceFile) && !TextUtils.isEmpty(targetFile)) {
            File srcFile = new File(sourceFile);
            if (srcFile.exists()) {
                File targetFilePath = new File(targetFile);
                result = true;
                if (!targetFilePath.exists()) {
                    try {
                        result = targetFilePath.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        result = true;
                    }
                }

                if (result) {
                    try {
                        InputStream is = new FileInputStream(srcFile);
                        FileOutputStream fos = new FileOutputStream(targetFilePath);
                        byte[] buffer = new byte[1024];

                        // Reads in 1024-byte chunks until read returns -1 at end of stream, and
                        // writes only the len bytes each read produced.
                        for(int len = is.read(buffer); len > 0; len = is.read(buffer)) {
                            fos.write(buffer, 0, len);
                        }

                        is.close();
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Delegates to unzipFileWithPassword with an empty password, which is never set on an
     * unencrypted archive.
     */
    public static boolean unzipFile(String zipFile, String destPath) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{zipFile,destPath},null,quickRedirect,true,2017,new Class[]{String.class,String.class},boolean.class);
        if(patchProxyResult.isSupported){
            return ((Boolean)patchProxyResult.result).booleanValue();
        }

        return unzipFileWithPassword(zipFile, destPath, "");
    }

    /**
     * Extracts every entry of the zip4j archive into destPath. The password is set only when the
     * archive reports encryption. Returns true once extractAll completes; a ZipException is
     * printed and gives false.
     */
    public static boolean unzipFileWithPassword(String zipFile, String destPath, String password) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{zipFile,destPath,password},null,quickRedirect,true,2018,new Class[]{String.class,String.class,String.class},boolean.class);
        if(patchProxyResult.isSupported){
            return ((Boolean)patchProxyResult.result).booleanValue();
        }

        boolean result = false;

        try {
            ZipFile archive = new ZipFile(zipFile);
            if (archive.isEncrypted()) {
                archive.setPassword(password);
            }

            archive.extractAll(destPath);
            result = true;
        } catch (ZipException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads the whole file into memory. Returns null for an empty path, a missing file, a
     * directory, an unreadable file or a read error. The finally block closes the stream on every
     * path.
     */
    public static byte[] readFileToBytes(String path) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{path},null,quickRedirect,true,2019,new Class[]{String.class},byte[].class);
        if(patchProxyResult.isSupported){
            return (byte[]) patchProxyResult.result;
        }

        if (!fileExists(path)) {
            return null;
        } else {
            File file = new File(path);
            FileInputStream inputStream = null;

            byte[] content;
            try {
                inputStream = openInputStream(file);
                content = readStreamToBytes((InputStream)inputStream);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                closeQuietly((Closeable)inputStream);
            }

            return content;
        }
    }

    /**
     * Checks existence, then directory, then readability, so the message names the exact problem:
     * FileNotFoundException for a missing file, plain IOException for the other two.
     */
    public static FileInputStream openInputStream(File file) throws IOException {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{file},null,quickRedirect,true,2020,new Class[]{File.class},FileInputStream.class);
        if(patchProxyResult.isSupported){
            return (FileInputStream) patchProxyResult.result;
        }

        if (!file.exists()) {
            throw new FileNotFoundException("File '" + file + "' does not exist");
        } else if (file.isDirectory()) {
            throw new IOException("File '" + file + "' exists but is a directory");
        } else if (!file.canRead()) {
            throw new IOException("File '" + file + "' cannot be read");
        } else {
            return new FileInputStream(file);
        }
    }

    /**
     * Ignores null and swallows IOException, so a close inside a finally block cannot replace the
     * method's real result.
     */
    public static void closeQuietly(Closeable closeable) {
        if(PatchProxy.proxy(new Object[]{closeable},null,quickRedirect,true,2021,new Class[]{Closeable.class},Void.TYPE).isSupported){
            return;
        }

        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }

    }

    /**
     * Drains the stream into an in-memory buffer; the caller still owns inputStream and must close
     * it.
     */
    public static byte[] readStreamToBytes(InputStream inputStream) throws IOException {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{inputStream},null,quickRedirect,true,2022,new Class[]{InputStream.class},byte[].class);
        if(patchProxyResult.isSupported){
            return (byte[]) patchProxyResult.result;
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copyStream(inputStream, output);
        return output.toByteArray();
    }

    /**
     * Returns the byte count as an int, or -1 when more than Integer.MAX_VALUE bytes were copied;
     * the copy still completes. For example, 3,000,000,000 bytes returns -1.
     */
    public static int copyStream(InputStream input, OutputStream output) throws IOException {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{input,output},null,quickRedirect,true,2023,new Class[]{InputStream.class,OutputStream.class},int.class);
        if(patchProxyResult.isSupported){
            return (Integer) patchProxyResult.result;
        }

        long count = copyStreamLong(input, output);
        return count > 2147483647L ? -1 : (int)count;
    }

    /**
     * Uses a 4096-byte buffer.
     */
    public static long copyStreamLong(InputStream inputStream, OutputStream outputStream) throws IOException {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{inputStream,outputStream},null,quickRedirect,true,2024,new Class[]{InputStream.class,OutputStream.class},long.class);
        if(patchProxyResult.isSupported){
            return (Long) patchProxyResult.result;
        }

        return copyStreamWithBufferSize(inputStream, outputStream, 4096);
    }

    /**
     * Allocates a fresh buffer of bufferSize bytes for each call.
     */
    public static long copyStreamWithBufferSize(InputStream inputStream, OutputStream outputStream, int bufferSize) throws IOException {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{inputStream,outputStream,new Integer(bufferSize)},null,quickRedirect,true,2025,new Class[]{InputStream.class,OutputStream.class,int.class},long.class);
        if(patchProxyResult.isSupported){
            return (Long) patchProxyResult.result;
        }

        byte[] buffer = new byte[bufferSize];
        return copyStreamWithBuffer(inputStream, outputStream, buffer);
    }

    /**
     * Reads until -1, writes each chunk and returns the running total as a long; neither stream is
     * flushed or closed. For example, a 10,000-byte stream with a 4096 buffer might read 4096,
     * 4096 and 1808 and return 10000.
     */
    public static long copyStreamWithBuffer(InputStream inputStream, OutputStream outputStream, byte[] buffer) throws IOException {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{inputStream,outputStream,buffer},null,quickRedirect,true,2026,new Class[]{InputStream.class,OutputStream.class, byte[].class},long.class);
        if(patchProxyResult.isSupported){
            return (Long) patchProxyResult.result;
        }

        long count = 0L;
        while(true) {
            int n = inputStream.read(buffer);
            if (-1 == n) {
                break;
            }

            outputStream.write(buffer, 0, n);
            count += (long)n;
        }

        return count;
    }

    /**
     * Returns the text after the last dot: "a.tar.gz" gives "gz" and "a." gives an empty string.
     * With no dot, lastIndexOf is -1, so the whole name comes back.
     */
    public static String getFileExtension(String fileName) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{fileName},null,quickRedirect,true,2027,new Class[]{String.class},String.class);
        if(patchProxyResult.isSupported){
            return (String) patchProxyResult.result;
        }

        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * An empty or null expected md5 passes without reading the file. Otherwise the file's MD5 in
     * lowercase hex must equal md5 exactly, so an uppercase expected value fails; an unreadable
     * file also fails.
     */
    public static boolean verifyMd5(String path, String md5) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{path,md5},null,quickRedirect,true,2028,new Class[]{String.class,String.class},boolean.class);
        if(patchProxyResult.isSupported){
            return ((Boolean)patchProxyResult.result).booleanValue();
        }

        if (TextUtils.isEmpty(md5)) {
            return true;
        } else {
            byte[] zip = readFileToBytes(path);
            if (zip == null) {
                return false;
            } else {
                String zipMd5 = SecureUtil.md5Hex(zip);
                return !TextUtils.isEmpty(zipMd5) && zipMd5.equals(md5);
            }
        }

    }
}
