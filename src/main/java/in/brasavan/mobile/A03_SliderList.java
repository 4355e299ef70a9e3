package in.brasavan.mobile;

/**
 * One gallery image of a mobile: the full URL of the image.
 */
public class A03_SliderList {

    /**
     * A complete URL, handed to Picasso unchanged.
     */
    private String sliderImageUrl;

    public String getSliderImageUrl() {
        return sliderImageUrl;
    }

    public void setSliderImageUrl(String sliderImageUrl) {
        this.sliderImageUrl = sliderImageUrl;
    }
}
