/*
 * Wraps a single product name string, set at construction and replaceable through the setter.
 */
package model;

public class ProductName
{

    private String ProductName;

    public ProductName(String productName) {
        ProductName = productName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }
}
