/*
 * Shows a color picker dialog: touching the palette strip samples its bitmap and repaints a
 * 256x256 picker canvas in that color, with the black_white layer drawn over it. Touching the
 * picker image samples the canvas at the touch point, scaled from view size. Each touch reports
 * the current color to the listener and tints the select button. The two buttons report the picked
 * or default color and dismiss. onCreate must run before touches or SetNewPickerColor, because it
 * builds the canvas, the layer and the buttons.
 */
package de.milavel.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.milavel.R;

public class ColorPickerDialog extends Dialog implements View.OnTouchListener, View.OnClickListener
	{
	private OnColorChangedListener mListener=null;
	private String mKey=null;
	/**
	 * Currently chosen color, updated by touches and sent when the select button is clicked.
	 */
	private int farbe=0;
	private int defaultfarbe=Color.WHITE;
	/**
	 * Last picker point in bitmap pixels. It is kept between touches, so a palette touch
	 * re-samples this point from the freshly repainted canvas.
	 */
	public int []color_xy=new int [2];
	LinearLayout color_all=null;	
	ImageView img=null;
	Bitmap bitmap_black_white=null;
	Button setColor=null;
	Button setDefColor=null;
	Bitmap bitmap=null;
	Bitmap bitmap_col=null;
	Bitmap layer=null;
	Canvas c=null;
	Paint paint=new Paint();
	
	public interface OnColorChangedListener {
		void colorChanged(String key, int color);
	}
	public ColorPickerDialog(Context context, OnColorChangedListener listener, String key, int startFarbe, int default_Farbe) {
		super(context);
		mKey = key;
		mListener = listener;
		farbe = startFarbe;
		defaultfarbe=default_Farbe;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {        
		super.onCreate(savedInstanceState);

		setContentView(R.layout.colorpicker);
		setTitle(R.string.settings_bg_color_dialog);
		img=(ImageView)findViewById(R.id.imageView1);
		img.setOnTouchListener(this);
		try
		{
			// The 256x256 size matches the scaling factor used in onTouch.
			bitmap=Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
			bitmap_col=BitmapFactory.decodeResource(getContext().getResources(), R.drawable.color_all);
			layer=BitmapFactory.decodeResource(getContext().getResources(), R.drawable.black_white);
			c=new Canvas(bitmap);			
			SetNewPickerColor(farbe);
			img.setImageBitmap(bitmap);
		}
		
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		color_all=(LinearLayout)findViewById(R.id.color_all);
		color_all.setOnTouchListener(this);		
		setColor=(Button)findViewById(R.id.select_color);
		setColor.setOnClickListener(this);
		setColor.setBackgroundColor(farbe);
		setDefColor=(Button)findViewById(R.id.def_color);
		setDefColor.setOnClickListener(this);
		setDefColor.setBackgroundColor(defaultfarbe);
		SettextColor(setColor,farbe);
		SettextColor(setDefColor,defaultfarbe);
	}
	public void SetNewPickerColor(int alpha, int red, int green, int blue)
	{
		c.drawARGB(alpha, red, green, blue);
		c.drawBitmap(layer, 0.0f, 0.0f, paint);
	}
	public void SetNewPickerColor(int farbe)
	{
		// Fills the whole canvas, then draws the overlay from the top-left corner. The bitmap is
		// set on the view again so it shows the new content.
		c.drawColor(farbe);
		c.drawBitmap(layer, 0.0f, 0.0f, paint);
		img.setImageBitmap(bitmap);
		Log.i("MMA","COLORPICKER LEINWAND "+bitmap.getWidth()+" X "+bitmap.getHeight());
		Log.i("MMA","COLORPICKER imgview "+img.getWidth()+" X "+img.getHeight());
		
	}
	public boolean onTouch(View v, MotionEvent event)	
	{
		if (bitmap==null)bitmap=Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		if (v==color_all)
		{
			// Keeps getPixel within the palette bitmap, comparing raw touch coordinates against
			// its size.
			if (event.getX()>0 && event.getX()<bitmap_col.getWidth() && event.getY()>0 && event.getY()<bitmap_col.getHeight())
			{
				farbe=bitmap_col.getPixel((int)event.getX(), (int)event.getY());	
				SetNewPickerColor(farbe);
			}
		}
		if (v==img)
		{
			// map the touch point from view size to the 256x256 picker bitmap
			color_xy[0]=(int)((event.getX()/img.getWidth())*256.0f);
			color_xy[1]=(int)((event.getY()/img.getHeight())*256.0f);
		}
		
		// The strict >0 test skips row and column 0. Since color_xy starts at 0,0, nothing is
		// sampled here until the picker image is touched.
		if (color_xy[0]>0 && color_xy[0]<bitmap.getWidth() && color_xy[1]>0 && color_xy[1]<bitmap.getHeight())
		{
			farbe=bitmap.getPixel(color_xy[0], color_xy[1]);
		}
		setColor.setBackgroundColor(farbe);
		// Fires on every touch event, moves included, not only on confirmation.
		mListener.colorChanged(mKey, farbe);
		SettextColor(setColor, farbe);
		return true;
	}
	public void onClick(View v)
	{
		if (v==setColor)
		{
			mListener.colorChanged(mKey, farbe);
			dismiss();
		}
		if (v==setDefColor)
		{
			mListener.colorChanged(mKey, defaultfarbe);
			dismiss();
		}
		
	}
	public void SettextColor (Button button, int farbe)
	{
		// White text only when all three channels are below 128. For example, (100,100,200) has
		// blue 200, so it gets black text.
		if (Color.red(farbe)<128 && Color.green(farbe)<128 && Color.blue(farbe)<128) button.setTextColor(Color.WHITE);
		else button.setTextColor(Color.BLACK);
		
	}
}
