package com.renratro.AppointmentAuxiliries.WebServices;

/**
 * An appointment after its update, as the analytics read it: its date and time.
 */
public class CnfrmAppt_WebHit_Put_updateAppointment {

    public static ResponseModel responseModel;

    public class ResponseModel {

        private Data data;
        private String status;

        public Data getData() {
            return data;
        }

        public String getStatus() {
            return status;
        }

        public class Data {

            private String appointment_date;
            private String date;
            private String time;

            public String getAppointment_date() {
                return appointment_date;
            }

            public String getDate() {
                return date;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
