package com.jgoodies.forms.util;

import java.awt.Component;

/**
 * Describes methods to convert logical size units specifically for 
 * a given component or its graphics context.
 */
public interface UnitConverter {

	/**
	 * Converts and returns the specified horizontal dialog units as
	 * a pixel value, using the measurement context that is 
	 * appropriate for the given component.
	 * 
	 * @param dluX   a horizontal size in dialog units
	 * @param component   a component in the context of required font metrics  
	 * @return the dluX units as pixels
	 * 
	 * @see #dialogUnitYAsPixel(int, Component)
	 */
	int dialogUnitXAsPixel(int dluX, Component component);
	

	/**
	 * Converts and returns the specified vertical dialog units as
	 * a pixel value, using the measurement context that is 
	 * appropriate for the given component.
	 * 
	 * @param dluY   a vertical size in dialog units
	 * @param component   a component in the context of required font metrics  
	 * @return the dluY units as pixels
	 * 
	 * @see #dialogUnitXAsPixel(int, Component)	 
	 */
	int dialogUnitYAsPixel(int dluY, Component component);


	/**
	 * Converts and returns the specified measurement in 1/72th inch
	 * points as pixels.
	 * 
	 * @param point             a point size in 1/72-inch (72dpi)
	 * @param component   a component in the context of required font metrics  
	 * @return the point size as pixels
	 */
	int pointAsPixel(int point, Component component);
	

	/**
	 * Converts and returns the specified measurement in inches as pixels.
	 * 
	 * @param inch   a length in inches
	 * @param component   a component in the context of required font metrics  
	 * @return the inch units as pixels
	 * 
	 * @see #millimeterAsPixel(double, Component)
	 * @see #centimeterAsPixel(double, Component)
	 * @see #pointAsPixel(int, Component)
	 */
	int inchAsPixel(double inch, Component component);
	

	/**
	 * Converts and returns the specified measurement in millimeters as pixels.
	 * 
	 * @param millimeter   a length in millimeter
	 * @param component   a component in the context of required font metrics  
	 * @return the millimeter units as pixels
	 * 
	 * @see #inchAsPixel(double, Component)
	 * @see #centimeterAsPixel(double, Component)
	 * @see #pointAsPixel(int, Component)
	 */
	int millimeterAsPixel(double millimeter, Component component);
	

	/**
	 * Converts and returns the specified measurement in centimeters as pixels.
	 * 
	 * @param centimeter   a length in centimeter
	 * @param component   a component in the context of required font metrics  
	 * @return the centimeter units as pixels
	 * 
	 * @see #inchAsPixel(double, Component)
	 * @see #millimeterAsPixel(double, Component)
	 * @see #pointAsPixel(int, Component)
	 */
	int centimeterAsPixel(double centimeter, Component component);

}
