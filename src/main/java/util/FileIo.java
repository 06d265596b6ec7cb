package util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Whole-file reads and writes used by FileStorage.
 */
public final class FileIo {

    private FileIo() {
    }

    public static byte[] readBytes(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } finally {
            in.close();
        }
    }

    public static List<String> readLines(File file, Charset charset) throws IOException {
        List<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset(charset)));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            reader.close();
        }
        return lines;
    }

    public static String readString(File file, Charset charset) throws IOException {
        return new String(readBytes(file), charset(charset));
    }

    public static void writeString(File file, String data, Charset charset, boolean append) throws IOException {
        writeBytes(file, data == null ? new byte[0] : data.getBytes(charset(charset)), append);
    }

    public static void writeBytes(File file, byte[] data, boolean append) throws IOException {
        OutputStream out = new FileOutputStream(file, append);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * Appends each line; with autoLine a line break follows every line.
     */
    public static void appendLines(File file, List<String> lines, boolean autoLine) throws IOException {
        Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), Charset.defaultCharset());
        try {
            for (String line : lines) {
                writer.write(line == null ? "" : line);
                if (autoLine) {
                    writer.write("\n");
                }
            }
        } finally {
            writer.close();
        }
    }

    private static Charset charset(Charset charset) {
        return charset == null ? Charset.defaultCharset() : charset;
    }
}
