/*
 * Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk), which no registry serves here and whose board runs on the maker's servers: the scene (page) a room shows.
 */
package com.herewhite.sdk.domain;

public class SceneState {
}
