/*
 * Parcelable message with a title, text, date and type, all kept as plain strings with no parsing
 * here.
 */
package ru.taltavia.faktura.multibank.model;

public class Message extends JsonParcelable {
    public static final Creator<Message> CREATOR = JsonParcelable.creator(Message.class);

    private String title;
    private String text;
    private String date;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }
}
