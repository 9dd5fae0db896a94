package com.rentavik.messagestore;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rentavik.messagestore.activity.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Edits one existing record. It reuses the add layout with the category row hidden, and writes
 * back to the table named by the "category" extra.
 */
public class UpdateActivity extends AppCompatActivity {

    EditText etMessageBox,titleBox;
    int id;
    String title,message,time,category;
    DBHelper dbHelper;
     LinearLayout linearLayout;
    public  static String GetToday() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Same format as MainActivity.GetToday, so updated rows sort and display like new ones.
        // Saving replaces the original time.
        return sdf1.format(new Date());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);
        setContentView(R.layout.activity_add);
        linearLayout=(LinearLayout)findViewById(R.id.category_layout);
        linearLayout.setVisibility(View.GONE);
        setTitle("Update Message");

         etMessageBox=(EditText)findViewById(R.id.etMessageBox);
         titleBox=(EditText)findViewById(R.id.titleBox);
        dbHelper=new DBHelper(this);

        Intent intent=getIntent();
        if(intent!=null){
            title=intent.getStringExtra("title");
            message=intent.getStringExtra("message");
            time=intent.getStringExtra("time");
            // id defaults to 0 when the extra is missing. In that case updateMessage receives 0 as
            // the row id.
            id=intent.getIntExtra("id",0);
            category=intent.getStringExtra("category");

            etMessageBox.setText(message);
            titleBox.setText(title);

        }
    }

    public void pasteMessage(View v){

            String clipText=readFromClipboard();
            // Pasted text is appended rather than replacing what is there. Nothing changes when
            // the clipboard has no plain text.
            if(clipText!=null)
                etMessageBox.append(clipText);


    }
    public void clearMessage(View v){
        etMessageBox.setText("");
    }

    public void saveMessage(View v){
        // Both the title and the message must be non-empty. Otherwise nothing is written and the
        // screen stays open.
        if(!etMessageBox.getText().toString().isEmpty()&&!titleBox.getText().toString().isEmpty()){
            String msg=etMessageBox.getText().toString();
            String tim=GetToday();
            String title=titleBox.getText().toString();
            store(tim,title,msg);
            Intent intent=new Intent(getApplicationContext(),HomeActivity.class);
            intent.putExtra("act","no");
            startActivity(intent);
            finish();
            Toast.makeText(this,"Updated Successfully...",Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(this,"Fields can't be empty...",Toast.LENGTH_SHORT).show();

        }

    }
    /** Writes the edited row back; AddActivity inserts a new one instead. */
    void store(String time,String title,String message){
        dbHelper.updateMessage(category,id,time,title,message);
    }
    public void exit(View v){
        // Cancel goes to MainActivity with "act"="no", unlike save and back, which go to
        // HomeActivity.
        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
        mainIntent.putExtra("act","no");
        startActivity(mainIntent);
        finish();
    }
    public  String readFromClipboard() {


        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        assert clipboard != null;
        if(clipboard.hasPrimaryClip()){
            ClipDescription description = clipboard.getPrimaryClipDescription();
            ClipData data = clipboard.getPrimaryClip();
            if(data != null && description != null && description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                CharSequence text = data.getItemAt(0).getText();
                return text == null ? null : text.toString();
            }

        }
        return null;
    }
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(this, HomeActivity.class);
        // Back restarts HomeActivity in a cleared task before this activity finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("act","no");
        startActivity(intent);
        super.onBackPressed();

    }

    @Override
    protected void onStart() {
        overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);
        super.onDestroy();
    }
}
