package com.renratro.Utils;

public class ServerUrlModel {

    private final String baseUrl;
    private final String pdfUrl;
    private final String tabbyUrl;


    public ServerUrlModel() {
        baseUrl = "https://server.example/";
        pdfUrl = baseUrl + "receipts/pdf/";
        // Separate host; changing baseUrl does not move it.
        tabbyUrl = "https://staging.server.example/api/endpoints/partner/p1/tabby/";
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getTabbyUrl() {
        return tabbyUrl;
    }

}
