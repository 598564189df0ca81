package com.renratro.HomeAuxiliaries;

/**
 * One service setting of an offer category (a service and the machine it is done with) with its
 * sub-category, as the service and machine pickers list it. The first row of a list also carries
 * the list's select-all state.
 */
public class DModel_ServiceMachine {

    public String service;
    public String machine;
    private String serviceSettingId;
    private String offerCategoryId;
    private String offerSubCategoryId;
    private String offerSubCategoryName;
    private boolean seviceSelected;
    private boolean machineSelected;
    private boolean selectedAll;

    public String getServiceSettingId() {
        return serviceSettingId;
    }

    public void setServiceSettingId(String serviceSettingId) {
        this.serviceSettingId = serviceSettingId;
    }

    public String getOfferCategoryId() {
        return offerCategoryId;
    }

    public void setOfferCategoryId(String offerCategoryId) {
        this.offerCategoryId = offerCategoryId;
    }

    public String getOfferSubCategoryId() {
        return offerSubCategoryId;
    }

    public void setOfferSubCategoryId(String offerSubCategoryId) {
        this.offerSubCategoryId = offerSubCategoryId;
    }

    public String getOfferSubCategoryName() {
        return offerSubCategoryName;
    }

    public void setOfferSubCategoryName(String offerSubCategoryName) {
        this.offerSubCategoryName = offerSubCategoryName;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getMachine() {
        return machine;
    }

    public void setMachine(String machine) {
        this.machine = machine;
    }

    public boolean isSeviceSelected() {
        return seviceSelected;
    }

    public void setSeviceSelected(boolean seviceSelected) {
        this.seviceSelected = seviceSelected;
    }

    public boolean isMachineSelected() {
        return machineSelected;
    }

    public void setMachineSelected(boolean machineSelected) {
        this.machineSelected = machineSelected;
    }

    public boolean isSelectedAll() {
        return selectedAll;
    }

    public void setSelectedAll(boolean selectedAll) {
        this.selectedAll = selectedAll;
    }
}
