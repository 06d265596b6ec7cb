/*
 * Reads and writes strings, raw bytes, lines and serialized objects in app storage. A file is
 * located as a name inside the directory FileUtils.getStorageDir resolves from a directory type,
 * one of the StorageDirectory strings, and a subdirectory. Object writes go through the serializer
 * and then writeString, and object reads go through readString and then the deserializer. A cipher
 * is applied to string and byte reads and writes only after setCipher and
 * setEncryptionEnabled(true); line reads and appends never use it. Failures are logged and
 * swallowed: reads return null, "" or an empty list, and writes simply do nothing.
 */
package com.lorvonix.lib.storage.file;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import crypto.Cipher;

import json.JsonDeserializer;
import json.JsonSerializer;

import serializer.Deserializer;
import serializer.Serializer;

import util.FileIo;
import util.FileUtils;
import app.util.Preconditions;

import log.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*****
 * 文件存储，支持对象的序列化与反序列化读写
 */
public class FileStorage {
    /**
     * Used only to resolve storage directories.
     */
    private Context appContext;
    private Cipher cipher;
    private boolean encryptionEnabled;
    private Serializer serializer;
    private Deserializer deserializer;

    public FileStorage(Context context) {
        // Defaults to JSON for the object methods.
        this(context, new JsonSerializer(), new JsonDeserializer());
    }

    public FileStorage(Context context, Serializer serializer, Deserializer deserializer) {
        Preconditions.checkNotNull(context, "context can't be null");
        Preconditions.checkNotNull(serializer, "serializer can't be null");
        Preconditions.checkNotNull(deserializer, "deserializer can't be null");

        // The application context is stored instead of the one passed in, so a long-lived
        // FileStorage does not keep an Activity alive.
        this.appContext = context.getApplicationContext();
        this.serializer = serializer;
        this.deserializer = deserializer;
    }

    private boolean isEncryptionEnabled() {
        // Both are needed: enabling without setCipher, or a cipher with the flag off, leaves data
        // unencrypted.
        return cipher != null && encryptionEnabled;
    }

    private <T> T deserialize(String json, Type type) {
        // Null or empty text, including the "" that readString returns for an unreadable file,
        // gives null without calling the deserializer; deserializer exceptions are logged and also
        // give null.
        if (!TextUtils.isEmpty(json)) {
            try {
                return deserializer.deserialize(json, type);
            } catch (Exception e) {
                Logger.error("Can't deserialize data from json:" + json);
                e.printStackTrace();
            }
        }
        return null;
    }

    /********************************以文件为参数**********************************************************/
    /**
     * 读取文本的方式，从文件里面加载实体
     *
     * @param src  文件
     * @param type 类型
     * @param <T>  实体类型
     * @return object
     */
    public <T> T readObject(File src, Type type) {
        String json = readString(src);
        return deserialize(json, type);
    }
    /********************************以文件夹档名为参数**********************************************************/

    /**
     * 从指定目录下的文件读取对象
     *
     * @param dirType 目录类型
     * @param dir     获取的文件夹的路径
     * @param name    文件名
     * @param type    实体类型
     */
    public <T> T readObject(String dirType, String dir, String name, Type type) {
        String json = readString(dirType, dir, name);
        return deserialize(json, type);
    }

    /**
     * 从EXTERNAL_PRIVATE目录读取对象
     *
     * @param dir
     * @param name
     * @param type
     * @param <T>
     * @return object
     */
    public <T> T readObject(String dir, String name, Type type) {
        return readObject(StorageDirectory.externalPrivate, dir, name, type);
    }

    /**
     * @param name 文件名
     * @param <T>  实体对象泛型
     * @return object
     * <p>
     * ps：读取INTERNAL_CACHE目录下的文件
     */
    public <T> T readObject(String name, Type type) {
        return readObject(StorageDirectory.internalCache, "", name, type);
    }

    /**
     * 字节，文件
     *
     * @param src
     * @return 字节
     */
    public byte[] readBytes(File src) {
        // With a file that fails checkFile or a failed read, the caller gets null.
        byte[] bytes = null;
        // The whole file content is decrypted in one call, and only IOException is caught here.
        if (FileUtils.checkFile(src, false)) {
            try {
                bytes = FileIo.readBytes(src);
                if (isEncryptionEnabled()) {
                    bytes = cipher.decrypt(bytes); //解密
                }
            } catch (IOException e) {
                Logger.error("Can't read data from file:" + src.getPath());
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * 在某个文件夹下面读取字节文件
     *
     * @param dir
     * @param name
     * @return byte[]
     */
    public byte[] readBytes(String dirType, String dir, String name) {
        // The file is name inside the directory resolved from dirType and dir.
        return readBytes(new File(FileUtils.getStorageDir(appContext, dirType, dir), name));
    }

    public byte[] readBytes(String dir, String name) {
        // The first argument is passed as the directory type, with an empty subdirectory.
        return readBytes(dir, "", name);
    }

    /**
     * 返回文件中的所有行
     *
     * @param src 文件
     * @return List<String>
     */
    public List<String> readLines(File src) {
        // Starts as an empty list so a failed check or read returns empty rather than null; this
        // method never decrypts.
        List<String> lines = new ArrayList<String>();
        if (FileUtils.checkFile(src, false)) {
            try {
                lines = FileIo.readLines(src, Charset.defaultCharset());
            } catch (IOException e) {
                Logger.error("Can't read data from file:" + src.getPath());
                e.printStackTrace();
            }
        }
        return lines;
    }


    /**
     * 在某个文件夹路径下读取文件的每一行
     *
     * @param dir
     * @param name
     * @return List<String>
     */
    public List<String> readLines(String dirType, String dir, String name) {
        return readLines(new File(FileUtils.getStorageDir(appContext, dirType, dir), name));
    }

    public List<String> readLines(String dir, String name) {
        // As with readBytes, the first argument is the directory type.
        return readLines(dir, "", name);
    }

    /**
     * 读取某个文件里面存储的字符串
     *
     * @param src
     * @return string
     */
    public String readString(File src) {
        // Stays "" when the file check or the read fails, which deserialize turns into null.
        String json = "";
        if (FileUtils.checkFile(src, false)) {
            try {
                Logger.debug("Dst file exists:" + src.exists());
                // With encryption on, this plain read is discarded and replaced by the decrypted
                // content below.
                json = FileIo.readString(src, Charset.defaultCharset());
                if (isEncryptionEnabled()) {
                    // The raw file bytes are decrypted and decoded with the platform default
                    // charset.
                    json = new String(cipher.decrypt(FileIo.readBytes(src)), Charset.defaultCharset());//吧加密的文件进行解析
                }
                // Logs the full text at debug level.
                Logger.debug("Read string:" + json);
            } catch (IOException e) { //文本文件内容读取错误
                Logger.error("Can't read data from file:" + src.getPath());
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * 在某个文件夹下面获取数据
     */
    public String readString(String dirType, String dir, String name) {
        return readString(new File(FileUtils.getStorageDir(appContext, dirType, dir), name));
    }

    public String readString(String dir, String name) {
        return readString(dir, "", name);
    }

    //参数设置加密解密的方式的，进行加解密设置
    public void setCipher(Cipher cipher) {
        // Takes effect only together with setEncryptionEnabled(true), on later string and byte
        // reads and writes.
        this.cipher = cipher;
    }

    /**
     * 对象转换为文件
     *
     * @param dst
     * @param src
     * <p>
     * 对象转变，序列化转变为文本文件
     */
    public <T> void writeObject(File dst, T src, Type type) {
        try {
            // Any exception from serialization is logged and nothing is written; writeString
            // handles its own IOException.
            String json = serializer.serialize(src, type);
            Logger.debug("Parsed json:" + json);
            writeString(dst, json);
        } catch (Exception e) { //解析出错
            Logger.error("Can't parse data to json:" + src);
            e.printStackTrace();
        }
    }

    /**
     * 直接将json字符串写到文件里面
     *
     * @param dst
     * @param json
     */
    public void writeString(File dst, String json) {
        writeString(dst, json, Charset.defaultCharset(), false);
    }


    /**
     * 直接将json字符串按指定编码写到文件里面
     *
     * @param json
     */
    public void writeString(File dst, String json, Charset charset) {
        writeString(dst, json, charset, false);
    }

    /**
     * 直接将json字符串按指定编码写到文件里面，覆盖或追加
     *
     * @param json
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void writeString(File dst, String json, Charset charset, boolean append) {
        // checkFile with true is the check the write methods use; if it fails, the call returns
        // without writing or logging.
        if (FileUtils.checkFile(dst, true)) {
            try {
                if (isEncryptionEnabled()) { //判断时候需要加密
                    // A null charset falls back to the default only on this encrypted path.
                    if (charset == null) {
                        charset = Charset.defaultCharset();
                    }
                    // The ciphertext bytes are stored as they are.
                    FileIo.writeBytes(dst, cipher.encrypt(json.getBytes(charset)), append);
                    Logger.debug("Encrypted data written:" + dst.getPath());
                    // Returns so the plain write below does not also run.
                    return;
                }
                FileIo.writeString(dst, json, charset, append); //将数据写到文件当中
            } catch (IOException e) {
                Logger.error("Can't write data to file:" + json);
                e.printStackTrace();
            }
        }
    }

    /**
     * 将字符串写到文件当中
     *
     * @param append
     */
    public void writeString(File dst, String json, boolean append) {
        writeString(dst, json, Charset.defaultCharset(), append);
    }

    /**
     * 将字节写到文件当中，覆盖写入
     *
     * @param bytes
     */
    public void writeBytes(File dst, byte[] bytes) {
        writeBytes(dst, bytes, false);
    }

    /**
     * 将字节写到文件当中
     *
     * @param dst    目标文件
     * @param bytes  字节
     * @param append 追加（覆盖）
     */
    public void writeBytes(File dst, byte[] bytes, boolean append) {
        if (FileUtils.checkFile(dst, true)) {
            try {
                // With append, each call's bytes are encrypted on their own and added after the
                // existing content.
                if (isEncryptionEnabled()) { //判断时候进行加密
                    bytes = cipher.encrypt(bytes);
                }
                FileIo.writeBytes(dst, bytes, append); //文件读写
            } catch (IOException e) {
                Logger.error("Can't write data to file:" + bytes);
                e.printStackTrace();
            }
        }
    }

    /**
     * @param src 对象
     * 写到INTERNAL_CACHE目录下的文件
     */
    public <T> void writeObject(String name, T src, Type type) {
        writeObject(StorageDirectory.internalCache, "", name, src, type);
    }

    /**
     * 写到INTERNAL_CACHE目录下指定文件夹中的文件
     *
     * @param name
     * @param src
     * @param type
     * @param <T>
     */
    public <T> void writeObject(String dir, String name, T src, Type type) {
        writeObject(StorageDirectory.internalCache, dir, name, src, type);
    }

    public void writeString(String dirType, String name, String json) {
        // Writes name in the root of dirType, overwriting existing content.
        writeString(dirType, "", name, json);
    }

    /**
     * 将对象写到指定目录下的文件中
     */
    public <T> void writeObject(String dirType, String dir, String name, T src, Type type) {
        // The path is fixed first; serialization and writing happen in writeObject(File, ...).
        File file = new File(FileUtils.getStorageDir(appContext, dirType, dir), name);
        writeObject(file, src, type);
    }

    public void writeString(String dirType, String dir, String name, String json) {
        writeString(dirType, dir, name, json, false);
    }

    /**
     * 把json写到指定目录下的文件中，覆盖、追加
     *
     * @param dirType 路径类型
     * @param dir     路径
     * @param name    文件名称
     * @param json    json
     * @param append  追加、覆盖
     */
    public void writeString(String dirType, String dir, String name, String json, boolean append) {
        File file = new File(FileUtils.getStorageDir(appContext, dirType, dir), name);
        writeString(file, json, Charset.defaultCharset(), append);
    }

    //将字节写到指定文件当中
    public void writeBytes(String dirType, String dir,
                           String name, byte[] b) {
        writeBytes(dirType, dir, name, b, false);
    }

    //追加，覆盖
    public void writeBytes(String dirType, String dir,
                           String name, byte[] b, boolean append) {
        File file = new File(FileUtils.getStorageDir(appContext, dirType, dir), name);
        writeBytes(file, b, append);
    }

    /**
     * Writes to the root of dirType, overwriting.
     */
    public void writeBytes(String dirType, String name, byte[] bytes) {
        writeBytes(dirType, "", name, bytes);
    }

    /**
     * 指定文件加密解密文件进行存储
     *
     * @param isEncryptionEnabled  开关
     */
    public void setEncryptionEnabled(boolean isEncryptionEnabled) {
        this.encryptionEnabled = isEncryptionEnabled;
    }


    /**
     * 从EXTERNAL_PUBLIC目录读取对象
     * @param name 文件名称
     * @param type 类型
     * @return object
     */
    public <T> T readObject2(String dir, String name, Type type) {
        return readObject(StorageDirectory.externalPublic, dir, name, type);

    }

    /**
     * 从INTERNAL_FILE目录读取对象
     */
    public <T> T readObject2(String name, Type type) {
        return readObject(StorageDirectory.internalFile, "", name, type);
    }

    /**
     * ps：追加内容
     * @param src
     * @param data 将数据写到指定文件当中
     */
    public void appendString(File src, String data) {
        appendString(src, data, true);
    }

    public void appendString(File src, String data, boolean autoLine) {
        if (FileUtils.checkFile(src, true)) {
            try {
                // The string goes to FileIo.appendLines as a one-element list and never passes
                // through the cipher; an IOException is only printed, not logged.
                FileIo.appendLines(src, Arrays.asList(data), autoLine);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 写到INTERNAL_FILE目录下的文件
     * @param name
     */
    public <T> void writeObject2(String name, T src, Type type) {
        writeObject(StorageDirectory.internalFile, "", name, src, type);
    }

    public <T> void writeObject2(String dir, String name, T src, Type type) {
        writeObject(StorageDirectory.internalFile, dir, name, src, type);
    }

    /**
     * @param dir
     * @param name
     * @param datas        字符串
     */
    public void writeString2(String dir, String name, String datas) {
        // The first argument is the directory type, with an empty subdirectory.
        writeString2(dir, "", name, datas);
    }

    public void writeString2(String dirType, String dir, String name, String datas) {
        writeString2(dirType, dir, name, datas, false);
    }

    /**
     * 按行写到指定目录下的文件中
     *
     * @param dirType 指定文件夹的类型
     * @param dir
     * @param name
     * @param datas
     */
    public void writeString2(String dirType, String dir, String name, String datas, boolean append) {
        File file = new File(FileUtils.getStorageDir(appContext, dirType, dir), name);
        // Without append the existing file is deleted first, so the appended line becomes the
        // whole content; like appendString, this write is never encrypted.
        if (!append) {
            file.delete();
        }
        appendString(file, datas, true);
    }


    public <T> T readObject3(String dirType, String name, Type type) {
        // Reads name from the root of the given directory type.
        return readObject(dirType, "", name, type);
    }

    public <T> T readObject3(String dir, Type type) {
        // The dir argument is used as the file name in the EXTERNAL_PRIVATE root.
        return readObject(StorageDirectory.externalPrivate, "", dir, type);
    }

    /**
     * 序列化数据
     * @param dirName
     * @param name
     * @param src
     * @param type
     * @param <T>
     */
    public <T> void writeObject3(String dirName, String name, T src, Type type) {
        writeObject(StorageDirectory.externalPrivate, dirName, name, src, type);
    }


    public <T> void writeObject3(String name, T src, Type type) {
        writeObject(StorageDirectory.externalPrivate, "", name, src, type);
    }


    public <T> T readObject4(String dir, Type type) {
        // The dir argument is used as the file name in the EXTERNAL_PUBLIC root.
        return readObject(StorageDirectory.externalPublic, "", dir, type);
    }

    public <T> void writeObject4(String name, T src, Type type) {
        writeObject(StorageDirectory.externalPublic, "", name, src, type);
    }

    /**
     * 写到EXTERNAL_PUBLIC目录下的文件
     * @param dirName
     * @param name
     * @param src
     */
    public <T> void writeObject4(String dirName, String name, T src, Type type) {
        writeObject(StorageDirectory.externalPublic, dirName, name, src, type);
    }

    public <T> void writeObject5(String name, String dirName, T src, Type type) {
        // The first argument is passed as the directory type and the second as the file name, with
        // an empty subdirectory.
        writeObject(name, "", dirName, src, type);
    }

    public void deleteFile(String dirName, String dir, String name) {
        // Resolves the path the same way the read and write methods do.
        deleteFile(new File(FileUtils.getStorageDir(appContext, dirName, dir), name));
    }
    //删除文件
    public void deleteFile(File file) {
        // Deletion is tried only after the same check the write methods use passes; a failed
        // delete is logged at debug level and not reported to the caller.
        if(FileUtils.checkFile(file,true)){
            if (!file.delete()){
                Logger.debug("Delete failed:"+file.getPath());

            }
        }
    }

    public void deleteFile(String dirName, String name) {
        deleteFile(dirName, "", name);
    }
    // 存储目录类型
    @Retention(RetentionPolicy.SOURCE)
    public @interface StorageDirectory {
        String externalPrivate = "EXTERNAL_PRIVATE";
        String externalPublic = "EXTERNAL_PUBLIC";
        String internalFile = "INTERNAL_FILE";
        String internalCache = "INTERNAL_CACHE";

    }
}
