/*
 * A model holding one title string, read through a getter, with its CREATOR built by
 * JsonParcelable.creator.
 */
package ru.taltavia.faktura.multibank.model;

public class Story extends JsonParcelable {
    public static final Creator<Story> CREATOR = JsonParcelable.creator(Story.class);

    private String title;

    public String getTitle() {
        return title;
    }
}
