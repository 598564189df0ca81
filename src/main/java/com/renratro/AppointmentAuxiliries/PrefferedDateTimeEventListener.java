/*
 * Adapter and calendar callbacks for a PrefferedDateTimeFragment go through this one type. Adapter
 * events always pass straight through, while date selections go to one of two fragment handlers
 * chosen by requestCode.
 */
package com.renratro.AppointmentAuxiliries;

import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;
import com.renratro.MaterialCalendar.materialcalendarview.MaterialCalendarView;
import com.renratro.MaterialCalendar.materialcalendarview.OnDateSelectedListener;
import com.renratro.Utils.IAdapterCallback;

/** OnDateSelectedListener / IAdapterCallback implementations for {@link PrefferedDateTimeFragment}. */
public final class PrefferedDateTimeEventListener implements OnDateSelectedListener, IAdapterCallback {
    public final int requestCode;
    public final PrefferedDateTimeFragment fragment;

    public PrefferedDateTimeEventListener(PrefferedDateTimeFragment fragment, int requestCode) {
        this.requestCode = requestCode;
        this.fragment = fragment;
    }

    @Override
    public void onAdapterEventFired(int position, int eventType) {
        // requestCode is ignored here; position and eventType reach the fragment unchanged.
        fragment.onAdapterEventFired(position, eventType);
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay day, boolean selected) {
        // Code 0 goes to the primary handler and any other code to the secondary one.
        switch (requestCode) {
            case 0: fragment.onPrimaryDateSelected(widget, day, selected); break;
            default: fragment.onSecondaryDateSelected(widget, day, selected); break;
        }
    }
}
