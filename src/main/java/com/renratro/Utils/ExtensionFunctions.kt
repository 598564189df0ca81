/*
 * Top-level string helpers for reading app links: a digits-only check, a matcher that checks a
 * prefix followed by a numeric path segment, and three extractors that cut an id, category or
 * offer id out of a link and return null when their markers are missing.
 */
package com.renratro.Utils

fun isNumeric(str: String?): Boolean {
    return str?.matches(Regex("^[0-9]+$")) ?: false
}

/**
 * Example: with constant "a/b", the url "a/b/42/x" gives the segment "42" and returns true, while
 * "a/b/" gives an empty segment, which fails the digit check.
 */
fun doesURLMatch(url: String, constant: String): Boolean {
    if (url.startsWith("$constant/")) {
        val nextSegmentStartIndex = constant.length + 1
        val nextSlashIndex = url.indexOf("/", nextSegmentStartIndex).let { if (it == -1) url.length else it }
        val numberSegment = url.substring(nextSegmentStartIndex, nextSlashIndex)
        return isNumeric(numberSegment)
    }
    return false
}


fun extractCategory(deepLink: String): String? {
    if (deepLink.contains("tabeeb.com://tabibgroup.net/category")) {
        val startIndex = deepLink.indexOf("category/") + 9
        val endIndex = deepLink.indexOf("/share")

        if (startIndex != -1 && endIndex != -1) {
            return deepLink.substring(startIndex, endIndex)
        }
    }
    return null
}

fun extractIdFromUrl(url: String): String? {
    val prefix = "tabeeb.com://id="
    if (!url.startsWith(prefix)) return null

    val startIndex = url.indexOf('=') + 1
    val endIndex = url.indexOf('?')

    // A '?' must follow the first '=': "…id=7?x" yields "7", and a link with no '?' yields null.
    return if (startIndex < endIndex && endIndex != -1) {
        url.substring(startIndex, endIndex)
    } else {
        null
    }
}

fun extractOfferId(url: String): String? {
    // The lazy group takes the shortest text between "/offers/" and the first "/share" after it,
    // and returns null if either marker is missing.
    val regex = "/offers/(.*?)/share".toRegex()
    val matchResult = regex.find(url)
    return matchResult?.groups?.get(1)?.value
}
