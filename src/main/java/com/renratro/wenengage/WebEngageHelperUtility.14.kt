package com.renratro.wenengage

import android.util.Log
import com.renratro.HomeAuxiliaries.WebServices.SpecialistModelClass
import com.renratro.MyApplication
import com.renratro.Utils.AppConfig

internal class WebEngageHelperUtility {
    companion object {
        /**
         * Shared across the process. A value of 0 means no foreground event has been tracked yet,
         * so the first call is never throttled.
         */
        private var lastAppForegroundEventsTrackedAt: Long = 0L

        // -------------------------
        // Screen view (safe wrapper)
        // -------------------------

        @JvmStatic
        fun screen(screenName: String) {
            // Blank names are ignored, and the name is trimmed before it is sent.
            if (screenName.isBlank()) return
            getInstance().screen(screenName.trim())
        }

        // -------------------------
        // Onboarding / Auth
        // -------------------------

        @JvmStatic
        @JvmOverloads
        fun trackSignupCompleted(
            dateOfBirth: String? = AppConfig.getInstance().signupDob ?: "",
            gender: String? = AppConfig.getInstance().signupGender ?: "",
            signupMethod: String? = AppConfig.getInstance().signupMethod ?: "",
            city: String? = AppConfig.getInstance().loadCityName() ?: "",
            userId: String? = null,
        ) {
            val config = AppConfig.getInstance()
            val mUser = MyApplication.getMUser()
            val snapshot = buildLoginSignupUserSnapshot(config)

            // The signup event prefixes the mobile number with "00" ("5551234" becomes
            // "005551234"). The other events strip a leading "00" instead, so the same user can
            // appear under both forms.
            val resolvedUserIdWithMobilePrefix = "00" + snapshot.mobileNumber

            Log.d(
                "SIGNUP_COMPLETED",
                "preparing | mobileNumber=${snapshot.mobileNumber} | " +
                    "userId=${resolvedUserIdWithMobilePrefix} | city=${snapshot.city} | " +
                    "gender=${snapshot.gender} | dob=${snapshot.dateOfBirth} | " +
                    "signupMethod=${config.signupMethod?.ifBlank { "UNKNOWN" } ?: "UNKNOWN"} | apiUserId=${mUser?.uId}"
            )

            getInstance().signupCompleted(
                city = snapshot.city,
                userId = resolvedUserIdWithMobilePrefix,
                deviceType = "Phone",
                platform = "Android",
                gender = snapshot.gender,
                dateOfBirth = snapshot.dateOfBirth,
                signupMethod = config.signupMethod?.ifBlank { "UNKNOWN" } ?: "UNKNOWN",
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackSignupCompletedAfterAdditionalUserInfo(
            birthDate: String? = null,
            gender: String? = null,
        ) {
            val config = AppConfig.getInstance()
            if (!config.webEngagePendingSignupCompleted) {
                return
            }
            // The pending flag is cleared before tracking, so the event is attempted at most once
            // per pending signup. If tracking throws, the error is logged and there is no retry.
            config.webEngagePendingSignupCompleted = false
            try {
                trackSignupCompleted(birthDate, gender)
            } catch (e: Exception) {
                Log.e(
                    "SIGNUP_COMPLETED",
                    "Failed to track SIGNUP_COMPLETED after additional user info",
                    e
                )
            }
        }

        @JvmStatic
        @JvmOverloads
        fun trackLoggedInAppForegroundEvents(force: Boolean = false) {
            try {
                // Without an analytics instance no event is built at all.
                if (MyApplication.weAnalytics == null) return

                val config = AppConfig.getInstance()
                // The profile is loaded first so that isLoggedIn and the ids below reflect stored
                // state.
                config.loadUserProfile()
                config.loadCityName()

                if (!config.mUser.isLoggedIn) return

                val now = System.currentTimeMillis()
                // Throttles repeat app-open events to one per 3000 ms unless force is set. The
                // timestamp is stored before sending, so a failed send still blocks calls for the
                // next 3 seconds.
                if (!force && now - lastAppForegroundEventsTrackedAt < 3000L) return
                lastAppForegroundEventsTrackedAt = now

                val mobileNumber = config.mUser.MobNum?.trim().orEmpty()
                val userId: String? = if (mobileNumber.isNotEmpty()) {
                    // A leading "00" is dropped ("00123456" becomes "123456"). Without a mobile
                    // number, User_Id is used only when above 0; otherwise userId is null.
                    if (mobileNumber.startsWith("00")) mobileNumber.substring(2) else mobileNumber
                } else {
                    config.mUser.User_Id.takeIf { it > 0 }?.toString()
                }
                val city = config.cityName?.trim().takeIf { !it.isNullOrEmpty() }

                Log.d("app_foreground", "trackLoggedInAppForegroundEvents: userId=$userId, city=$city")

                getInstance().appOpened(
                    deviceType = "Phone",
                    appVersion = "4.81",
                    userId = userId,
                    city = city,
                    platform = "Android"
                )

                // The reactivation check runs only after a logged-in app-open event has been sent.
                trackReactivationCompletedIfNeeded(source = "app_open")
            } catch (e: Exception) {
                Log.e("WebEngageHelperUtility", "trackLoggedInAppForegroundEvents failed", e)
            }
        }


        // -------------------------
        // Discovery
        // -------------------------

        @JvmStatic
        @JvmOverloads
        fun trackSearchPerformed(
            searchQuery: String,
            categoryName: String? = null,
            preferredCategory: String? = null,
        ) {
            val trimmedQuery = searchQuery.trim()
            if (trimmedQuery.isEmpty()) return

            val config = AppConfig.getInstance()
            config.loadCityName()
            config.loadWebEngageSearchCategoryContext()

            // Steps run in a fixed order: the stored category context is loaded, then the explicit
            // values are captured, then the names are resolved.
            captureSearchCategoryContext(
                categoryName = categoryName,
                preferredCategory = preferredCategory
            )

            val names = resolveSearchCategoryNamesForSearchPerformed(
                config = config,
                explicitCategory = categoryName
            )

            val preferred = resolveSearchPreferredCategory(
                config = config,
                explicitPreferred = preferredCategory
            )

            // Remember the resolved category values
            if (!names.isNullOrBlank()) {
                config.webEngageSearchCategoryName = names
            }
            if (!preferred.isNullOrBlank()) {
                config.webEngageSearchPreferredCategory = preferred
            }

            // location becomes null when the loaded city is blank. The city field instead gets an
            // empty string.
            val location = config.loadCityName().takeIf { it.isNotBlank() }
            val citySafe = config.cityName?.trim().orEmpty()
            val userId = config.mUser?.MobNum?.trim() ?: ""
            val resolvedUserId = if (userId.isNotEmpty()) {
                if (userId.startsWith("00")) userId.substring(2) else userId
            } else {
                val safeId = config.mUser?.User_Id ?: 0
                if (safeId > 0) safeId.toString() else config.mUser?.uId?.trim() ?: ""
            }

            Log.d(
                "WebEngage_SEARCH",
                """
        SEARCH_PERFORMED
        search_keyword=$trimmedQuery
        app_version=4.81
        city=$citySafe
        user_id=$resolvedUserId
        device_type=Phone
        platform=Android
        categoryName=$names
        preferredCategory=$preferred
        location=$location
        originalCategory=$categoryName
        originalPreferred=$preferredCategory
        """.trimIndent()
            )
            getInstance().searchPerformed(
                searchKeyword = trimmedQuery,
                appVersion = "4.81",
                city = citySafe,
                userId = resolvedUserId,
                deviceType = "Phone",
                platform = "Android",
                categoryName = names,
                location = location,
                preferredCategory = preferred
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackClinicSearch(
            searchKeyword: String,
            categoryName: String? = null,
            preferredCategory: String? = null,
        ) {
            val trimmed = searchKeyword.trim()
            if (trimmed.isEmpty()) return

            captureSearchCategoryContext(
                categoryName = categoryName,
                preferredCategory = preferredCategory
            )
            getInstance().clinicsSearched(trimmed)

            // trackSearchPerformed captures the category context again. Each clinic search
            // therefore sends both clinicsSearched and searchPerformed.
            trackSearchPerformed(
                searchQuery = trimmed,
                categoryName = categoryName,
                preferredCategory = preferredCategory
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackClinicProfileViewedFromSpecialist(
            specialist: SpecialistModelClass?,
            speciality: String? = null,
            offersCount: Int = 0,
        ) {
            // A null specialist sends nothing.
            val s = specialist ?: return

            // Ids of 0 or less are sent as null.
            val clinicId = s.id.takeIf { it > 0 }?.toString()
            // The specialist's own assigned_offers count takes precedence over the caller's
            // offersCount. When both are 0 or less, totalOffers is null.
            val totalOffers = when {
                s.assigned_offers > 0 -> s.assigned_offers.toString()
                offersCount > 0 -> offersCount.toString()
                else -> null
            }

            // A blank clinic_name falls back to the trimmed name. That fallback is not checked for
            // emptiness.
            val clinicName =
                s.clinic_name
                    ?.trim()
                    ?.takeIf { it.isNotEmpty() }
                    ?: s.name?.trim()

            val clinicAddress = s.clinic_address

            trackClinicDetailsViewed(
                clinicName = clinicName,
                totalOffers = totalOffers,
                speciality = speciality,
                clinicId = clinicId,
                clinicAddress = clinicAddress
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackClinicDetailsViewed(
            clinicName: String?,
            totalOffers: String? = null,
            speciality: String? = null,
            clinicId: String? = null,
            clinicAddress: String? = null,
            userLocation: String? = null,
        ) {
            val config = AppConfig.getInstance()

            // Only a null clinicId falls back to the nearest clinic id. An empty string from the
            // caller is passed through as is.
            val finalClinicId = clinicId ?: config.mNearestClnicId?.takeIf { it.isNotBlank() }

            val finalSpeciality = speciality?.trim().orEmpty().ifEmpty {
                resolveSearchCategoryName(
                    config = config,
                    explicitCategory = null
                )
            }

            val finalOfferId =
                config.mOfferDtlId
                    .takeIf { it > 0 }
                    ?.toString()

            val finalUserLocation =
                userLocation?.trim()
                    .orEmpty()
                    .ifEmpty {
                        config.loadCityName().takeIf { it.isNotBlank() }
                            ?: config.cityName?.trim().orEmpty()
                    }

            // The event's city is null when no location is found, while userLocation is still sent
            // as an empty string.
            val cityForEvent = finalUserLocation.takeIf { it.isNotEmpty() }

            val user = config.mUser
            // Unlike the search, payment-failed and appointment-started events, this id keeps any
            // leading "00" on the mobile number. Without a mobile number it falls back to User_Id
            // when above 0, then to the trimmed uId.
            val finalUserId = user?.MobNum?.trim().orEmpty()
                .ifEmpty {
                    (user?.User_Id ?: 0)
                        .takeIf { it > 0 }
                        ?.toString()
                        ?: user?.uId?.trim().orEmpty()
                }

            getInstance().clinicDetailsViewed(
                clinicName = clinicName,
                userId = finalUserId,
                city = cityForEvent,
                clinicId = finalClinicId,
                totalOffers = totalOffers,
                speciality = finalSpeciality,
                offerId = finalOfferId,
                userLocation= finalUserLocation
            )
        }

        @JvmStatic
        @JvmOverloads
        fun resolveClinicAddressForNearestDoctor(
            clinicAddress: String?,
            clinicLocation: String? = null,
            city: String? = null,
            clinicId: String? = null,
            clinicName: String? = null,
        ): String? {
            // The first non-null source wins, checked in this order: home-offer specialist group,
            // specialist snapshot, caller address or location, offers listing, offers search. The
            // trimmed city is last and yields null when blank.
            resolveClinicAddressFromRModelHomeOfferSpecialistGroup(clinicId, clinicName)?.let { return it }
            findSpecialistSnapshot(clinicId)?.clinicAddress?.let { return it }
            firstNonEmpty(clinicAddress, clinicLocation)?.let { return it }
            resolveClinicLocationFromOffersListing(clinicId, clinicName)?.let { return it }
            resolveClinicLocationFromOffersSearch(clinicId)?.let { return it }
            return city?.trim()?.takeIf { it.isNotEmpty() }
        }

        @JvmStatic
        @JvmOverloads
        fun trackOfferDetailsViewed(
            offerTitle: String?,
            clinicId: String? = null,
            clinicName: String? = null,
            appVersion: String = "4.81",
            city: String = AppConfig.getInstance().loadCityName() ?: "",
            userId: String? = null,
            deviceType: String = "Phone",
            platform: String = "Android"
        ) {
            val config = AppConfig.getInstance()

            // Clinic id sources, in order: caller, selected offer's shop uId above 0, nearest
            // clinic id. An empty final result becomes null.
            val resolvedClinicId = clinicId?.trim().orEmpty().ifEmpty {
                config.mOfferSelected?.mClinicDtl?.shop?.uId
                    ?.takeIf { it > 0 }
                    ?.toString()
                    .orEmpty()
                    .ifEmpty {
                        config.mNearestClnicId?.takeIf { it.isNotBlank() }.orEmpty()
                    }
            }.ifEmpty { null }

            // The English site name is preferred over the Arabic one. An empty result becomes
            // null.
            val resolvedClinicName = clinicName?.trim().orEmpty().ifEmpty {
                config.mOfferSelected?.mClinicDtl?.shop?.siteEn?.trim().orEmpty()
                    .ifEmpty {
                        config.mOfferSelected?.mClinicDtl?.shop?.siteAr?.trim().orEmpty()
                    }
            }.ifEmpty { null }

            getInstance().offerDetailsViewed(
                offerTitle = offerTitle?.trim().orEmpty(),
                appVersion = appVersion,
                city = city,
                userId = userId ?: (config.mUser?.MobNum?.trim().orEmpty()).ifEmpty {
                    config.mUser?.User_Id?.takeIf { it > 0 }?.toString()
                        ?: config.mUser?.getuId()?.trim().orEmpty()
                },
                deviceType = deviceType,
                platform = platform,
                clinicId = resolvedClinicId,
                clinicName = resolvedClinicName,
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackDoctorProfileViewed(
            doctorId: String,
            specialty: String? = null,
            rating: Float? = null,
            clinicId: String? = null,
            appVersion: String = "4.81",
        ) {
            val config = AppConfig.getInstance()
            val city = config.loadCityName().takeIf { it.isNotBlank() }
                ?: config.cityName?.trim().orEmpty()

            val resolvedSpecialty = resolveDoctorSpecialty(specialty) ?: resolveDoctorSpecialtyFromSpecialistOffers()
            // Ratings above 5 are halved to fit a five-point scale (8.0 becomes 4.0). Values of 5
            // or less, such as 4.5, pass through unchanged.
            val ratingOutOfFive = rating?.let { r -> if (r > 5f) r / 2f else r }

            // The offers search always runs, even when the caller passes a clinicId that will win.
            // The specialist-offers lookup runs only when the search returns null.
            val resolvedClinicIdFromApi = resolveClinicIdFromOffersSearch(doctorId)
            val resolvedClinicIdFromSpecialistOffers =
                if (resolvedClinicIdFromApi == null) resolveClinicIdFromSpecialistOffers() else null

            val resolvedClinicId = clinicId?.trim().orEmpty().takeIf { it.isNotEmpty() }
                ?: resolvedClinicIdFromApi
                ?: resolvedClinicIdFromSpecialistOffers

            // The clinic_id_source labels follow the same precedence as resolvedClinicId. Keep the
            // two in step.
            Log.d(
                "DOCTOR_PROFILE_VIEWED",
                "preparing | doctorId=$doctorId | specialty=$resolvedSpecialty | rating=$ratingOutOfFive | clinic_id=$resolvedClinicId | clinic_id_source=${
                    when (true) {
                        clinicId?.trim().orEmpty().isNotEmpty() -> "caller"
                        resolvedClinicIdFromApi != null -> "offers/search.json"
                        resolvedClinicIdFromSpecialistOffers != null -> "specialist_offers"
                        else -> "none"
                    }
                } | userId=${resolveFilterUserPhone()}"
            )

            getInstance().doctorProfileViewed(
                doctorId = doctorId,
                appVersion = appVersion,
                city = city,
                userId = resolveFilterUserPhone(),
                deviceType = "Phone",
                platform = "Android",
                specialty = resolvedSpecialty,
                rating = ratingOutOfFive,
                clinicId = resolvedClinicId,
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackReactivationCompletedIfNeeded(source: String = "app_open") {
            try {
                // Without an application context no preferences can be read, so nothing is
                // tracked.
                val appContext = MyApplication.getInstance()?.applicationContext ?: return
                val prefs = appContext.getSharedPreferences(
                    "WEBENGAGE_PREFS",
                    android.content.Context.MODE_PRIVATE
                )

                val inactiveSince = prefs.getLong("user_inactive_since", 0L)
                // A value of 0 or less means the user is not marked inactive, so there is nothing
                // to report.
                if (inactiveSince <= 0L) return

                val now = System.currentTimeMillis()
                val inactiveFor = now - inactiveSince

                // The threshold is 7 days: 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms. Users
                // inactive for less than that send nothing and keep their marker.
                if (inactiveFor < 7 * 24 * 60 * 60 * 1000L) return

                getInstance().reactivationCompleted(source)

                // The marker is reset only after the event is sent. If sending throws, the
                // exception is swallowed and the marker stays set, so the next app open tries
                // again.
                prefs.edit().putLong("user_inactive_since", 0L).apply()
            } catch (_: Exception) {
            }
        }

        @JvmStatic
        @JvmOverloads
        fun trackReviewSubmitted(
            overallRating: Double?,
            rating: Float? = null,
            clinicName: String? = null,
            offerTitle: String? = null,
            clinicRating: Double? = null,
            doctorId: String? = null,
            specialty: String? = null,
            doctorRating: Double? = null,
            userName: String? = null,
            serviceRating: Double? = null,
        ) {
            val config = AppConfig.getInstance()
            // Clinic name sources, in order: caller, selected offer's English site, Arabic site,
            // selected clinic's clinic_name. An empty result becomes null.
            val resolvedClinicName = clinicName?.trim().orEmpty().ifEmpty {
                config.mOfferSelected?.mClinicDtl?.shop?.siteEn?.trim().orEmpty()
                    .ifEmpty {
                        config.mOfferSelected?.mClinicDtl?.shop?.siteAr?.trim().orEmpty()
                    }
                    .ifEmpty {
                        config.mClinicSelected?.clinic_name?.trim().orEmpty()
                    }
            }.ifEmpty { null }

            val resolvedDoctorId = doctorId?.trim().orEmpty().ifEmpty {
                config.dModUser?.uId?.trim().orEmpty()
            }.ifEmpty { null }

            getInstance().reviewSubmitted(
                rating = rating,
                appVersion = "4.81",
                city = config.loadCityName() ?: "",
                userId = (config.mUser?.MobNum?.trim().orEmpty()).ifEmpty {
                    config.mUser?.User_Id?.takeIf { it > 0 }?.toString()
                        ?: config.mUser?.uId?.trim().orEmpty()
                },
                deviceType = "Phone",
                platform = "Android",
                clinicName = resolvedClinicName,
                offerTitle = offerTitle?.trim().orEmpty().ifEmpty {
                    config.mOfferSelected?.offerName?.trim().orEmpty()
                }.ifEmpty { null },
                doctorId = resolvedDoctorId,
                specialty = specialty?.trim().orEmpty().ifEmpty {
                    // The specialty falls back to branchSearch, then to branch.
                    config.branchSearch?.trim().orEmpty()
                        .ifEmpty { config.branch?.trim().orEmpty() }
                }.ifEmpty { null },
                userName = userName?.trim().orEmpty().ifEmpty {
                    val fName = config.mUser?.fName?.trim().orEmpty()
                    val lName = config.mUser?.lName?.trim().orEmpty()
                    // The first and last names are joined with one space, and empty parts are
                    // skipped (fName "X" with an empty lName gives "X"). When both are empty,
                    // displayName is used.
                    listOf(fName, lName).filter { it.isNotEmpty() }.joinToString(" ").ifEmpty {
                        config.mUser?.displayName?.trim().orEmpty()
                    }
                }.ifEmpty { null },
            )
        }

        // 1) payment_initiated flow

        @JvmStatic
        @JvmOverloads
        fun trackPaymentInitiated(
            amount: Double?,
            paymentMethod: String? = null,
            gateway: String? = null,
        ) {
            val config = AppConfig.getInstance()
            // The caller's method wins, then the invoice payment_mode, then payment_method. When
            // all are blank the result is null.
            val resolvedPaymentMethod = paymentMethod?.trim().orEmpty()
                .takeIf { it.isNotEmpty() }
                ?: config.dModelCartInvoice.payment_mode?.trim().orEmpty()
                    .takeIf { it.isNotEmpty() }
                ?: config.dModelCartInvoice.payment_method?.trim().orEmpty()
                    .takeIf { it.isNotEmpty() }

            // The invoice id is used only when above 0; otherwise tempCartId is used, and a blank
            // value becomes null.
            val resolvedCartId = config.dModelCartInvoice.id?.takeIf { it > 0 }?.toString()
                ?: config.tempCartId?.trim().orEmpty().ifEmpty { null }

            val resolvedGateway = gateway?.trim().orEmpty()
                .takeIf { it.isNotEmpty() }

            getInstance().paymentInitiated(
                amount = amount,
                appVersion = "4.81",
                city = config.loadCityName() ?: "",
                userId = (config.mUser?.MobNum?.trim().orEmpty()).ifEmpty {
                    config.mUser?.User_Id?.takeIf { it > 0 }?.toString()
                        ?: config.mUser?.uId?.trim().orEmpty()
                },
                deviceType = "Phone",
                platform = "Android",
                paymentMethod = resolvedPaymentMethod,
                cartId = resolvedCartId,
                gateway = resolvedGateway,
            )
        }

        // 2) payment_completed flow

        @JvmStatic
        @JvmOverloads
        fun trackPaymentCompleted(
            amount: Double?,
            paymentMethod: String? = null,
            finalFee: Double? = null,
            cartId: String? = null,
            appointmentId: String? = null,
        ) {
            val config = AppConfig.getInstance()
            // A finalFee of 0 or less counts as missing and falls back to the invoice total after
            // discount. That total is sent only when above 0.
            val resolvedFinalFee = finalFee?.takeIf { it > 0.0 }
                ?: config.dModelCartInvoice.get_aggregateTotalAfterDiscount().takeIf { it > 0.0f }?.toDouble()

            val resolvedPaymentMethod = paymentMethod?.trim().orEmpty()
                .takeIf { it.isNotEmpty() }
                ?: config.dModelCartInvoice.payment_mode?.trim().orEmpty()
                    .takeIf { it.isNotEmpty() }
                ?: config.dModelCartInvoice.payment_method?.trim().orEmpty()
                    .takeIf { it.isNotEmpty() }

            // The caller's cartId takes precedence over the invoice id here, unlike
            // payment_initiated, which never takes a cartId.
            val resolvedCartId = cartId?.trim().orEmpty().takeIf { it.isNotEmpty() }
                ?: config.dModelCartInvoice.id?.takeIf { it > 0 }?.toString()

            val resolvedAppointmentId = appointmentId?.trim().orEmpty().takeIf { it.isNotEmpty() }
                ?: config.tempOrderId?.trim().orEmpty().ifEmpty { null }

            getInstance().paymentCompleted(
                amount = amount,
                appVersion = "4.81",
                city = config.loadCityName() ?: "",
                userId = (config.mUser?.MobNum?.trim().orEmpty()).ifEmpty {
                    config.mUser?.User_Id?.takeIf { it > 0 }?.toString()
                        ?: config.mUser?.getuId()?.trim().orEmpty()
                },
                deviceType = "Phone",
                platform = "Android",
                finalFee = resolvedFinalFee,
                paymentMethod = resolvedPaymentMethod,
                cartId = resolvedCartId,
                appointmentId = resolvedAppointmentId,
            )
        }

        // 3) payment_failed flow

        @JvmStatic
        @JvmOverloads
        fun trackPaymentFailed(
            failureReason: String? = null,
            gateway: String? = null,
        ) {
            val config = AppConfig.getInstance()
            config.loadCityName()
            val invoice = config.dModelCartInvoice
            val resolvedFailureReason = resolveFailureReasonForPaymentFailed(failureReason)
            val resolvedPaymentMethod = resolvePaymentMethodForPaymentFailed()
            // The total is sent as a string and only when the aggregate price is above 0.
            val totalAmount = invoice.get_aggregateTotalPrice().takeIf { it > 0f }?.toString()
            val timestamp = currentDateYyyyMmDd()

            // The city is null when both the loaded and the stored city are blank.
            val city = config.loadCityName().takeIf { it.isNotBlank() }
                ?: config.cityName?.trim()?.takeIf { it.isNotEmpty() }

            val mobileNumber = config.mUser?.MobNum?.trim().orEmpty()
            val resolvedUserId = if (mobileNumber.isNotEmpty()) {
                if (mobileNumber.startsWith("00")) mobileNumber.substring(2) else mobileNumber
            } else {
                val numericUserId = config.mUser?.User_Id ?: 0
                if (numericUserId > 0) numericUserId.toString() else config.mUser?.uId?.trim().orEmpty()
            }

            getInstance().paymentFailed(
                userId = resolvedUserId.ifEmpty { null },
                appVersion = "4.81",
                city = city,
                timestamp = timestamp,
                platform = "Android",
                total = totalAmount,
                deviceType = "Phone",
                failureReason = resolvedFailureReason,
                paymentMethod = resolvedPaymentMethod,
                gateway = "lannotix",
            )
        }


        // 4) refund_requested flow

        @JvmStatic
        @JvmOverloads
        fun trackRefundRequested(
            appointmentId: String? = null,
            refundReason: String? = "",
            refundAmount: Double? = null,
            cartId: String? = null,
            paymentId: String? = null,
            appVersion: String = "4.81",
            city: String = AppConfig.getInstance().loadCityName() ?: "",
            deviceType: String = "Phone",
        ) {
            val config = AppConfig.getInstance()
            // Appointment id sources, in order: caller, tempOrderId, receipt appointment_uid.
            // Blank values are skipped.
            val resolvedAppointmentId = appointmentId?.trim().orEmpty()
                .takeIf { it.isNotEmpty() }
                ?: config.tempOrderId?.trim().orEmpty()
                    .takeIf { it.isNotEmpty() }
                ?: config.dModelCartInvoiceReceipt.appointment_uid?.trim().orEmpty()
                    .ifEmpty { null }

            val resolvedCartId = cartId?.trim().orEmpty()
                .takeIf { it.isNotEmpty() }
                ?: config.dModelCartInvoice.id?.takeIf { it > 0 }?.toString()

            // A refundAmount of 0 or less falls back to the receipt total, which is used only when
            // above 0.
            val resolvedRefundAmount = refundAmount?.takeIf { it > 0.0 }
                ?: config.dModelCartInvoiceReceipt.get_aggregateTotalPrice().takeIf { it > 0.0f }?.toDouble()

            // A paymentId equal to "lannotix" in any letter case is treated as missing. The value
            // then falls back to the receipt's tap_charge_id, then to the appointment id when it
            // is above 0.
            val resolvedPaymentId = paymentId?.trim().orEmpty()
                .takeIf { it.isNotEmpty() }
                ?.takeIf { !it.equals("lannotix", ignoreCase = true) }
                ?: config.dModelCartInvoiceReceipt.tap_charge_id?.trim().orEmpty()
                    .ifEmpty { null }
                ?: config.dModelAppointment.id?.takeIf { it > 0 }?.toString()

            getInstance().refundRequested(
                appointmentId = resolvedAppointmentId,
                cartId = resolvedCartId,
                refundReason = refundReason,
                refundAmount = resolvedRefundAmount,
                paymentId = resolvedPaymentId,
                appVersion = appVersion,
                city = city,
                timestamp = currentDateYyyyMmDd(),
                deviceType = deviceType,
                platform = "Android",
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackAppointmentStarted(
            clinicId: String? = null,
            specialty: String? = null,
        ) {
            val config = AppConfig.getInstance()
            config.loadCityName()

            // Fall back to AppConfig values when not passed
            val finalClinicId = clinicId?.trim().takeIf { !it.isNullOrEmpty() }
                ?: config.mNearestClnicId.takeIf { !it.isNullOrBlank() }

            val finalSpecialty = specialty?.trim().takeIf { !it.isNullOrEmpty() }
                ?: resolveSearchCategoryName(config, null)

            val finalOfferId = config.mOfferDtlId
                .takeIf { it > 0 }
                ?.toString()

            val finalCity = config.loadCityName().takeIf { it.isNotBlank() }
                ?: config.cityName?.trim()?.takeIf { it.isNotEmpty() }

            val mobileNumber = config.mUser?.MobNum?.trim().orEmpty()
            val finalUserId = if (mobileNumber.isNotEmpty()) {
                if (mobileNumber.startsWith("00")) mobileNumber.substring(2) else mobileNumber
            } else {
                config.mUser?.User_Id?.takeIf { it > 0 }?.toString()
                    ?: config.mUser?.uId?.trim().orEmpty()
            }

            // The arguments are positional, so their order must match the appointmentStarted
            // parameter list.
            getInstance().appointmentStarted(
                finalClinicId,
                finalSpecialty,
                finalOfferId,
                "4.81",
                finalCity,
                finalUserId,
                "Phone",
                "Android"
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackAppointmentBooked(
            clinicId: String?,
            clinicName: String?,
            offerId: String? = null,
            offerTitle: String? = null,
        ) {
            val config = AppConfig.getInstance()

            // Fall back to the current selection when values are not passed
            val resolvedClinicId = clinicId?.trim().takeIf { !it.isNullOrEmpty() }
                ?: config.mClinicSelected?.id?.takeIf { it > 0 }?.toString()

            val invoice = config.dModelCartInvoice
            val cartIdFromInvoice = invoice.id?.takeIf { it > 0 }?.toString()
            val paymentIdFromInvoice = invoice.tap_charge_id?.trim().takeIf { !it.isNullOrEmpty() }

            val opts = WeAppointmentBookedTrackingOpts(
                clinicId = resolvedClinicId,

                clinicName = clinicName?.trim().orEmpty().ifEmpty {
                    config.mClinicSelected?.clinic_name?.trim().orEmpty()
                }.ifEmpty { null },

                offerId = offerId?.trim().orEmpty().ifEmpty {
                    // A missing offerId falls back to the selected offer's id. An empty result
                    // becomes null.
                    config.mOfferSelected?.id?.toString()
                }.ifEmpty { null },

                offerTitle = offerTitle?.trim().orEmpty().ifEmpty {
                    // A missing offerTitle falls back to the selected service machine's name.
                    config.mServiceMachineSelcted
                        ?.get_serviceName()
                        ?.trim()
                        .orEmpty()
                }.ifEmpty { null },

                city = config.cityName?.trim().orEmpty().ifEmpty { null },

                cartId = cartIdFromInvoice,

                paymentId = paymentIdFromInvoice,

                timestamp = currentDateYyyyMmDd()
            )

            getInstance().appointmentBooked(opts)
        }
    }
}
