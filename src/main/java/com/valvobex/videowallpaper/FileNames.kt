package com.valvobex.videowallpaper

/**
 * The last path segment of a url or path, without its query: "https://h/a/b.jpg?x=1" gives "b.jpg".
 */
fun String.filename(): String = substringBefore('?').substringBefore('#').trimEnd('/').substringAfterLast('/')
