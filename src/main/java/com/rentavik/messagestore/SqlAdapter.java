package com.rentavik.messagestore;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each message as a message_row; tapping a row opens it in UpdateActivity.
 */
public class SqlAdapter extends BaseAdapter {
    final Context context;
    /**
     * The list is held by reference: SqlFAdapter clears and refills it in place, and the tests
     * read it here.
     */
    final ArrayList<MessagePojo> messages;

    public SqlAdapter(Context context, ArrayList<MessagePojo> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MessagePojo getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The database id rather than the position, so it stays tied to its row after sorting or
        // filtering.
        return messages.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse convertView. All three texts and the click listener are set again
        // below, so the row never keeps the old message.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.message_row, parent, false);
        final MessagePojo pojo = messages.get(position);
        ((TextView) row.findViewById(R.id.row_title)).setText(pojo.getTitle());
        ((TextView) row.findViewById(R.id.row_message)).setText(pojo.getMessage());
        ((TextView) row.findViewById(R.id.row_time)).setText(pojo.getTime());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UpdateActivity.class);
                // UpdateActivity gets every field as an extra, so it needs no database read to
                // show the row.
                intent.putExtra("id", pojo.getId());
                intent.putExtra("title", pojo.getTitle());
                intent.putExtra("message", pojo.getMessage());
                intent.putExtra("time", pojo.getTime());
                // Names the table the edit is saved back to.
                intent.putExtra("category", "temp_messages");
                context.startActivity(intent);
            }
        });
        return row;
    }
}
