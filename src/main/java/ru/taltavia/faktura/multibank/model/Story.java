package ru.taltavia.faktura.multibank.model;

public class Story extends JsonParcelable {
    public static final Creator<Story> CREATOR = JsonParcelable.creator(Story.class);

    private long id;
    private String title;
    private String imageUrl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
