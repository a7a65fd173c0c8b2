/*
 * Holds a company name and its list of PRODUCT entries.
 */
package model;

import java.util.ArrayList;

public class COMPANY {

    private String CompanyName;
    /**
     * Starts empty so the one-argument constructor yields a usable list. The other constructor and
     * the setter replace it with the caller's list, held by reference.
     */
    private ArrayList<PRODUCT> productList=new ArrayList<>();

    public COMPANY(String partyName) {
        CompanyName = partyName;
    }

    public COMPANY(String partyName, ArrayList<PRODUCT> productList) {
        CompanyName = partyName;
        this.productList = productList;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    /**
     * Returns the internal list itself, so callers can add products to it directly.
     */
    public ArrayList<PRODUCT> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<PRODUCT> productList) {
        this.productList = productList;
    }
}
