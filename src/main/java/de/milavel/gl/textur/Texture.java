/*
 * Wraps a single GL texture name, created in the constructor on the given gl, which every later
 * call also uses. The constructor binds the new name, sets its filters and wrapping, uploads the
 * bitmap as level 0 and, for the MipMap min filter, uploads further levels made by halving. bind()
 * makes the texture current for drawing, and dispose() deletes the name.
 */
package de.milavel.gl.textur;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture made from a bitmap; with the MipMap filter every mip level down to 1x1 is uploaded.
 */
public class Texture {

	public enum TextureFilter {
		Nearest(GL10.GL_NEAREST), MipMap(GL10.GL_LINEAR_MIPMAP_NEAREST);
		
		final int glFilter;
		TextureFilter(int glFilter){ this.glFilter = glFilter; }
	}
	
	public enum TextureWrap {
		ClampToEdge(GL10.GL_CLAMP_TO_EDGE);
		
		final int glWrap;
		TextureWrap(int glWrap){ this.glWrap = glWrap; }
	}
	
	private GL10 gl = null;
	/**
	 * glGenTextures fills an array, so the single name is kept in an array of length one.
	 */
	private int[] textureId = new int[1];
	
	public Texture(GL10 gl, Bitmap bitmap, TextureFilter minFilter, TextureFilter magFilter, TextureWrap uWrap, TextureWrap vWrap){
		this.gl = gl;
		gl.glGenTextures(1, textureId, 0);
		// glTexParameterf and glTexImage2D act on the bound texture, so the new name must be bound
		// before them.
		bind();
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter.glFilter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter.glFilter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, uWrap.glWrap);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, vWrap.glWrap);
		
		Upload(0, bitmap);
		if(minFilter == TextureFilter.MipMap){
			Bitmap level = bitmap;
			// Each step halves both sides, with a floor of 1, until both are 1. For 8x4 this gives
			// 4x2 as level 1, 2x1 as level 2 and 1x1 as level 3.
			for(int l = 1; level.getWidth() > 1 || level.getHeight() > 1; l++){
				Bitmap smaller = Bitmap.createScaledBitmap(level, Math.max(1, level.getWidth() / 2), Math.max(1, level.getHeight() / 2), true);
				// The caller's bitmap is never recycled. Each scaled level is recycled once the
				// next one has been made from it.
				if(level != bitmap)
					level.recycle();
				level = smaller;
				Upload(l, level);
			}
			if(level != bitmap)
				level.recycle();
		}
	}
	
	/**
	 * Decoded bitmaps are ARGB_8888, whose pixels lie in memory as R, G, B, A bytes, which is GL_RGBA.
	 */
	private void Upload(int level, Bitmap bitmap){
		ByteBuffer pixels = ByteBuffer.allocateDirect(bitmap.getByteCount()).order(ByteOrder.nativeOrder());
		bitmap.copyPixelsToBuffer(pixels);
		// copyPixelsToBuffer advances the position, and GL reads from the current position, so the
		// position is reset to the start.
		pixels.position(0);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, level, GL10.GL_RGBA, bitmap.getWidth(), bitmap.getHeight(), 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
	}
	
	public void bind(){
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId[0]);
	}
	
	public void dispose(){
		gl.glDeleteTextures(1, textureId, 0);
	}
}
