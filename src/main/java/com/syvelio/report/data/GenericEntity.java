/*
 * GenericData subclass that adds only a fixed serialVersionUID; ReportWrapper creates one per
 * report row.
 */
package com.syvelio.report.data;

import com.sad.dm.GenericData;

public class GenericEntity extends GenericData
{
	private static final long serialVersionUID = 1133596420681934318L;
}
