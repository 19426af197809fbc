package app.model;

import java.util.ArrayList;

/**
 * Plain holder for a chapter: its order, title, Arabic name, translation and verses. setVerses
 * stores the list it is given, so later changes to that list show through getVerses.
 */
public class ChapterInfo {
    private int order;
    private String title;
    private String arabicName;
    private String translation;

    private ArrayList<TextItem> verses;

    public String getTitle() {
        return title;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVerses(ArrayList<TextItem> verses) {
        this.verses = verses;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getArabicName() {
        return arabicName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    public int getOrder() {
        return order;
    }

    public ArrayList<TextItem> getVerses() {
        return verses;
    }
}
