package app.model;

import java.util.ArrayList;

/**
 * Plain holder for a chapter: its id, name, audio zip, audio status and topics. setTopics stores
 * the list it is given, so later changes to that list show through getTopics.
 */
public class ChapterInfo {
    private int id;
    private String audioStatus;
    private String chapterName;
    private String audioZip;

    private ArrayList<TextItem> topics;

    public String getAudioStatus() {
        return audioStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAudioStatus(String audioStatus) {
        this.audioStatus = audioStatus;
    }

    public void setTopics(ArrayList<TextItem> topics) {
        this.topics = topics;
    }

    public String getAudioZip() {
        return audioZip;
    }

    public void setAudioZip(String audioZip) {
        this.audioZip = audioZip;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getId() {
        return id;
    }

    public ArrayList<TextItem> getTopics() {
        return topics;
    }
}
