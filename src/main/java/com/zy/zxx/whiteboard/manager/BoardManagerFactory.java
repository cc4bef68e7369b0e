/*
 * Chooses the implementation by type: exactly "netlessWhiteBoard" gives BoardManager, and any
 * other value, null included, gives RenvivexBoardManager.
 */
package com.zy.zxx.whiteboard.manager;

public class BoardManagerFactory {
    public static IWhiteBoardOperation create(String type){
        if ("netlessWhiteBoard".equals(type)){
            return new BoardManager();
        }else {
            return new RenvivexBoardManager();
        }
    }
}
