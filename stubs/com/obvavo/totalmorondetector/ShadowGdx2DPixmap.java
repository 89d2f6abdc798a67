// Stand-in for libGDX's native image code: images are decoded with ImageIO to RGBA8888.
package com.obvavo.totalmorondetector;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

@Implements(value = Gdx2DPixmap.class, isInAndroidSdk = false)
public class ShadowGdx2DPixmap {
	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
		BufferedImage image;
		try {
			image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		} catch (IOException e) {
			image = null;
		}
		if (image == null) {
			return null;
		}
		nativeData[1] = image.getWidth();
		nativeData[2] = image.getHeight();
		nativeData[3] = Gdx2DPixmap.GDX2D_FORMAT_RGBA8888;
		ByteBuffer pixels = ByteBuffer.allocateDirect(image.getWidth() * image.getHeight() * 4);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int argb = image.getRGB(x, y);
				pixels.putInt((argb << 8) | (argb >>> 24));
			}
		}
		pixels.clear();
		return pixels;
	}

	/**
	 * Nothing is released here, where libGDX frees the native pixel memory; the direct buffer from
	 * load is left to the garbage collector.
	 */
	@Implementation
	protected static void free(long pixmap) {
	}

	@Implementation
	protected static void setBlend(int blend) {
	}

	@Implementation
	protected static void setScale(int scale) {
	}

	/**
	 * This is a fixed text, where libGDX gives the image decoder's own reason for the last failed
	 * load.
	 */
	@Implementation
	protected static String getFailureReason() {
		return "not an image that ImageIO reads";
	}
}
