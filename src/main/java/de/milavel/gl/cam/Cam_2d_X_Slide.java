/*
 * Declares an empty camera class with no fields or methods.
 */
package de.milavel.gl.cam;

public class Cam_2d_X_Slide
{
}
