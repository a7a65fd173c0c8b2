package model;

/**
 * One advert: the URL of its image.
 */
public class AdvertiseModel {

    private String ImageUrl;

    public AdvertiseModel(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return ImageUrl;
    }
}
