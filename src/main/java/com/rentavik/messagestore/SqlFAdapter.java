package com.rentavik.messagestore;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

/**
 * SqlAdapter with search: filter keeps the rows whose title or message holds the text.
 */
public class SqlFAdapter extends SqlAdapter {
    private final ArrayList<MessagePojo> allMessages;

    public SqlFAdapter(Context context, ArrayList<MessagePojo> messages) {
        super(context, messages);
        // A copy of the full list, because filter clears the shared messages list and refills it
        // from this copy.
        allMessages = new ArrayList<>(messages);
    }

    /** Case is ignored; empty text shows every row again. */
    public void filter(String text) {
        // Both sides are lowercased with the same locale, so "NOON" matches "Afternoon". Every
        // string contains "", so empty text keeps all rows.
        String query = text.toLowerCase(Locale.getDefault());
        messages.clear();
        for (MessagePojo pojo : allMessages) {
            if (pojo.getTitle().toLowerCase(Locale.getDefault()).contains(query)
                    || pojo.getMessage().toLowerCase(Locale.getDefault()).contains(query)) {
                messages.add(pojo);
            }
        }
        notifyDataSetChanged();
    }
}
