/*
 * Holds one merchant's display details as six read-only strings: name, intro, address, image,
 * opening hours and phone. No field is parsed or checked, so openingHours and phone come back
 * exactly as stored.
 */
package com.torroren.ygzj.core.gethome.entity;

public class HotMerchant {

    private String merchantName;
    private String merchantIntro;
    private String merchantAddress;
    private String merchantImage;
    private String openingHours;
    private String phone;

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantIntro() {
        return merchantIntro;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public String getMerchantImage() {
        return merchantImage;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String toString() {
        // Every field is printed quoted, so a missing value shows as merchantIntro='null' rather
        // than being left out.
        return "HotMerchant{" +
                "merchantName='" + merchantName + '\'' +
                ", merchantIntro='" + merchantIntro + '\'' +
                ", merchantAddress='" + merchantAddress + '\'' +
                ", merchantImage='" + merchantImage + '\'' +
                ", openingHours='" + openingHours + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
