package com.valvobex.wallpaper.data.apimodel

/**
 * Marks a payload of the content server's API.
 */
interface ApiObject
