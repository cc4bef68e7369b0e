/*
 * Serializable base class shared by SDK model types such as ASCLesson.
 */
package com.alvivel.android.asc.model;

import java.io.Serializable;

public abstract class BaseASCModel implements Serializable {
    public static final long serialVersionUID = 9057902920292441615L;

}
