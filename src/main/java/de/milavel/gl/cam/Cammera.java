/*
 * Pans an eye and target pair sideways by easing a scroll value xoff toward a goal xoff_soll on
 * each Update, after reinitialising positions when the orientation changes. SetOffset,
 * SetAutoScroll and SetEyeZ adjust the goal, mode and depth between updates.
 */
package de.milavel.gl.cam;

import android.content.Context;
import android.content.res.Configuration;

public class Cammera
{
	public float[] eye_position = { 0, 0, 0 };
	public float[] target_position = { 0, 0, 0 };
	public float[] up = { 0, 1, 0 };
	public float cam_width = 0;
	/**
	 * Remaining distance to the goal; Update_x_offset sets it before calling GetStep, which scales
	 * it.
	 */
	public float helper = 0.0f;
	public float step = 0.0f;

	public float aspectRatio = 0.0f;
	public boolean go_with_offset = false;
	public boolean auto_scroll = false;

	public boolean Acc_Y_Scroll = false;
	public int sensor_verzoegerung = 0;

	public boolean left = true;

	public float xoff = 0.0f;
	public float xoff_soll = 0.0f;
	public float zoff = 0.0f;
	public boolean xoff_up = true;

	public boolean auto_xscroll = false;
	public float soll_offset = 0.0f;
	public float ist_offset = 0.0f;
	public float offset_faktor = 0.0f;
	public float offset_steps = 0.0f;

	public int orientation = Configuration.ORIENTATION_PORTRAIT;

	public float cam_z = 15.0f;
	public float cam_z_offset = 0.0f;
	public float cam_y = 0.0f;
	public float cam_y_offset = 0.0f;

	public float xscale = 0.0f;
	public float yscale = 0.0f;

	Context context;

	public float scrollFaktor_ist = 8.0f;

	public float scrollFaktor_soll = 8.0f;

	public boolean scrolloff = false;

	public int progress = 0;

	/**
	 * Copies three values from each array, so later changes to the caller's arrays don't move the
	 * camera.
	 */
	public Cammera(Context c, float[] eye_position, float[] target_position)
	{
		context = c;
		for (int i = 0; i < 3; i++)
		{
			this.eye_position[i] = eye_position[i];
			this.target_position[i] = target_position[i];
		}

		cam_z = eye_position[2];
		cam_y = eye_position[1];
	}

	public void SetOffset(float offset)
	{
		if (!auto_xscroll)
			xoff_soll = offset;
	}

	// Initialisiere alles
	public void Init_All(int orientation)
	{
		this.orientation = orientation;

		// Lese Displaygrößen
		float width = context.getResources().getDisplayMetrics().widthPixels;
		float height = context.getResources().getDisplayMetrics().heightPixels;

		// Hochformat (portrait)
		if (orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			// Portrait keeps x scrolling on; any other orientation turns it off and centres x.
			// Both branches replace any depth set by SetEyeZ.
			scrolloff = false;
			eye_position[2] = 14f;
			eye_position[1] = 5;
			target_position[1] = 5;
		}
		else
		{
			scrolloff = true;
			eye_position[0] = 0;
			target_position[0] = 0;
			eye_position[2] = 8.8f;
			eye_position[1] = 2;
			target_position[1] = 2;
		}
	}

	public void Update(long elapsed_time, int orientation)
	{
		if (this.orientation != orientation)
			Init_All(orientation);

		Update_x_offset(elapsed_time);

	}

	public float GetStep(long elapsed_time)
	{
		if (!auto_xscroll)
		{
			// The step grows with the remaining distance, so motion eases out: helper 0.5 over 16
			// ms gives 0.016, or 0.0016 in auto mode.
			step = (helper / 500) * elapsed_time;
		}

		else
		{
			step = (helper / 5000) * elapsed_time;
		}

		// Ungueltige Schrittweite auf Minimalschritt setzen
		if (step < 0.0001f || step > 1.0f)
		{
			// A step outside 0.0001 to 1.0 becomes 0.0001, so helper 1 over 1000 ms (step 2.0)
			// crawls instead of jumping.
			step = 0.0001f;
		}

		return step;
	}

	public void SetEyeZ(int progress)
	{
		this.progress = progress;
		// progress 50 gives an offset of 1.5, so with cam_z 15 the eye moves to z 13.5.
		cam_z_offset = ((progress / 100.0f) * 3f);
		eye_position[2] = (cam_z - cam_z_offset);
	}

	public void Update_x_offset(long elapsed_time)
	{
		if ((scrolloff != true) && scrollFaktor_ist != 0)
		{
			// Scrolle via x_offset
			if (xoff < xoff_soll)
			{
				helper = xoff_soll - xoff;
				xoff += GetStep(elapsed_time);
				if (xoff > xoff_soll || xoff == xoff_soll)
				{

					// Overshoot snaps to the goal; in auto mode the goal then flips between 0 and
					// 1, giving a back and forth sweep.
					xoff = xoff_soll;
					if (auto_xscroll)
						xoff_soll = 0;
				}
			}

			else if (xoff > xoff_soll)
			{
				helper = xoff - xoff_soll;
				xoff -= GetStep(elapsed_time);
				if (xoff < xoff_soll || xoff == xoff_soll)
				{
					xoff = xoff_soll;
					if (auto_xscroll)
						xoff_soll = 1.0f;
				}
			}

			// Scrolle via Target Position und Eye Position
			eye_position[0] = (scrollFaktor_ist * xoff) - (scrollFaktor_ist / 2.0F);

			// Eye and target share the same x, so the view pans without turning; factor 8 maps
			// xoff 0 to -4 and 1 to 4.
			target_position[0] = (scrollFaktor_ist * xoff) - (scrollFaktor_ist / 2.0F);

		}
	}

	public void SetAutoScroll(boolean auto_scroll)
	{
		if (auto_scroll)
		{
			// Turning auto scroll on restarts the sweep from 0 toward 1; turning it off leaves
			// xoff heading to the current goal.
			xoff = 0;
			xoff_soll = 1.0f;
			auto_xscroll = auto_scroll;
		}

		else
		{
			auto_xscroll = auto_scroll;
		}

	}
}
