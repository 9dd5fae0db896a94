package com.rentavik.messagestore;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rentavik.messagestore.activity.HomeActivity;
import com.rentavik.messagestore.activity.TermsAndConditionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the activity that the last screen started, from the intent it started. */
    static Activity follow() throws Exception {
        // Takes the intent off Robolectric's queue, so each call sees the next started activity.
        // If none was started, it is null and this fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The activity is built with the started intent, so its getIntent extras are the ones the
        // app sent.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void firstStartShowsTermsThenSplashGoesHomeAfterASecond() throws Exception {
        // Each test starts with empty preferences, so "first" is unset and the splash opens the
        // terms.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity terms = follow();
        assertTrue(terms instanceof TermsAndConditionActivity);
        click(terms, "Accept");
        Activity home = follow();
        assertTrue(home instanceof HomeActivity);
        assertEquals("no", home.getIntent().getStringExtra("act"));

        Robolectric.buildActivity(SplashActivity.class).setup();
        // With "first" set, nothing starts at once; home opens only after the one-second delay.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(follow() instanceof HomeActivity);

        // A MainActivity started without an "act" extra shows no dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void addSavesTypedMessageAndHomeListsIt() throws Exception {
        MainActivity home = home();
        // R.id.em is shown while the table is empty.
        assertEquals(View.VISIBLE, home.findViewById(R.id.em).getVisibility());
        click(home, "Add");
        Activity add = follow();
        assertEquals(View.VISIBLE, add.findViewById(R.id.category_layout).getVisibility());
        click(add, "Save");
        assertEquals("Fields can't be empty...", ShadowToast.getTextOfLatestToast());
        // An empty-field save only toasts and writes nothing.
        assertTrue(db().getMessages("temp_messages").isEmpty());
        ((EditText) add.findViewById(R.id.titleBox)).setText("Groceries");
        clipboard("milk");
        click(add, "Paste");
        // Paste is pressed twice and each press adds the clip once, giving "milkmilk".
        click(add, "Paste");
        click(add, "Save");
        ListView list = (ListView) follow().findViewById(R.id.messages);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Groceries", text(row, R.id.row_title));
        assertEquals("milkmilk", text(row, R.id.row_message));
        // Only the date part is compared, because the seconds may change between saving and
        // checking.
        assertEquals(MainActivity.GetToday().substring(0, 10), text(row, R.id.row_time).substring(0, 10));
    }

    @Test
    public void searchFiltersOnEachKeystrokeIgnoringCase() throws Exception {
        MainActivity home = home("Apple pie", "Bread");
        SearchView search = (SearchView) menu(home).findItem(R.id.action_search).getActionView();
        // The query is set without submitting, so the list must filter on each text change.
        search.setQuery("APPLE", false);
        assertEquals(Arrays.asList("Apple pie"), titles(home));
        search.setQuery("", false);
        assertEquals(2, titles(home).size());
    }

    @Test
    public void sortTogglesOrderAndRefreshReloads() throws Exception {
        MainActivity home = home("first", "second");
        // Both rows share one second, so the id tie-break puts the later insert first.
        assertEquals(Arrays.asList("second", "first"), titles(home));
        menu(home).performIdentifierAction(R.id.sort, 0);
        assertEquals(Arrays.asList("first", "second"), titles(home));
        menu(home).performIdentifierAction(R.id.sort, 0);
        assertEquals(Arrays.asList("second", "first"), titles(home));
        db().insertMessage("temp_messages", MainActivity.GetToday(), "third", "m");
        // The row was written behind the screen's back; only refresh rereads the table.
        menu(home).performIdentifierAction(R.id.refresh, 0);
        assertEquals(3, titles(home).size());
    }

    @Test
    public void copiedTextOpensSaveDialogWhoseSaveAddsTheRow() throws Exception {
        // The service is built from the intent that home started, so this also checks that the
        // screen starts it.
        service(home());
        clipboard("copied words");
        // Peek leaves the intent queued for follow() below.
        Intent copy = shadowOf(app).peekNextStartedActivity();
        assertEquals("copy", copy.getStringExtra("act"));
        assertTrue((copy.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity main = follow();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("copied words", ((EditText) dialog.findViewById(R.id.message_pop)).getText().toString());
        dialog.findViewById(R.id.save_pop).performClick();
        // An empty title is refused and the dialog stays open.
        assertEquals("Field cannot be empty...", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.title_pop)).setText("Quote");
        dialog.findViewById(R.id.save_pop).performClick();
        // A successful save from the copy dialog finishes MainActivity.
        assertTrue(main.isFinishing());
        assertEquals("copied words", db().getMessages("temp_messages").get(0).getMessage());
    }

    @Test
    public void menuTogglesAutoSaveAndDisableWhichTheServiceObeys() throws Exception {
        MainActivity home = home();
        service(home);
        menu(home).performIdentifierAction(R.id.auto_save, 0);
        clipboard("saved alone");
        assertNull(shadowOf(app).getNextStartedActivity());
        MessagePojo saved = db().getMessages("temp_messages").get(0);
        assertEquals("saved alone", saved.getMessage());
        // The auto path gives the row a fixed title, not an empty one.
        assertFalse(saved.getTitle().isEmpty());

        menu(home).performIdentifierAction(R.id.disable_app, 0);
        // The second auto_save tap turns auto back off. With disable on, the copy below must start
        // nothing and save nothing.
        menu(home).performIdentifierAction(R.id.auto_save, 0);
        assertFalse(new PreferenceUtil(app).readBoolean("auto", true));
        clipboard("ignored");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, db().getMessages("temp_messages").size());
        home.invalidateOptionsMenu();
        // Runs the queued menu rebuild so that Add is clicked in the disabled state.
        shadowOf(Looper.getMainLooper()).idle();
        click(home, "Add");
        assertEquals("App is disabled!", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void tappingRowEditsIt() throws Exception {
        MainActivity home = home("old");
        ListView list = (ListView) home.findViewById(R.id.messages);
        list.getAdapter().getView(0, null, list).performClick();
        Activity edit = follow();
        assertEquals("old text", ((EditText) edit.findViewById(R.id.etMessageBox)).getText().toString());
        click(edit, "Clear");
        // Clear then Save changes nothing, because empty fields are refused.
        click(edit, "Save");
        assertEquals("old text", db().getMessages("temp_messages").get(0).getMessage());
        ((EditText) edit.findViewById(R.id.etMessageBox)).setText("new text");
        click(edit, "Save");
        // Saving goes back to the list, which still holds the single row under its old title.
        assertEquals(Arrays.asList("old"), titles(follow()));
        assertEquals("new text", db().getMessages("temp_messages").get(0).getMessage());
    }

    @Test
    public void deleteAllEmptiesTheTableAfterYes() throws Exception {
        MainActivity home = home("a", "b");
        menu(home).performIdentifierAction(R.id.delete_all, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dismissal and the reload queued by the yes button run before home is followed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(titles(follow()).isEmpty());
    }

    @Test
    public void secondBackWithinTwoSecondsAsksThenYesExits() throws Exception {
        MainActivity home = home();
        home.onBackPressed();
        // The first press only arms the prompt; the second, within two seconds, asks.
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to exit?", text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void popScreenShowsTheSaveDialog() {
        Robolectric.buildActivity(PopActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.save_pop).isShown());
    }

    @Test
    public void ordersFollowTheSavedTimeAndFilterMatchesTitleOrMessage() {
        DBHelper db = db();
        db.insertMessage("temp_messages", "31-01-2026 14:00:00", "january", "Afternoon");
        db.insertMessage("temp_messages", "01-02-2026 02:00:00", "february", "night");
        // As plain text "01-02-2026" sorts before "31-01-2026", so these three rows catch ordering
        // on the raw string.
        db.insertMessage("temp_messages", "31-01-2026 09:00:00", "morning", "x");
        assertEquals(Arrays.asList("february", "january", "morning"), titlesOf(db.getMessages("temp_messages")));
        assertEquals(Arrays.asList("morning", "january", "february"), titlesOf(db.getMessagesA("temp_messages")));
        ArrayList<MessagePojo> shown = db.getMessages("temp_messages");
        SqlFAdapter adapter = new SqlFAdapter(app, shown);
        // Matches "Afternoon" in the message, not any title.
        adapter.filter("NOON");
        assertEquals(Arrays.asList("january"), titlesOf(shown));
        adapter.filter("r");
        // "r" is in all three titles, so the rows come back from the full copy in their
        // newest-first order.
        assertEquals(Arrays.asList("february", "january", "morning"), titlesOf(shown));
    }

    /** Clicks the view that shows the given word. */
    static void click(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // The first matching view is clicked, so the word should pick out a single view on screen.
        found.get(0).performClick();
    }

    private MainActivity home(String... titles) {
        for (String title : titles) {
            // Each message is its title plus " text", e.g. "old" gives "old text".
            db().insertMessage("temp_messages", MainActivity.GetToday(), title, title + " text");
        }
        // "act" "no" keeps the copy dialog from opening over the list.
        return Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("act", "no")).setup().get();
    }

    /** Starts the clipboard service from the intent that the screen asked for. */
    private void service(Activity activity) {
        Robolectric.buildService(ClipboardMonitorService.class,
                shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
    }

    private DBHelper db() {
        return new DBHelper(app);
    }

    private void clipboard(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("copied", text));
    }

    private static Menu menu(Activity activity) {
        // The menu lives on the appcompat action-bar Toolbar, not on a plain Menu from the
        // activity.
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static ArrayList<String> titles(Activity activity) {
        // Reads the adapter's live list, which is what search and sort change.
        return titlesOf(((SqlAdapter) ((ListView) activity.findViewById(R.id.messages)).getAdapter()).messages);
    }

    private static ArrayList<String> titlesOf(ArrayList<MessagePojo> messages) {
        ArrayList<String> titles = new ArrayList<>();
        for (MessagePojo message : messages) {
            titles.add(message.getTitle());
        }
        return titles;
    }
}
