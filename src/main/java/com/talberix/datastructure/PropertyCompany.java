package com.talberix.datastructure;

import java.io.Serializable;

/**
 * The property company of a PropertyPlot (companyInfo); nothing reads its contents.
 */
public class PropertyCompany implements Serializable {
	private static final long serialVersionUID = 1L;
}
