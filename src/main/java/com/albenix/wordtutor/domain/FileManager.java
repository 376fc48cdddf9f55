/*
 * Static helpers for image files: writing a bitmap to a new file named from the current time,
 * overwriting a file at a known path, deleting a file, and decoding an image from a content Uri at
 * reduced size. Failures are logged rather than thrown, so the write methods return their path
 * even when nothing was written, and shrinkBitmap returns null when it could not decode.
 */
package com.albenix.wordtutor.domain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class FileManager {
	
	private static final String TAG = "FileManager";

	/**
	 * path_symbols serves both as the directory and as a prefix joined by plain concatenation, so
	 * it must end with a separator; mkdir creates only the last directory level.
	 */
	public static String saveImageToFilesystem(Bitmap symbol, String path_symbols) {
		File dir = new File(path_symbols);
		if (!dir.exists()) {
			dir.mkdir();
		}
		// The name comes from the current time in milliseconds, for example symbol_12345.jpg.
		String symbolName = "symbol_" + new Date().getTime() + ".jpg";
		String imagePath = path_symbols + symbolName;
		FileOutputStream fOut;
		File symbolFile = new File(imagePath);
		if (!symbolFile.exists() || symbolFile.length() == 0) {
			try {
				symbolFile.createNewFile();
			}
			catch (IOException e) {
				Log.e(TAG, "Unable to create file at " + path_symbols);
			}
		}
		try {
			fOut = new FileOutputStream(symbolFile);
			// Stored as JPEG, as the file name says, at quality 30.
			symbol.compress(Bitmap.CompressFormat.JPEG, 30, fOut);
			fOut.flush();
			fOut.close();
		}
		catch (FileNotFoundException e) {
			Log.e(TAG, "File not found at " + imagePath);
		}
		catch (IOException e) {
			Log.e(TAG, "Error occurred while flushing/closing file at " + imagePath);
		}
		// Returned whether or not the write succeeded.
		return imagePath;
	}

	/**
	 * Overwrites the file at imagePath as PNG; PNG is lossless, so the quality value 100 has no
	 * effect.
	 */
	public static String updateFileOnFilesystem(Bitmap symbol,
			String imagePath) {
		FileOutputStream fOut;
		File symbolFile = new File(imagePath);
		if (!symbolFile.exists() || symbolFile.length() == 0) {
			try {
				symbolFile.createNewFile();
			}
			catch (IOException e) {
				Log.e(TAG, "Unable to create file at " + imagePath);
			}
		}
		try {
			fOut = new FileOutputStream(symbolFile);
			symbol.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
		}
		catch (FileNotFoundException e) {
			Log.e(TAG, "File not found at " + imagePath);
		}
		catch (IOException e) {
			Log.e(TAG, "Error occurred while flushing/closing file at " + imagePath);
		}
		return imagePath;
	}

	/**
	 * Never throws; a null path or a missing file is only logged, and a missing file logs both its
	 * own error and the failed-delete error.
	 */
	public static void deleteFile(String path) {
		Log.d(TAG, "Deleting file at " + path);
		if(path == null){
			Log.e(TAG, "Path is null: " + path);
		} else {
			File file = new File(path);
			boolean fileDeleted = false;
			if (file.exists()) {
				fileDeleted = file.delete();
			} else {
				Log.e(TAG, "File does not exist at " + path);
			}
			if (!fileDeleted) {
				Log.e(TAG, "Unable to delete file at " + path);
			}	
		}
		
	}

	/**
	 * Decodes in two passes: the first reads only the dimensions, the second decodes pixels with a
	 * sample size taken from the larger of the two ratios, so the image is reduced to about the
	 * requested bounds. For a 4000x3000 image and 500x500 requested, widthRatio is 8 and
	 * heightRatio 6, so inSampleSize is 8, giving about 500x375.
	 */
	public static Bitmap shrinkBitmap(Uri imageUri, int reqWidth, int reqHeight, Context ctx) {
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		bmpFactoryOptions.inJustDecodeBounds = true;
		Bitmap bitmap = null;
		try {
			// First pass only reads the image dimensions
			InputStream boundsStream = ctx.getContentResolver().openInputStream(imageUri);
			// In bounds-only mode this returns null and only fills outWidth and outHeight.
			bitmap = BitmapFactory.decodeStream(boundsStream, null, bmpFactoryOptions);
			boundsStream.close();
			
			int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight / (float) reqHeight);
			int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth / (float) reqWidth);

			// The sample size is raised only when the image is larger than requested; smaller
			// images decode at full size.
			if (heightRatio > 1 || widthRatio > 1) {
				if (heightRatio > widthRatio) {
					bmpFactoryOptions.inSampleSize = heightRatio;
				} else {
					bmpFactoryOptions.inSampleSize = widthRatio;
				}
			}

			bmpFactoryOptions.inJustDecodeBounds = false;
			// The stream is reopened because the first one was read and closed by the bounds pass.
			InputStream imageStream = ctx.getContentResolver().openInputStream(imageUri);
			bitmap = BitmapFactory.decodeStream(imageStream, null, bmpFactoryOptions);
			imageStream.close();
		}
		catch (FileNotFoundException e) {
			Log.e(TAG, "File not found exception - shrinking bitmap");
		}
		catch (IOException e) {
			Log.e(TAG, "Error occurred while closing the stream - shrinking bitmap");
		}
		return bitmap;
	}

}
