/*
 * Static bitmap helpers: one picks a BitmapFactory decode sample size from a pixel budget, one
 * scales a bitmap to exact dimensions, and two turn a bitmap or a stream into a byte array.
 */
package com.bradara.cbox.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils
{
	/**
	 * Reads the bounds already decoded into options (outWidth, outHeight). Example: a 4000x3000
	 * image with maxPixels 1,000,000 gives ceil(sqrt(12)) = 4, which stays 4 as a power of two.
	 * With maxPixels 100,000 it gives ceil(sqrt(120)) = 11, which rounds up to 16. A maxPixels of
	 * -1 always yields 1.
	 */
	public static final int calculateInSampleSize(BitmapFactory.Options options, int maxPixels)
	{
		int initialSize, roundedSize, ret;

		final double height = options.outHeight;
		final double width = options.outWidth;
		// inSampleSize 为缩放比例，图片宽高缩为原来的 1/inSampleSize；大于 8 时取 8 的倍数
		initialSize = maxPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(height
				* width / maxPixels));

		roundedSize = initialSize <= 128 && maxPixels == -1 ? 1 : initialSize;
		// 计算一个 inSampleSize 最接近初始大小的2的幂
		if (roundedSize <= 8)
		{
			ret = 1;
			while (ret < roundedSize)
				ret <<= 1;
		}
		else
		{
			ret = (roundedSize + 7) / 8 * 8;
		}
		return ret;
	}

	/**
	 * 缩放图片
	 * 
	 * @param sourse
	 *            源图片
	 * @param newWidth
	 *            缩放后的宽度
	 * @param newHeight
	 *            缩放后的高度
	 * @return 返回缩放后的图片；宽或高为 0 时返回原图
	 */
	public static final Bitmap scaleBitmap(Bitmap sourse, int newWidth,
			int newHeight)
	{
		if (sourse == null)
			return null;
		int w = sourse.getWidth();
		int h = sourse.getHeight();
		Bitmap ret = sourse;
		if (newWidth != 0 && newHeight != 0)
		{
			// 计算缩放比例
			float scaleWidth = ((float) newWidth) / w;
			float scaleHeight = ((float) newHeight) / h;
			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			// 得到新的图片
			ret = Bitmap.createBitmap(sourse, 0, 0, w, h, matrix, true);
		}
		return ret;
	}

	public static final byte[] bitmapToBytes(Bitmap bitmap)
	{
		byte[] ret = null;
		// A null bitmap returns null. PNG is lossless, so the quality value has no effect on the
		// output.
		if (bitmap != null)
		{
			ByteArrayOutputStream bais = new ByteArrayOutputStream();
			// quality 要求是0 - 100 之间
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bais);
			ret = bais.toByteArray();
		}
		return ret;
	}

	/**
	 * Reads the stream in 2048-byte chunks until its end. On an IOException it returns the bytes
	 * read so far. The stream is left open for the caller.
	 */
	public static final byte[] streamToBytes(InputStream ins)
	{
		ByteArrayOutputStream byteBuf = new ByteArrayOutputStream();
		byte[] bytes = new byte[2048];
		int length = 0;
		try
		{
			while ((length = ins.read(bytes, 0, bytes.length)) != -1)
			{
				byteBuf.write(bytes, 0, length);
				byteBuf.flush();
			}
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		return byteBuf.toByteArray();
	}
}
