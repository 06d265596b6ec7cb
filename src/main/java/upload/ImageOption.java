package upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The parts of a multipart/form-data upload: text params and files.
 */
public class ImageOption {
    private final List<String[]> params = new ArrayList<String[]>();
    private final List<Object[]> files = new ArrayList<Object[]>();

    public void addParam(String name, String value) {
        params.add(new String[]{name, value});
    }

    public void addFile(String name, File file, String contentType) {
        files.add(new Object[]{name, file, contentType});
    }

    public BodyWriter createWriter() {
        final String boundary = UUID.randomUUID().toString();
        return new BodyWriter() {
            @Override
            public String getContentType() {
                return "multipart/form-data; boundary=" + boundary;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                for (String[] p : params) {
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"\r\n"
                            + "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
                    write(out, p[1] == null ? "" : p[1]);
                    write(out, "\r\n");
                }
                for (Object[] f : files) {
                    File file = (File) f[1];
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: " + f[2] + "\r\n\r\n");
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    write(out, "\r\n");
                }
                write(out, "--" + boundary + "--\r\n");
            }
        };
    }

    private static void write(OutputStream out, String s) throws IOException {
        out.write(s.getBytes("UTF-8"));
    }
}
