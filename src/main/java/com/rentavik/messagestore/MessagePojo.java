package com.rentavik.messagestore;

/**
 * One row of a message table.
 */
public class MessagePojo {
    /**
     * All fields are final and set once in the constructor. id is the table's primary key.
     */
    private final int id;
    private final String time, title, message;

    public MessagePojo(int id, String time, String title, String message) {
        this.id = id;
        this.time = time;
        this.title = title;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
