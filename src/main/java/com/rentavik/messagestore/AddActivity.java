package com.rentavik.messagestore;

import android.os.Bundle;
import android.view.View;

/**
 * Writes a new message into temp_messages. Paste, clear, exit, back and the empty-field check are
 * UpdateActivity's; here the category row shows and save inserts instead of updating.
 */
public class AddActivity extends UpdateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category row shows only on this screen; it is set after super.onCreate, which leaves
        // the rest of the screen as for editing.
        linearLayout.setVisibility(View.VISIBLE);
        setTitle("Add Message");
    }

    /**
     * Save ends here: a new row with a fresh id is added, and no existing row is overwritten.
     */
    @Override
    void store(String time, String title, String message) {
        dbHelper.insertMessage("temp_messages", time, title, message);
    }
}
