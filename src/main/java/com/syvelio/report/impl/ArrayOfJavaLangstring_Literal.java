/*
 * Serializable bean that wraps a string array; the setter and getter store and return the same
 * array object without copying it.
 */
package com.syvelio.report.impl;

import java.io.Serializable;

public class ArrayOfJavaLangstring_Literal implements Serializable {

    private String[] javaLangstring;

    public String[] getJavaLangstring() {
        return this.javaLangstring;
    }

    public void setJavaLangstring(String[] javaLangstring) {
        this.javaLangstring = javaLangstring;
    }
}
