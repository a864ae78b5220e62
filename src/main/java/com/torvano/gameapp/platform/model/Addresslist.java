/*
 * Wraps one list of AddressZ entries behind a getter and setter and is Serializable, so
 * serializing it also needs the list and each of its elements to be serializable.
 */
package com.torvano.gameapp.platform.model;

import java.io.Serializable;
import java.util.List;

public class Addresslist implements Serializable {

    List<AddressZ> addresslist;

    public List<AddressZ> getAddresslist() {
        return addresslist;
    }

    public void setAddresslist(List<AddressZ> addresslist) {
        this.addresslist = addresslist;
    }
}
