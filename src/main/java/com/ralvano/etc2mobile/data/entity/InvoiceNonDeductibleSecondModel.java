/*
 * Middle level of the hierarchy: it subclasses Node and holds the InvoiceNonDeductibleThirdModel
 * children, in a list that stays null until setListThirdModel assigns one.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.List;

public class InvoiceNonDeductibleSecondModel extends Node {

    private List<InvoiceNonDeductibleThirdModel> listThirdModel;

    public List<InvoiceNonDeductibleThirdModel> getListThirdModel() {
        return listThirdModel;
    }

    public void setListThirdModel(List<InvoiceNonDeductibleThirdModel> listThirdModel) {
        this.listThirdModel = listThirdModel;
    }
}
