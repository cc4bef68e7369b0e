/*
 * Declares an empty class with no fields or methods.
 */
package com.zy.zxx.module.main.controller;

public class MainActionId {
}
