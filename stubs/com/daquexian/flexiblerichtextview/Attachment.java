/*
 * Stand-in for FlexibleRichTextView's Attachment (the library is not served): an item handed
 * along with the text. The app passes lists of them and reads nothing from them.
 */
package com.daquexian.flexiblerichtextview;

public class Attachment {
}
