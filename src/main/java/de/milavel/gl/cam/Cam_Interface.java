package de.milavel.gl.cam;

/**
 * Eye and target are set separately; an implementation may apply offsets without changing either.
 */
public interface Cam_Interface
{
	/**
	 * Setzt die 3D Position der Kamera im Weltkoordinatensystem
	 * 
	 * @param x
	 * @param y
	 * @param z
	 */
	public void SetEye(float x, float y, float z);

	/**
	 * Setzt die 3D Zielposition der Kamera
	 * 
	 * @param x
	 * @param y
	 * @param z
	 */
	public void SetTarget(float x, float y, float z);

	/**
	 * Update dieser Kamera
	 * 
	 * @param elapsed_Time
	 */
	public void Update(long elapsed_Time);

	/**
	 * Setzt Offset dieser Kamera
	 * 
	 * @param xOffset
	 *            Horizontaler Offset
	 * @param yOffset
	 *            Vertikaler Offset
	 */
	public void SetOffset(float xOffset, float yOffset);
}
