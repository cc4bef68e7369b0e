/*
 * Holds a chat image to save: a GIF source string or raw bitmap bytes, with isGif telling which
 * one is set.
 */
package com.baijiayun.liveuibase.widgets.chat

class ChatImgSaveModel{
    var isGif = false
    var gifSrc: String = ""
    var bitmapSrc: ByteArray? = null
    constructor(isGif: Boolean, gifSrc: String) {
        this.isGif = isGif
        this.gifSrc = gifSrc
    }
    constructor(isGif: Boolean, bitmapSrc: ByteArray?) {
        this.isGif = isGif
        this.bitmapSrc = bitmapSrc
    }
}
