/*
 * Sends fixed analytics events to the Adjust SDK, with one method per user action. Each method
 * builds an event from its own token and tracks it at once. A single shared instance is kept in
 * the companion object, and initInstance must run before instance is read. Only purchase attaches
 * extra data, which is a revenue amount in SAR.
 */
package com.renratro.adjust

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

class AdjustHelperUtility constructor() {

        companion object {
            private var ourInstance: AdjustHelperUtility? = null
            /**
             * Reading this before initInstance throws a NullPointerException because of the
             * non-null assertion. Repeated initInstance calls keep the first object.
             */
            val instance: AdjustHelperUtility
                get() = ourInstance!!
            fun initInstance(){
                if(ourInstance == null)
                    ourInstance = AdjustHelperUtility()
            }
        }



    fun userRegistration(){
        // Each call creates a new event, so calling a method twice tracks two events; nothing here
        // removes duplicates.
        var adjustEvent= AdjustEvent("c1psxl")
        Adjust.trackEvent(adjustEvent)
    }


    //user login
    fun userLogin(){
        var adjustEvent = AdjustEvent("cltl24")
        Adjust.trackEvent(adjustEvent)
    }

    //on view product
    fun viewProduct(){
        var adjustEvent = AdjustEvent("tuoy3g")
        Adjust.trackEvent(adjustEvent)
    }

    //on view listing
    fun viewListing(){
        var adjustEvent = AdjustEvent("sj7oln")
        Adjust.trackEvent(adjustEvent)
    }

    //on add to cart
    fun addToCart(){
        var adjustEvent = AdjustEvent("mes5ok")
        Adjust.trackEvent(adjustEvent)
    }


    //on cart abandonment
    fun cartAbandonment(){
        var adjustEvent = AdjustEvent("plsrh1")
        Adjust.trackEvent(adjustEvent)
    }

    //on checkout
    fun checkout(){
        var adjustEvent = AdjustEvent("aj5i47")
        Adjust.trackEvent(adjustEvent)
    }

    //on search queries
    fun searchQueries(){
        var adjustEvent = AdjustEvent("vxyxk1")
        Adjust.trackEvent(adjustEvent)
    }

    //on user feedback rating
    fun userFeedbackRating(){
        var adjustEvent = AdjustEvent("5vtomn")
        Adjust.trackEvent(adjustEvent)
    }

    //on first purchase adjust
    fun firstPurchase(){
        // Nothing here checks whether a purchase is really the first one; the caller decides when
        // to call this.
        var adjustEvent = AdjustEvent("bgd949")
        Adjust.trackEvent(adjustEvent)
    }

    //purchase with revenue in SAR
    fun purchase(price: Double){
        // price is passed on unchanged as the revenue with currency SAR, so 49.5 is reported as
        // 49.5 SAR; this code does no rounding or sign check.
        var adjustEvent = AdjustEvent("66ogs3")
        adjustEvent.setRevenue(price,"SAR")

        Adjust.trackEvent(adjustEvent)
    }


    // on true purchase
    fun truePurchase(){
        // This event carries no revenue, unlike purchase, so an amount can only be reported
        // through purchase.
        var adjustEvent = AdjustEvent("wbxbbq")
        Adjust.trackEvent(adjustEvent)
    }


    // on balance points
    fun addBalance(){
        var adjustEvent = AdjustEvent("9fl059")
        Adjust.trackEvent(adjustEvent)
    }


    //on code redeem
    fun codeRedeem(){
        var adjustEvent = AdjustEvent("x0j43h")
        Adjust.trackEvent(adjustEvent)
    }

    // on refund
    fun refund(){
        var adjustEvent = AdjustEvent("mohg1b")
        Adjust.trackEvent(adjustEvent)
    }

    //on add to wishlist
    fun addToWishList(){
        var adjustEvent = AdjustEvent("20zna9")
        Adjust.trackEvent(adjustEvent)
    }


    fun socialShare(){
        var adjustEvent = AdjustEvent("fqlkk0")
        Adjust.trackEvent(adjustEvent)
    }

    fun socialLogin(){
        var adjustEvent = AdjustEvent("shkfk6")
        Adjust.trackEvent(adjustEvent)
    }

    fun adsClick(){
        var adjustEvent = AdjustEvent("veahmd")
        Adjust.trackEvent(adjustEvent)
    }

}
