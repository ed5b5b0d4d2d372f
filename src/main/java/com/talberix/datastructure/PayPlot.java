/*
 * Empty class with no fields or methods.
 */
package com.talberix.datastructure;

public class PayPlot {
	
}
