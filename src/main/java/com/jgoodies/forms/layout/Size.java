package com.jgoodies.forms.layout;

import java.awt.Container;
import java.util.List;

/**
 * Describes the initial size of a column or row, or the size
 * bounds for a column or row group.<p>
 *
 * Sizes are created by parsing the human readable form of the
 * FormLayout constraints.<p>
 *
 * Some sizes can encode the human readable form of the constraint in
 * the constraint's class instance. Other sizes do not encode in their
 * class but have a singleton instance or a very compact constraint.
 */
public interface Size {
	

	// Maximum Size **********************************************************

	/**
	 * Returns the maximum size in pixels for a given list of components,
	 * measurement bounds, the container, and the minimum, preferred, and
	 * maximum measures. 
	 * 
	 * @param minMeasure   measure to compute the minimum component size
	 * @param prefMeasure  measure to compute the preferred component size
	 * @param maxMeasure   measure to compute the maximum component size
	 * @return the maximum size in pixels
	 */
	int maximumSize(
		Container container,
		List components,
		FormLayout.Measure minMeasure,
		FormLayout.Measure prefMeasure,
		FormLayout.Measure maxMeasure);
	

	// Encoding **************************************************************

	/**
	 * Returns a String based encoding of this size.
	 *
	 * @return a String based encoding of this size
	 */
	String encode();

	
	// Miscellaneous Behavior Queries ****************************************

	/**
	 * Checks and answers whether this size can be compressed by a
	 * linear compressor. If such a size is compressed, its size will be set
	 * to the size bound that is computed using a given measurement.
	 */
	boolean compressible();

}
