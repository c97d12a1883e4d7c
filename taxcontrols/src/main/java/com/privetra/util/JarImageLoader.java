package com.privetra.util;

import java.awt.Button;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;

public final class JarImageLoader
{
/**
  * Constructor
  */
private JarImageLoader() {}

/**
  * loadImage looks for a resource named imageName and loads it as Image
 * @param imageName name of image to load
 */
public static final Image loadImage(String imageName)
{
	Image value = null;

	{
		// The name resolves relative to JarImageLoader's package.
		try (InputStream is = JarImageLoader.class.getResourceAsStream(imageName))
		{
			if (is == null) return null;
			// The whole resource is read: available() need not be its full size, as in a
			// compressed archive entry.
			byte[] img_data = is.readAllBytes();
			int length = img_data.length;
			int num_read = length;
			if (num_read == length)
			{
				Toolkit tk = Toolkit.getDefaultToolkit();
				value = tk.createImage(img_data);
				// MediaTracker needs a component, so a throwaway Button is used. waitForID blocks
				// until decoding ends, and an interrupt is ignored.
				MediaTracker mt = new MediaTracker(new Button());
				mt.addImage(value,0);
				try
				{
					mt.waitForID(0);
				}
				catch (InterruptedException e){}
				mt.removeImage(value);
			}
		}
		catch(IOException ex)
		{
			System.err.println("An exception has occured reading the image data");
		}
	}

	return value;
}}
