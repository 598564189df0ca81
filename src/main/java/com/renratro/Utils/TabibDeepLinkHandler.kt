/*
 * Turns an incoming web URI into a navigation target. parse rejects null and turns any exception
 * into null. parseInternal checks the scheme and host, then sends paths starting with "offers" to
 * parsers that validate ids and names. Any failed check yields null, and a bare supported host
 * yields Home.
 */
package com.renratro.Utils

import android.net.Uri

object TabibDeepLinkHandler {

    private val SUPPORTED_HOSTS = setOf(
        "tabibgroup.net",
        "www.tabibgroup.net",
        "staging.tabibgroup.net",
        "www.staging.tabibgroup.net",
    )

    @JvmStatic
    fun parse(uri: Uri?): TabibDeepLinkDestination? {
        if (uri == null) return null
        return try {
            parseInternal(uri)
        } catch (_: Exception) {
            null
        }
    }

    private fun parseInternal(uri: Uri): TabibDeepLinkDestination? {
        val scheme = uri.scheme?.lowercase() ?: return null
        if (scheme != "https" && scheme != "http") return null
        val host = uri.host?.lowercase() ?: return null
        if (host !in SUPPORTED_HOSTS) return null

        // Blank segments are dropped, so a path made only of slashes counts as empty and leads to
        // Home.
        val segments = uri.pathSegments.orEmpty().filter { it.isNotBlank() }
        if (segments.isEmpty()) {
            return TabibDeepLinkDestination.Home
        }

        when (segments[0].lowercase()) {
            "offers" -> return parseOffersPath(segments)
            else -> return null
        }
    }

    private fun parseOffersPath(segments: List<String>): TabibDeepLinkDestination? {
        if (segments.size < 2) return null
        val second = segments[1].lowercase()
        // Any second segment other than "collection" is read as an offer id. For example,
        // /offers/15 gives OfferDetail(15), and /offers/abc gives null.
        return when (second) {
            "collection" -> parseCollectionPath(segments)
            else -> parseOfferDetailPath(segments[1])
        }
    }

    private fun parseOfferDetailPath(offerIdSegment: String): TabibDeepLinkDestination? {
        val id = offerIdSegment.trim().toIntOrNull() ?: return null
        if (id <= 0) return null
        return TabibDeepLinkDestination.OfferDetail(id)
    }

    private fun parseCollectionPath(segments: List<String>): TabibDeepLinkDestination? {
        // The path must hold offers, collection, an id and a name. For example,
        // /offers/collection/3/Summer gives CollectionOffers("3", "Summer"), and any segments
        // after the name are ignored.
        if (segments.size < 4) return null
        val idPart = segments[2].trim()
        if (!isNumeric(idPart)) return null
        // The name arrives already decoded and is only trimmed. The id stays a string of ASCII digits.
        val namePart = segments[3].trim()
        if (namePart.isEmpty()) return null
        return TabibDeepLinkDestination.CollectionOffers(idPart, namePart)
    }
}
