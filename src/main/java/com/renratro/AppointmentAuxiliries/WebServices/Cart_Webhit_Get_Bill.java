package com.renratro.AppointmentAuxiliries.WebServices;

/**
 * The bill of the user's cart, as CartFragment reads it: its status, its id, its cart's id and
 * the cart's status.
 */
public class Cart_Webhit_Get_Bill {

    public static ResponseModel responseObject;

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

            private Bill bill;

            public Bill getBill() {
                return bill;
            }
        }

        public class Bill {

            private String bill_id;
            private String cart_id;
            private String status;
            private Cart cart;

            public String getBill_id() {
                return bill_id;
            }

            public String getCart_id() {
                return cart_id;
            }

            public String getStatus() {
                return status;
            }

            public Cart getCart() {
                return cart;
            }
        }

        public class Cart {

            private String status;

            public String getStatus() {
                return status;
            }
        }
    }
}
