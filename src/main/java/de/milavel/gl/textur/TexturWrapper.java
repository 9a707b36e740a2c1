/*
 * Pairs a texture with its name; Dispose frees that texture and skips it when none is set.
 */
package de.milavel.gl.textur;

public class TexturWrapper 
{
	public Texture textur = null;
	public String textur_name = "";
	
	public TexturWrapper(Texture textur, String textur_name)
	{
		this.textur = textur;
		this.textur_name = textur_name;
	}
	
	public void Dispose()
	{
		if(this.textur != null)
			this.textur.dispose();
	}
}
