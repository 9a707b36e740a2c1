/*
 * Holds a camera's eye, target and up vectors plus a requested 2D offset; the setters write
 * straight into those fields and Update does nothing, so no motion is computed here.
 */
package de.milavel.gl.cam;

import android.content.Context;

import de.milavel.gl.math.GLVector;

public class Cam implements Cam_Interface
{
	Context context = null;
	public float x_offset = 0.0f;
	public float y_offset = 0.0f;
	public float x_offset_ist = 0.0f;
	public float y_offset_ist = 0.0f;
	public float aspectRatio = 0.0f;
	public float zOffset = -10.0f;

	// Cammera Position
	public GLVector cam_position;
	public GLVector target_position;
	public GLVector up_position;

	/**
	 * Keeps the given vectors themselves rather than copies, so SetEye and SetTarget change the
	 * caller's GLVector objects in place; the up vector is fixed to +Y.
	 */
	public Cam(Context context, GLVector cam_position, GLVector target_position)
	{
		// initialize postion of eye and target
		this.cam_position = cam_position;
		this.target_position = target_position;
		// initialize up vector
		up_position = new GLVector(0, 1, 0);
		this.context = context;
	}

	@Override
	public void SetTarget(float x, float y, float z)
	{
		target_position.x = x;
		target_position.y = y;
		target_position.z = z;

	}

	@Override
	public void SetEye(float x, float y, float z)
	{
		cam_position.x = x;
		cam_position.y = y;
		cam_position.z = z;
	}

	@Override
	public void Update(long elapsed_time)
	{

	}

	@Override
	public void SetOffset(float xOffset, float yOffset)
	{
		x_offset = xOffset;
		y_offset = yOffset;
	}

}
