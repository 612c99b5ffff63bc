/*
 * Four public text fields, including cost, with no serialization annotations.
 */
package com.syvino.dealer.model.response;

public class DevicesListResponse {

    public String dateOfIssue;
    public String deviceNumber;
    public String deviceSimNumber;
    public String cost;
}
