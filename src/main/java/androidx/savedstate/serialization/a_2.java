/*
 * Provides a Kotlin one-argument function whose behaviour is fixed by the kind chosen at
 * construction. invoke casts its argument to the type the selected branch expects and returns
 * whatever the matching static helper returns. No state is kept beyond kind, so instances can be
 * reused for any number of calls.
 */
package androidx.savedstate.serialization;

import androidx.datastore.core.CorruptionException;
import androidx.work.impl.utils.PreferenceUtils;

import com.renratro.HomeAuxiliaries.DModelSubCategories;
import com.renratro.HomeAuxiliaries.DModel_ServiceMachine;
import com.renratro.HomeAuxiliaries.WebServices.RModelOffer;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.google.firebase.sessions.FirebaseSessionsComponent;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.debug.internal.DebugProbesImpl;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

public final class a_2 implements Function1 {
    /**
     * Set once; if the object given to invoke does not match this kind's expected type, the cast
     * throws ClassCastException.
     */
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kinds 0 to 21 each name a branch; any other value, such as 22 or a negative number,
        // falls to the default branch instead of failing.
        switch (this.kind) {
            case 0:
                // Kind 0 expects a List; kind 1 expects a Long, and a null Long passes the cast
                // unchanged.
                return SavedStateConfig_androidKt.a((List) obj);
            case 1:
                return PreferenceUtils.a((Long) obj);
            // Kinds 2 through 14 all call into WebEngageHelperUtility.Companion. Several share an
            // argument type, for example 2, 5, 6, 7 and 8 all take a DModelSubCategories, yet each
            // calls a different helper.
            case 2:
                return WebEngageHelperUtility.Companion.subCategoryLambda72((DModelSubCategories) obj);
            case 3:
                return WebEngageHelperUtility.Companion.serviceSettingsLambda81((RModelOffer.Serivce_settings) obj);
            case 4:
                return WebEngageHelperUtility.Companion.serviceMachineLambda7((DModel_ServiceMachine) obj);
            case 5:
                return WebEngageHelperUtility.Companion.subCategoryLambda0((DModelSubCategories) obj);
            case 6:
                return WebEngageHelperUtility.Companion.subCategoryLambda25((DModelSubCategories) obj);
            case 7:
                return WebEngageHelperUtility.Companion.subCategoryLambda49((DModelSubCategories) obj);
            case 8:
                return WebEngageHelperUtility.Companion.subCategoryLambda61((DModelSubCategories) obj);
            case 9:
                return WebEngageHelperUtility.Companion.textLambda2((String) obj);
            case 10:
                return WebEngageHelperUtility.Companion.serviceMachineLambda59((DModel_ServiceMachine) obj);
            case 11:
                return WebEngageHelperUtility.Companion.textLambda1((String) obj);
            case 12:
                return WebEngageHelperUtility.Companion.textLambda13((String) obj);
            case 13:
                return WebEngageHelperUtility.Companion.textLambda30((String) obj);
            case 14:
                return WebEngageHelperUtility.Companion.pairLambda73((Pair) obj);
            // Kind 15 expects a CorruptionException and returns the session module helper's
            // result.
            case 15:
                return FirebaseSessionsComponent.MainModule.Companion.c((CorruptionException) obj);
            case 16:
                return ((CoroutineDispatcher.Key) null).a((CoroutineContext.Element) obj);
            case 17:
                return ((ExecutorCoroutineDispatcher.Key) null).a((CoroutineContext.Element) obj);
            // Kind 18 expects a DebugProbesImpl.CoroutineOwner.
            case 18:
                return DebugProbesImpl.b((DebugProbesImpl.CoroutineOwner) obj);
            // Kinds 19 to 21 all take a ClassSerialDescriptorBuilder; 19 and 20 route to
            // SerialDescriptorsKt and 21 to JsonElementSerializer.
            case 19:
                return SerialDescriptorsKt.a((ClassSerialDescriptorBuilder) obj);
            case 20:
                return SerialDescriptorsKt.b((ClassSerialDescriptorBuilder) obj);
            case 21:
                return JsonElementSerializer.a((ClassSerialDescriptorBuilder) obj);
            // For example, new a_2(22).invoke(entry) and new a_2(99).invoke(entry) both reach this
            // branch and pass the same Map.Entry.
            default:
                return JsonObject.a((Map.Entry) obj);
        }
    }
}
