/*
 * Callback interface that is handed the Cam whose movement has finished.
 */
package de.milavel.gl.cam;

public interface Cam_Action_Listener
{
	public void onCamMoveEnd(Cam cam);
}
