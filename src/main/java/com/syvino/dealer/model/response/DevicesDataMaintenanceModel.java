/*
 * Pairs an int id with a selected-type string, both fixed by the constructor.
 */
package com.syvino.dealer.model.response;

public class DevicesDataMaintenanceModel {

    public int id;
    public String selectedType;

    public DevicesDataMaintenanceModel(int id, String selectedType) {
        this.id = id;
        this.selectedType = selectedType;
    }
}
