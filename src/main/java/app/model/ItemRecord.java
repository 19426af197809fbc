/*
 * Serializable record of one text item: its Arabic text, translation, transliteration, reference,
 * footnote and audio URL, each set by its own setter and null until set. Being Serializable lets
 * an ItemList holding these be serialized as a whole.
 */
package app.model;

import java.io.Serializable;

public class ItemRecord implements Serializable {

    private String arabic;
    private String translation;
    private String reference;
    private String footnote;
    private String audioUrl;
    private String transliteration;

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }

    public void setArabic(String arabic) {
        this.arabic = arabic;
    }

    public void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
