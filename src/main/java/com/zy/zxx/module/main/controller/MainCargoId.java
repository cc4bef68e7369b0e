/*
 * Declares an empty interface with no constants or methods.
 */
package com.zy.zxx.module.main.controller;

public interface MainCargoId {
}
