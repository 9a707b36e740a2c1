/*
 * Textur_Mesh_Manager loads GL textures and meshes from the app assets and keeps each one in a
 * list keyed by its file name; renderers fetch them by a linear name lookup. The constructor walks
 * the simulator's static, update, inline and emitter lists and loads each distinct mesh and
 * texture once, giving animated objects one mesh per frame. Texture swaps are queued with
 * AddChange and applied later by Refresh_All, which needs a GL context. Load failures are
 * swallowed, so a missing asset shows up only as a null from Get_Textur or Get_Mesh.
 */
package de.milavel.gl.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.milavel.gl.mesh.Mesh;
import de.milavel.gl.mesh.MeshLoader;
import de.milavel.gl.mesh.MeshWrapper;
import de.milavel.gl.objekt.MeshAnimation_Objekt;
import de.milavel.gl.simulator.Simulator;
import de.milavel.gl.textur.TexturWrapper;
import de.milavel.gl.textur.Texture;

import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Textur_Mesh_Manager {
	
	public ArrayList<TexturWrapper> textur_list = new ArrayList<TexturWrapper>();
	public ArrayList<MeshWrapper> mesh_list = new ArrayList<MeshWrapper>();
	
	
	/**
	 * This is the queue of pending swaps. Refresh_All acts only on entries whose typ is "TEXTUR"
	 * and discards the rest.
	 */
	public ArrayList<ChangeClass> change = new ArrayList<ChangeClass>();
	
	public Context context = null;
	public Simulator simulator=null;
	
	/**
	 * This holds the index from the most recent Get_Textur or Get_Mesh lookup.
	 */
	public int index_helper=0;
	
	/**
	 * This is false while Refresh_All runs and true after the initial load or a refresh finishes.
	 */
	public boolean ready = false;
	
	public class ChangeClass
	{
		String typ="";
		String old="";
		String neu="";
		
		public ChangeClass(String typ,String old,String neu)
		{
			this.typ=typ;
			this.old=old;
			this.neu=neu;
		}
	}
	
	
	public Textur_Mesh_Manager(Context c,Simulator simulator,GL10 gl)
	{
		context=c;
		this.simulator=simulator;
		Load_Meshs_And_Textures(gl);
	}
	
	public void Load_Meshs_And_Textures(GL10 gl)
	{
		for(int m=0;m<simulator.static_objekte.size();m++)
		{
			// Checking existence before adding keeps a name loaded once even when several objects
			// share it.
			if(!Is_Mesh_Exist(simulator.static_objekte.get(m).mesh_Name))
			{
				Add_Mesh(gl,simulator.static_objekte.get(m).mesh_Name);
			}
			
			if(!Is_Textur_Exist(simulator.static_objekte.get(m).textur_Name))
			{
				Add_Textur(gl,simulator.static_objekte.get(m).textur_Name);
			}
		}
		
		for(int m=0;m<simulator.update_objekte.size();m++)
		{
			if(simulator.update_objekte.get(m) instanceof MeshAnimation_Objekt)
			{
				// one mesh file per animation frame: <name><frame>.obj
				for(int x=0;x<((MeshAnimation_Objekt)simulator.update_objekte.get(m)).mesh_count;x++)
				{
					// For example, a mesh_Name of "bird" with a mesh_count of 3 loads bird0.obj,
					// bird1.obj and bird2.obj; the plain mesh_Name itself is not loaded.
					if(!Is_Mesh_Exist(simulator.update_objekte.get(m).mesh_Name+x+".obj"))
					{
						Add_Mesh(gl,simulator.update_objekte.get(m).mesh_Name+x+".obj");
					}
				}
				
				if(!Is_Textur_Exist(simulator.update_objekte.get(m).textur_Name))
				{
					Add_Textur(gl,simulator.update_objekte.get(m).textur_Name);
				}
			}
			else
			{
				if(!Is_Mesh_Exist(simulator.update_objekte.get(m).mesh_Name))
				{
					Add_Mesh(gl,simulator.update_objekte.get(m).mesh_Name);
				}
				
				if(!Is_Textur_Exist(simulator.update_objekte.get(m).textur_Name))
				{
					Add_Textur(gl,simulator.update_objekte.get(m).textur_Name);
				}
			}
		}
		
		for(int m=0;m<simulator.inline_objekte.size();m++)
		{
			if(!Is_Mesh_Exist(simulator.inline_objekte.get(m).mesh_Name))
			{
				Add_Mesh(gl,simulator.inline_objekte.get(m).mesh_Name);
			}
			
			if(!Is_Textur_Exist(simulator.inline_objekte.get(m).textur_Name))
			{
				Add_Textur(gl,simulator.inline_objekte.get(m).textur_Name);
			}
		}
		
		for(int m=0;m<simulator.emitter.size();m++)
		{
			if(!Is_Mesh_Exist(simulator.emitter.get(m).mesh_Name))
			{
				Add_Mesh(gl,simulator.emitter.get(m).mesh_Name);
			}
			
			if(!Is_Textur_Exist(simulator.emitter.get(m).textur_Name))
			{
				Add_Textur(gl,simulator.emitter.get(m).textur_Name);
			}
		}
		
		// This is set even when some loads failed, because Add_Textur and Add_Mesh swallow their
		// errors.
		ready=true;
	}
	
	public void Dispose_All()
	{
		Dispose_Meshs();
		Dispose_Texturen();
	}
	
	public void Dispose_Texturen()
	{
		// Disposing from the end means each remove shifts no other elements.
		while(textur_list.size()>0)
		{
			textur_list.get(textur_list.size()-1).Dispose();
			textur_list.remove(textur_list.size()-1);
		}
	}

	public void Dispose_Meshs()
	{
		while(mesh_list.size()>0)
		{
			mesh_list.get(mesh_list.size()-1).Dispose();
			mesh_list.remove(mesh_list.size()-1);
		}
	}
	
	public void Add_Textur(GL10 gl,String textur_name)
	{
		// Any failure, such as a missing asset or an undecodable image, leaves textur_list
		// unchanged.
		try 
		{
			InputStream in=context.getAssets().open("textur/"+textur_name);
			Bitmap b=BitmapFactory.decodeStream(in);
			in.close();
			// The texture uses a MipMap min filter, a Nearest mag filter and clamped wrapping on
			// both axes. The bitmap is recycled only after the Texture has been built from it.
			textur_list.add(new TexturWrapper(new Texture(gl, b,Texture.TextureFilter.MipMap,Texture.TextureFilter.Nearest,Texture.TextureWrap.ClampToEdge,Texture.TextureWrap.ClampToEdge),textur_name));
			b.recycle();
		}
		catch(Exception e){}
	}
	
	public void Add_Mesh(GL10 gl,String mesh_name)
	{
		try {
			mesh_list.add(new MeshWrapper(MeshLoader.loadObj(gl, context.getAssets().open("mesh/"+mesh_name)),mesh_name));
		} catch (Exception e) {}
	}
	
	/**
	 * The lookup is a linear, case-sensitive scan with equals; Is_Textur_Exist and the two index
	 * methods match names the same way.
	 */
	public boolean Is_Mesh_Exist(String mesh_name)
	{
		for(int m=0;m<mesh_list.size();m++)
		{
			if(mesh_list.get(m).mesh_name.equals(mesh_name))
			{
				return true;
			}
		}
		return false;
	}
	public boolean Is_Textur_Exist(String textur_name)
	{
		for(int t=0;t<textur_list.size();t++)
		{
			if(textur_list.get(t).textur_name.equals(textur_name))
			{
				return true;
			}
		}
		return false;
	}
	
	public int Get_Textur_Index(String textur_name)
	{
		for(int t=0;t<textur_list.size();t++)
		{
			if(textur_list.get(t).textur_name.equals(textur_name))
			{
				return t;
			}
		}
		// -1 means the name is not loaded, and Get_Textur then returns null.
		return -1;
	}
	
	public int Get_Mesh_Index(String mesh_name)
	{
		for(int m=0;m<mesh_list.size();m++)
		{
			if(mesh_list.get(m).mesh_name.equals(mesh_name))
			{
				return m;
			}
		}
		return -1;
	}
	
	/**
	 * This returns null for an unknown name, so a caller that calls bind on the result throws.
	 */
	public Texture Get_Textur(String textur_name)
	{
		index_helper=Get_Textur_Index(textur_name);
		if(index_helper!=-1)
		{
			return textur_list.get(index_helper).textur;
		}
		return null;
	}
	
	public Mesh Get_Mesh(String mesh_name)
	{
		index_helper=Get_Mesh_Index(mesh_name);
		if(index_helper!=-1)
		{
			return mesh_list.get(index_helper).mesh;
		}
		return null;
	}
	
	public void Refresh_All(GL10 gl)
	{
		ready=false;
		int index=-1;
		
		// Entries are taken front to back. The new texture is appended before the old one is found
		// by its earlier index and removed, so a swap that reuses the same name keeps only the new
		// copy. If the new load fails, the old texture is still disposed.
		while(change.size()>0)
		{
			if(change.get(0).typ.equals("TEXTUR"))
			{
				index=Get_Textur_Index(change.get(0).old);
				Add_Textur(gl,change.get(0).neu);
				if(index!=-1)
				{
					textur_list.get(index).Dispose();
					textur_list.remove(index);
				}
			}
			change.remove(0);
		}
		
		ready=true;
	}
	
	public void AddChange(String typ,String old,String neu)
	{
		// No GL work happens here. The change waits in the queue until Refresh_All runs with a GL
		// context.
		change.add(new ChangeClass(typ, old, neu));
	}

}
