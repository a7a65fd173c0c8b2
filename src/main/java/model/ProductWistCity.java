/*
 * Associates a city name with a list of ProductWistCompany entries.
 */
package model;

import java.util.ArrayList;

public class ProductWistCity
{
    private String City;
    /**
     * The empty initial list is always replaced by the constructor argument, held by reference, so
     * passing null leaves this field null.
     */
    private ArrayList<ProductWistCompany>productWistCompanies=new ArrayList<>();

    public ProductWistCity(String city, ArrayList<ProductWistCompany> productWistCompanies) {
        City = city;
        this.productWistCompanies = productWistCompanies;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public ArrayList<ProductWistCompany> getProductWistCompanies() {
        return productWistCompanies;
    }

    public void setProductWistCompanies(ArrayList<ProductWistCompany> productWistCompanies) {
        this.productWistCompanies = productWistCompanies;
    }
}
