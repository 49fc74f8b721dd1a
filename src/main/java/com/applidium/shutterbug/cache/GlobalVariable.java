/*
 * Holds two public, mutable static width and height pairs, suffixed L and P.
 */
package com.applidium.shutterbug.cache;

public class GlobalVariable {
    
	public static int Width_L = 400;
	public static int Height_L = 280;
	public static int Width_P = 290;
	public static int Height_P = 350;
	

    
}
