package app.model;

/**
 * One verse in up to four renderings: Arabic, English, Urdu and roman. Any that are not set stay
 * null.
 */
public class TextItem {

    private String arabic;
    private String english;
    private String urdu;
    private String roman;

    public String getRoman() {
        return roman;
    }

    public void setRoman(String roman) {
        this.roman = roman;
    }

    public String getUrdu() {
        return urdu;
    }

    public void setUrdu(String urdu) {
        this.urdu = urdu;
    }

    public String getArabic() {
        return arabic;
    }

    public void setArabic(String arabic) {
        this.arabic = arabic;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }
}
