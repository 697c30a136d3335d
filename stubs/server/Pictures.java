// Stand-in servers: the pictures that the stand-ins publish (sticker packages, red-packet covers): each a
// plain placeholder, one solid colour, kept in the file store and fetched from the file server like any file.
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class Pictures {

    private final FileStore files;
    private final StandIns standIns;
    /** the address of each picture already stored, by name */
    private final Map<String, String> urls = new LinkedHashMap<>();

    Pictures(FileStore files, StandIns standIns) {
        this.files = files;
        this.standIns = standIns;
    }

    /** The address of a square PNG of the colour ("#RRGGBB") under the name, stored on first use. */
    synchronized String url(String name, String colour, int size) throws IOException {
        String url = urls.get(name);
        if (url == null) {
            url = standIns.downloadUrl(files.put("", name + ".png", png(colour, size)));
            urls.put(name, url);
        }
        return url;
    }

    /** The address of a file stored once under the name (a package of pictures). */
    synchronized String url(String name, byte[] bytes) {
        return urls.computeIfAbsent(name, n -> standIns.downloadUrl(files.put("", n, bytes)));
    }

    /** A square PNG of one colour ("#RRGGBB"). */
    static byte[] png(String colour, int size) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(colour).getRGB();
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
