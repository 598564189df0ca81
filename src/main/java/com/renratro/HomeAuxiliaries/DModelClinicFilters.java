package com.renratro.HomeAuxiliaries;

import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The clinic search filters while they are being picked: the categories, the sub-categories of
 * the chosen category (b), the category's services (c) and those of the chosen sub-category (d),
 * and the days that have free appointments (e). A new instance starts unfiltered.
 */
public class DModelClinicFilters {

    public ArrayList<DModelSubCategories> category = new ArrayList<>();
    public String catName = "";
    public ArrayList<DModelSubCategories> b = new ArrayList<>();
    public ArrayList<DModel_ServiceMachine> c = new ArrayList<>();
    public ArrayList<DModel_ServiceMachine> d = new ArrayList<>();
    public ArrayList<CalendarDay> e = new ArrayList<>();
    public Date minimumDate;

    // the same lists under the names their other readers use
    public ArrayList<DModelSubCategories> subCategory = b;
    public ArrayList<DModelSubCategories> subCategoryList = b;
    public ArrayList<DModel_ServiceMachine> servicesFiltered = d;
    public List<DModel_ServiceMachine> serviceMachines = d;

    public void dModelSubCategory(int id, String label, boolean selected) {
        b.add(new DModelSubCategories(id, label, selected));
    }

    public void dModelServices(String settingId, String service, String subCategoryName, boolean serviceSelected, boolean machineSelected, boolean selectedAll) {
        c.add(serviceMachine(settingId, service, subCategoryName, serviceSelected, machineSelected, selectedAll));
    }

    public void dModelServicesFiltered(String settingId, String service, String subCategoryName, boolean serviceSelected, boolean machineSelected, boolean selectedAll) {
        d.add(serviceMachine(settingId, service, subCategoryName, serviceSelected, machineSelected, selectedAll));
    }

    private DModel_ServiceMachine serviceMachine(String settingId, String service, String subCategoryName, boolean serviceSelected, boolean machineSelected, boolean selectedAll) {
        DModel_ServiceMachine serviceMachine = new DModel_ServiceMachine();
        serviceMachine.setServiceSettingId(settingId);
        serviceMachine.setService(service);
        serviceMachine.setOfferSubCategoryName(subCategoryName);
        serviceMachine.setSeviceSelected(serviceSelected);
        serviceMachine.setMachineSelected(machineSelected);
        serviceMachine.setSelectedAll(selectedAll);
        return serviceMachine;
    }

    public void setMinimumDate(Date minimumDate) {
        this.minimumDate = minimumDate;
    }
}
