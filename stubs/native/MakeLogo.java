// Writes the placeholder logo (src/main/res/drawable/logo.jpg): a plain 64x64 JPEG whose comment
// segment carries the stand-in's 77-byte policy blob at byte offset 1110 (layout: monkeyking.c).
// Run once from the project root: java stubs/native/MakeLogo.java
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import javax.imageio.ImageIO;

public class MakeLogo {
    public static void main(String[] args) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xFF, 0x8C, 0x1A));
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.WHITE);
        g.fillOval(12, 12, 40, 40);
        g.dispose();
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", jpg);
        byte[] j = jpg.toByteArray();

        byte[] blob = new byte[77];
        blob[0] = 'M';                  // magic
        blob[1] = 1;                    // layout version
        blob[5] = 7;                    // policy number 7 (bytes 2..5, big endian)
        blob[6] = 0x46;                 // digest: SHA-256 as hex text
        blob[7] = '3';                  // key combine: "-"
        blob[8] = 0x53;                 // cipher: AES/ECB/PKCS5 (16-byte key)
        blob[9] = 8;                    // random factor: 8 bytes (16 hex chars)
        blob[10] = 1;                   // one static factor
        blob[11] = 0x11;                // the URL path
        String std = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        List<Character> t = new ArrayList<>();
        for (char c : std.toCharArray()) t.add(c);
        Collections.shuffle(t, new Random(20161216L));
        for (int i = 0; i < 64; i++) blob[13 + i] = (byte) (char) t.get(i);

        // SOI + APP0 (JFIF) stay first; a COM segment follows, padded so the blob lands at 1110
        int app0Len = ((j[4] & 0xff) << 8) | (j[5] & 0xff);
        int insertAt = 4 + app0Len;
        int dataStart = insertAt + 4;
        int pad = 1110 - dataStart;
        byte[] com = new byte[pad + 77];
        byte[] text = "placeholder logo ".getBytes("US-ASCII");
        for (int i = 0; i < pad; i++) com[i] = text[i % text.length];
        System.arraycopy(blob, 0, com, pad, 77);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(j, 0, insertAt);
        out.write(0xFF); out.write(0xFE);
        out.write((com.length + 2) >> 8); out.write((com.length + 2) & 0xff);
        out.write(com);
        out.write(j, insertAt, j.length - insertAt);
        byte[] res = out.toByteArray();
        Files.write(new File(args.length > 0 ? args[0] : "src/main/res/drawable/logo.jpg").toPath(), res);
        System.out.println("wrote " + res.length + " bytes, blob at 1110");
    }
}
