/* Stand-in for the Paradigm bot kit's suggestion menu item (see BotLibClient). */
package com.paradigm.botlib;

public class MenuItem {
}
