package com.renratro.Utils;

public class ServerUrlModel {

    private final String baseUrl;
    private final String pdfUrl;
    private final String tabbyUrl;


    public ServerUrlModel() {
        // The setting "renratro.server" (a system property) points both hosts at another server.
        String server = System.getProperty("renratro.server");
        baseUrl = server != null ? server : "https://server.example/";
        pdfUrl = baseUrl + "receipts/pdf/";
        // Separate host; changing baseUrl does not move it.
        tabbyUrl = (server != null ? server : "https://staging.server.example/") + "api/endpoints/partner/p1/tabby/";
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    // the loyalty paths are appended with their own leading slash
    public String getLoyalityUrl() {
        return baseUrl.substring(0, baseUrl.length() - 1);
    }

    public String getTabbyUrl() {
        return tabbyUrl;
    }

}
