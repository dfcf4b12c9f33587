/*
 * Part of the camera stand-in (see CameraStandIn): the sample photo and video it keeps on its card.
 * The photo is a plain JPEG drawn here; the video is a one-second clip that Debian's ffmpeg makes once per
 * run, followed by a top-level MP4 "free" box of NMEA $GPRMC sentences, the GPS track a dash camera writes
 * beside its video, padded with zeros to 1 MiB (the room a camera keeps for its track), so the card's videos are
 * over 1 MB.
 */
package camera;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import javax.imageio.ImageIO;

public final class SampleMedia {
    /** The GPS track the sample video carries: two fixes, one second apart. */
    public static final String[] TRACK = {
        "$GPRMC,100000.00,A,2232.1000,N,11356.2000,E,30.0,90.0,161226,,,A*57",
        "$GPRMC,100001.00,A,2232.1100,N,11356.2100,E,32.0,91.0,161226,,,A*55",
    };

    private static byte[] jpeg;
    private static byte[] mp4;

    private SampleMedia() {
    }

    public static synchronized byte[] jpeg() {
        if (jpeg == null) {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x1E88E5));
            g.fillRect(0, 0, 64, 48);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "jpg", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            jpeg = out.toByteArray();
        }
        return jpeg;
    }

    public static synchronized byte[] mp4() {
        if (mp4 == null) {
            byte[] video = new byte[0];
            try {
                File f = File.createTempFile("sample", ".mp4");
                Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                        "color=c=blue:s=64x48:d=1:r=10", "-c:v", "mpeg4", f.getPath()).redirectErrorStream(true).start();
                p.getInputStream().readAllBytes();
                if (p.waitFor() == 0) {
                    video = Files.readAllBytes(f.toPath());
                }
                f.delete();
            } catch (IOException | InterruptedException e) {
                // no ffmpeg here: the card keeps the GPS box alone
            }
            byte[] gps = Arrays.copyOf((String.join("\r\n", TRACK) + "\r\n").getBytes(StandardCharsets.US_ASCII), 1 << 20);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int size = 8 + gps.length;
            out.write(video, 0, video.length);
            out.write(new byte[] {(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size}, 0, 4);
            out.write("free".getBytes(StandardCharsets.US_ASCII), 0, 4);
            out.write(gps, 0, gps.length);
            mp4 = out.toByteArray();
        }
        return mp4;
    }
}
