package com.sad.dm;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Base of a data row: keeps the row's fields.
 */
public class GenericData implements Serializable {

	private static final long serialVersionUID = 1L;

	private HashMap<String, Object> attr = new HashMap<String, Object>();

	public void setAttr(HashMap<String, Object> attr) {
		this.attr = attr;
	}

	@Override
	public String toString() {
		return String.valueOf(attr);
	}
}
