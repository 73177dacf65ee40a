/*
 * Top level of a three-step hierarchy: it subclasses Node and holds a list of
 * InvoiceNonDeductibleSecondModel children, which stays null until setListSecondModel is called.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.List;

public class InvoiceNonDeductibleFirstModel extends Node {

    private List<InvoiceNonDeductibleSecondModel> listSecondModel;

    public List<InvoiceNonDeductibleSecondModel> getListSecondModel() {
        return listSecondModel;
    }

    public void setListSecondModel(List<InvoiceNonDeductibleSecondModel> listSecondModel) {
        this.listSecondModel = listSecondModel;
    }
}
