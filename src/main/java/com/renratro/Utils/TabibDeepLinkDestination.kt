/*
 * Closed set of screens a parsed link can open; the handler returns one of these or null.
 */
package com.renratro.Utils

sealed class TabibDeepLinkDestination {
    data object Home : TabibDeepLinkDestination()
    data class OfferDetail(val offerId: Int) : TabibDeepLinkDestination()
    data class CollectionOffers(val collectionId: String, val collectionName: String) :
        TabibDeepLinkDestination()
}
