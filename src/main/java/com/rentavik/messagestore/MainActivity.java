package com.rentavik.messagestore;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Main list screen for messages stored in the "temp_messages" table, with search, sort, auto-save
 * and enable/disable toggles kept in PreferenceUtil.
 */
public class MainActivity extends AppCompatActivity {
    private ListView listView;
    DBHelper mydb;
    SqlAdapter sqlAdapter;
    SqlFAdapter sqlFAdapter;
private ArrayList<MessagePojo>messagePojos;
    Dialog dialog;
    ArrayAdapter arrayAdapter;
String value;
/**
 * True while the list shows the loadA() ordering and false after load(); the sort menu item uses
 * it to switch between the two.
 */
boolean sortOption=false;
    /**
     * Timestamp stored with each message, e.g. "05-03-2024 14:07:09", on the 24-hour clock.
     */
    public static String GetToday() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return sdf1.format(new Date());
    }

boolean autoSave =false;
PreferenceUtil preferenceUtil;
/**
 * disable is refreshed only from the "disable" preference in onPrepareOptionsMenu and the
 * disable_app menu item, so addActivity sees the value from the last of those reads.
 */
boolean disable =false,m;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);

        setContentView(R.layout.activity_main);

        preferenceUtil=new PreferenceUtil(this);

        // Services are installed before any dialog or list is built, so they are in place even
        // when this launch only shows the copy dialog.
        ServiceInstaller.installServices(this);

        dialog = new Dialog(this);

        Intent intent=getIntent();

        if(intent!=null){
            value=intent.getStringExtra("act");

            // An "act" extra of "copy" opens the save-from-clipboard dialog at once. Callers that
            // should not show it pass "no".
            if("copy".equals(value)){

               addDialog();


            }
        }


        listView=(ListView)findViewById(R.id.messages);
        // The list is loaded after the dialog is set up, so with "copy" the records still load
        // behind the dialog.
        load();
        // The view with id em is shown in place of the list whenever the adapter holds no rows.
        listView.setEmptyView(findViewById(R.id.em));
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(
                menu.findItem(R.id.action_search));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
              // Filtering runs on every keystroke against the adapter that the last load() or
              // loadA() made. Submitting returns false, so the SearchView's default handling still
              // applies.
              sqlFAdapter.filter(newText);

                return true;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        return true;
    }

    /**
     * Builds a fresh DBHelper and adapter each time rather than updating the old ones, so the list
     * always matches the table at the moment of the call.
     */
    public void load(){
        listView.setAdapter(null);
        mydb=new DBHelper(this);
        messagePojos=new ArrayList<>();
        // getMessages gives the default order. loadA uses getMessagesA for the other order, and
        // sortOption records which one is shown.
        messagePojos.addAll(mydb.getMessages("temp_messages"));
        sqlFAdapter=new SqlFAdapter(this,
               messagePojos);

        listView.setAdapter(sqlFAdapter);
        sortOption =false;

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case R.id.refresh:
                load();
                break;
            case R.id.delete_all:

                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setMessage("Are sure want to delete all records?");
                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // After every row is deleted, the activity restarts in a new task with
                        // CLEAR_TASK. "act"="no" stops the copy dialog from opening on the new
                        // instance.
                        mydb.deleteAll("temp_messages");
                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("act","no");
                    MainActivity.this.startActivity(intent);

                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();



                break;

            case R.id.auto_save:

                // Reads the stored value and writes its inverse. The menu title is set from the
                // same key in onPrepareOptionsMenu.
                autoSave=preferenceUtil.readBoolean("auto",false);
                if (autoSave) {
                    preferenceUtil.save("auto",false);
                    Toast.makeText(getApplicationContext(), "Auto save turned off", Toast.LENGTH_SHORT).show();
                } else {
                    preferenceUtil.save("auto",true);
                    Toast.makeText(getApplicationContext(), "Now copied text are saved automatically", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.sort:
                // Toggles between the two orders. Either load resets sortOption, so repeated taps
                // alternate.
                if(sortOption){
                    load();
                }else {
                    loadA();
                }


                break;
            // Flips the "disable" preference. This only changes the flag; the field is refreshed
            // on the next menu preparation.
            case R.id.disable_app:
                 disable=preferenceUtil.readBoolean("disable",false);

                if(disable){
                    preferenceUtil.save("disable",false);

                    Toast.makeText(getApplicationContext(),"App Enabled Successfully. Now you can save messages!",Toast.LENGTH_SHORT).show();


                }else {
                    preferenceUtil.save("disable",true);
                    Toast.makeText(getApplicationContext(),"App disabled. Your messages cannot be saved here",Toast.LENGTH_SHORT).show();


                }

                break;

            default:
                return super.onOptionsItemSelected(item);
        }


        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Menu titles are set from the stored preferences each time the menu is prepared, so they
        // always show the action that a tap would perform.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            invalidateOptionsMenu();

            autoSave=preferenceUtil.readBoolean("auto",false);
            if(autoSave){
                menu.findItem(R.id.auto_save).setVisible(true).setTitle("Auto save off");
            }else {
                menu.findItem(R.id.auto_save).setVisible(true).setTitle("Auto save on");

            }
            disable=preferenceUtil.readBoolean("disable",false);
            if(disable) {
                menu.findItem(R.id.disable_app).setVisible(true).setTitle("Enable App");
            }else {
                menu.findItem(R.id.disable_app).setVisible(true).setTitle("Disable App");

            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * While disabled, the user can either re-enable the app (the dialog only saves the preference)
     * or open AddActivity this once. Either path to AddActivity finishes this screen.
     */
    public void addActivity(View v){

        if(disable){
            Toast.makeText(getApplicationContext(),"App is disabled. Your cannot be messages saved here",Toast.LENGTH_LONG).show();
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage("App is disabled!");
            builder.setPositiveButton("(or) Enable App", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    preferenceUtil.save("disable",false);



                }
            });
            builder.setNegativeButton("Add Once", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent addIntent = new Intent(getApplicationContext(), AddActivity.class);
                    startActivity(addIntent);
                    finish();
                }
            });

            builder.show();

        }else {
            Intent addIntent = new Intent(getApplicationContext(), AddActivity.class);
            startActivity(addIntent);

            finish();

        }
    }


    @Override
    protected void onResume() {
        // The clipboard service is started both before and after the superclass call, and again in
        // the other lifecycle callbacks, so it is requested at each stage of the activity's life.
        startService(new Intent(this, ClipboardMonitorService.class));
        super.onResume();
        this.startService(new Intent(this, ClipboardMonitorService.class));
    }

    public void addDialog(){

        dialog.setContentView(R.layout.alert_pop);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText titlePop = (EditText) dialog.findViewById(R.id.title_pop);
        final EditText messagePop=(EditText)dialog.findViewById(R.id.message_pop);
        CardView savePop=(CardView)dialog.findViewById(R.id.save_pop);
        CardView exitPop=(CardView)dialog.findViewById(R.id.exit_pop);

        // The message field is prefilled only when the clipboard holds non-empty plain text.
        // Otherwise the field stays blank.
        String clipText=readFromClipboard();
        if (clipText!=null&&!clipText.isEmpty()){
            messagePop.setText(clipText);
        }

        savePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both the title and the message are required. On failure nothing is saved and the
                // dialog stays open.
                if(!titlePop.getText().toString().isEmpty()&&!messagePop.getText().toString().isEmpty()){
                mydb.insertMessage("temp_messages",GetToday(),titlePop.getText().toString(),messagePop.getText().toString());

                dialog.dismiss();
                try {
                    // Sleeps on the UI thread for 500 ms between dismissing the dialog and
                    // finishing the activity.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finish();}else {
                    Toast.makeText(MainActivity.this,"Field cannot be empty...",Toast.LENGTH_SHORT).show();
                }
            }
        });

        exitPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finish();
                startService(new Intent(MainActivity.this,ClipboardMonitorService.class));
            }
        });

        dialog.show();


    }

    /**
     * Returns the first clip item as text only when its description includes text/plain. Otherwise
     * it returns null, as it does when that item has no text.
     */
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
    protected void onRestart() {
        startService(new Intent(this, ClipboardMonitorService.class));
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // The dialog is dismissed before pausing, so the activity never pauses with it showing.
        if (dialog.isShowing())
            dialog.dismiss();
        startService(new Intent(this,ClipboardMonitorService.class));
        super.onPause();
        this.startService(new Intent(this, ClipboardMonitorService.class));
    }

    @Override
    protected void onStart() {
        overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);
        startService(new Intent(this, ClipboardMonitorService.class));
        super.onStart();
        this.startService(new Intent(this, ClipboardMonitorService.class));
    }

    @Override
    protected void onDestroy() {
        overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);
        startService(new Intent(this, ClipboardMonitorService.class));
        super.onDestroy();
        this.startService(new Intent(this, ClipboardMonitorService.class));
    }

    boolean doubleBackToExitPressedOnce=false;
    @Override
    public void onBackPressed() {

        // A second back press within 2000 ms opens an exit confirmation. The flag is still set and
        // the timer restarted on every press, including that second one.
        if (doubleBackToExitPressedOnce) {
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage("Are you sure want to exit?");
            builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.show();

        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Click back again to exit...", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);


    }
    /**
     * Same as load() but uses getMessagesA. It always returns true.
     */
    public boolean loadA(){
        listView.setAdapter(null);
        mydb=new DBHelper(this);
        messagePojos=new ArrayList<>();
        messagePojos.addAll(mydb.getMessagesA("temp_messages"));
        sqlFAdapter=new SqlFAdapter(this,
                messagePojos);

        listView.setAdapter(sqlFAdapter);
        sortOption =true;

        return true;}
}
