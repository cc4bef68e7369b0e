/*
 * The whiteboard replay that ReplayEventListener hands over when it is ready. Nothing in the app
 * starts a whiteboard replay yet, so it has no operations of its own.
 */
package com.zy.zxx.whiteboard.manager;

public class ReplayManager {
}
