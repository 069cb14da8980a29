/*
 * Stand-in for the service's server (the app's HTTP backend), part of the local replacement in
 * com.cn.pelveno.backend: the placeholder images it serves (driver photos, business pictures,
 * the share logo), drawn in code when the server starts. No image file is kept in the repository.
 */
package com.cn.pelveno.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Plain placeholders: one solid background and one solid shape, the colour telling one image
 * from another. No text is drawn, so no font is needed on a headless machine.
 */
final class BackendImages {

    private BackendImages() {
    }

    /** A driver photo (JPEG): a coloured square with a lighter circle, the colour from index. */
    static byte[] driverPhoto(int index) {
        Color base = Color.getHSBColor((index * 0.137f) % 1f, 0.55f, 0.75f);
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(base);
        g.fillRect(0, 0, 120, 120);
        g.setColor(base.brighter().brighter());
        g.fillOval(30, 20, 60, 60);
        g.fillRect(20, 86, 80, 34);
        g.dispose();
        return encode(image, "jpg");
    }

    /** A business picture (PNG): a wide coloured banner with a white band, colour from index. */
    static byte[] businessPicture(int index) {
        Color base = Color.getHSBColor((0.08f + index * 0.29f) % 1f, 0.7f, 0.9f);
        BufferedImage image = new BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(base);
        g.fillRect(0, 0, 480, 320);
        g.setColor(Color.WHITE);
        g.fillRect(0, 130, 480, 60);
        g.dispose();
        return encode(image, "png");
    }

    /** The share logo (JPEG): a blue square with a white disc. */
    static byte[] logo() {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x1E, 0x88, 0xE5));
        g.fillRect(0, 0, 100, 100);
        g.setColor(Color.WHITE);
        g.fillOval(25, 25, 50, 50);
        g.dispose();
        return encode(image, "jpg");
    }

    private static byte[] encode(BufferedImage image, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!ImageIO.write(image, format, out)) {
                throw new IllegalStateException("no ImageIO writer for " + format);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
