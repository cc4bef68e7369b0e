/*
 * Declares an empty class with no fields or methods.
 */
package com.galvevio.camera.config;

public class MyDebug {
}
