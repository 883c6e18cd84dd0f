package com.galdavik.txflexapp.obcscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import app.controller.LanguageController;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.adapters.TextmessagesOverviewAdapter;
import app.fragments.TextMessageDetailFragment;
import app.fragments.TextMessagesOverviewFragment;
import app.comm.adapter.MessageCommunicationAdapter;
import app.push.pubnub.PushCommunicationControl;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activities.TextmessagesActivity;
import com.galdavik.txflexapp.activities.TextmessagesNewActivity;
import com.galdavik.txflexapp.core.communication.PairedObc;
import com.galdavik.txflexapp.database.TextMessageDAL;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.parsers.JsonParserFactory;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * A message from the dispatcher is opened from its notification, read aloud
 * and marked read; the driver's reply is stored and posted to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TextMessagesScreenTest
{
    private ServerLink server;

    @Before
    public void serverConnected() throws Exception
    {
        // This has to come before ServerLink.connect, which writes TechnicalConfig and
        // ServerCommunicationAllowed into the wrapper; clearing it afterwards would drop those
        // settings.
        SharedPreferencesWrapper.instance = null;
        server = ServerLink.connect();
        // The messages show while the OBC is connected
        ObcLink.connect();
        // Registers the app's primary language as available in the shadow speech engine used by
        // the read-aloud test.
        ShadowTextToSpeech.addLanguageAvailability(new Locale(LanguageController.getInstance().getPrimaryIsoCode()));
    }

    @After
    public void release() throws Exception
    {
        ServerLink.release();
        ObcLink.release();
        UiEventQueue.getInstance().clear();
    }

    /**
     * The text is pasted into the JSON unescaped, so it must not contain quotes or backslashes;
     * Priority, Time and ValidUntil are fixed.
     */
    static void dispatcherMessage(long serverId, String text)
    {
        new JsonParserFactory().ParseJson("{\"Type\":\"TextMessageDispatcher\",\"Message\":{\"Priority\":0,\"ServerMsgId\":"
                + serverId + ",\"Sync\":1,\"Text\":\"" + text + "\",\"Time\":1000,\"ValidUntil\":0}}");
    }

    /** The intent the new-message popup's result opens the messages screen with (FragmentBaseActivity, code 1008). */
    static Intent openNewestMessage(int flags)
    {
        // setFlags replaces every flag, and the loadFragment extra asks the screen for the detail
        // fragment.
        return new Intent(RuntimeEnvironment.getApplication(), TextmessagesActivity.class).setFlags(flags)
                .putExtra("loadFragment", "TextmessagesDetailFragment");
    }

    /** Opened from the new-message popup, the message is shown, spoken, reported read, and answered. */
    @Test
    public void aMessageIsReadAloudMarkedReadAndAnswered() throws Exception
    {
        dispatcherMessage(990001L, "Load at gate 4");

        Intent open = openNewestMessage(0).putExtra("start_tts", true);
        TextmessagesActivity screen = Robolectric.buildActivity(TextmessagesActivity.class, open).setup().get();
        // Runs the fragment transactions that setup queued, so the detail fragment exists before
        // it is read.
        ShadowLooper.idleMainLooper();

        TextMessageDetailFragment detail = screen.getDetailFragment();
        assertNotNull("the message is not shown", detail);
        assertEquals("Load at gate 4", detail.textView.getText().toString());
        // The device's speech engine reports it is ready
        shadowOf(screen.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Load at gate 4", shadowOf(screen.tts).getLastSpokenText());
        // A message is looked up by its server id and its OBC id; dispatcher messages use OBC id
        // 0.
        assertEquals(TextMessageStatus.READ, TextMessageDAL.getInstance().getTextMessage(990001L, 0L).getStatus());
        JsonObject status = server.posted("TextMessageStatus").get(0);
        assertEquals(990001L, status.get("serverMsgId").getAsLong());

        // The forward button starts the compose screen, which is then built from the recorded
        // intent.
        detail.forwardButton.performClick();
        ShadowLooper.idleMainLooper();
        Intent compose = shadowOf(screen).getNextStartedActivity();
        assertEquals(TextmessagesNewActivity.class.getName(), compose.getComponent().getClassName());
        TextmessagesNewActivity reply = Robolectric.buildActivity(TextmessagesNewActivity.class, compose).setup().get();
        reply.messageInput.setText("On my way");
        reply.findViewById(R.id.sendButton).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        // Exactly one post is expected; msgRelatedId then ties it to message 990001, which becomes
        // REPLIED.
        List<JsonObject> sent = server.posted("TextMessageDriver");
        assertEquals(1, sent.size());
        assertEquals("On my way", sent.get(0).get("text").getAsString());
        assertEquals(990001L, sent.get(0).get("msgRelatedId").getAsLong());
        assertEquals(TextMessageStatus.REPLIED, TextMessageDAL.getInstance().getTextMessage(990001L, 0L).getStatus());
        assertTrue(reply.isFinishing());
    }

    /** A message arriving while the messages screen is open is shown when the driver opens it from the popup. */
    @Test
    public void aNewMessageOpensOnTheScreenAlreadyShown() throws Exception
    {
        dispatcherMessage(990101L, "First");
        ActivityController<TextmessagesActivity> controller =
                Robolectric.buildActivity(TextmessagesActivity.class, openNewestMessage(0)).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("First", controller.get().getDetailFragment().textView.getText().toString());

        dispatcherMessage(990102L, "Second");
        // With FLAG_ACTIVITY_SINGLE_TOP, the new intent goes to the activity already running
        // instead of to a new one.
        controller.newIntent(openNewestMessage(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        ShadowLooper.idleMainLooper();

        assertEquals("Second", controller.get().getDetailFragment().textView.getText().toString());
    }

    /** A web address in an opened message is shown as a link, and the text after it stays. */
    @Test
    public void theTextAfterALinkInAMessageIsShown() throws Exception
    {
        dispatcherMessage(990201L, "See www.example.com now");

        TextmessagesActivity screen = Robolectric.buildActivity(TextmessagesActivity.class, openNewestMessage(0)).setup().get();
        ShadowLooper.idleMainLooper();

        String goTo = screen.getString(R.string.exception_address_head_go_to);
        // The address itself is replaced by the go-to string between two form-feed characters, and
        // " now" must still follow it.
        assertEquals("See \f" + goTo + "\f now", screen.getDetailFragment().textView.getText().toString());
    }

    /** An empty text is not sent; a chosen addressee goes with the text as its contact. */
    @Test
    public void onlyATextIsSentWithTheChosenAddressee() throws Exception
    {
        // Clean=1 address book with two contacts, ids 31 and 32.
        new JsonParserFactory().ParseJson("{\"Type\":\"AddressBook\",\"Message\":{\"Contacts\":[{\"Id\":31,\"Name\":\"Office\"},"
                + "{\"Id\":32,\"Name\":\"Workshop\"}],\"Clean\":1,\"Sync\":0}}");
        Intent compose = new Intent(RuntimeEnvironment.getApplication(), TextmessagesNewActivity.class).putExtra("MessageReplyServerId", -1L);
        TextmessagesNewActivity screen = Robolectric.buildActivity(TextmessagesNewActivity.class, compose).setup().get();

        screen.findViewById(R.id.sendButton).performClick();
        assertEquals(screen.getString(R.string.TextmessagesNew_TextmessageIsEmpty), ShadowToast.getTextOfLatestToast());
        // No TextMessageDriver request was scheduled, so posted returns at once without waiting.
        assertTrue(server.posted("TextMessageDriver").isEmpty());

        screen.findViewById(R.id.addressButton).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Popup.class.getName(), picker.getComponent().getClassName());
        // The picker lists a "none" entry first and then the contacts in order, so index "2" below
        // is Workshop, id 32.
        assertEquals(new ArrayList<>(List.of(screen.getString(R.string.Generic_None), "Office", "Workshop")),
                picker.getStringArrayListExtra("POPUP_LIST"));
        // receiveResult hands the popup's result to the screen directly, as if the picker had
        // returned it.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("PopupValue", "2"));
        screen.messageInput.setText("Tyre pressure low");
        screen.findViewById(R.id.sendButton).performClick();

        JsonObject sent = server.posted("TextMessageDriver").get(0);
        assertEquals(32L, sent.get("contactId").getAsLong());
        assertEquals(-1L, sent.get("msgRelatedId").getAsLong());
    }

    /** From the messages tile's screen a tapped message opens, and back shows the list again. */
    @Test
    public void backFromAnOpenedMessageShowsTheOverview() throws Exception
    {
        dispatcherMessage(980201L, "Gate 7");
        ActivityController<TextmessagesActivity> controller = Robolectric.buildActivity(TextmessagesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TextmessagesActivity.class)).setup();
        ShadowLooper.idleMainLooper();
        TextmessagesActivity screen = controller.get();
        ((TextmessagesOverviewAdapter.TextmessageViewHolder) screen.getOverviewFragment().messageList
                .findViewHolderForAdapterPosition(0)).performContainerClick();
        ShadowLooper.idleMainLooper();
        assertNotNull("the message is not shown", screen.getDetailFragment());

        // Back from the detail must bring the overview back, with its list still filled.
        screen.onBackPressed();
        ShadowLooper.idleMainLooper();

        TextMessagesOverviewFragment overview = screen.getOverviewFragment();
        assertTrue(overview.isVisible());
        assertTrue(overview.messageList.getAdapter().getItemCount() > 0);
    }

    /** The compose field takes what the driver types, and that text is sent. */
    @Test
    public void theComposedTextIsTypedAndSent() throws Exception
    {
        Intent compose = new Intent(RuntimeEnvironment.getApplication(), TextmessagesNewActivity.class).putExtra("MessageReplyServerId", -1L);
        TextmessagesNewActivity screen = Robolectric.buildActivity(TextmessagesNewActivity.class, compose).setup().get();

        screen.messageInput.requestFocus();
        // getEvents turns the text into down/up key events for the virtual keyboard, with shift
        // presses for the capital, and these go through the focused input field.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("Late 10 min".toCharArray())) {
            screen.dispatchKeyEvent(key);
        }
        screen.findViewById(R.id.sendButton).performClick();

        assertEquals("Late 10 min", server.posted("TextMessageDriver").get(0).get("text").getAsString());
    }

    /** Push is up (again), past the 30 s sync cool-downs: the app asks for its messages; returns once it has stored them. */
    private void pushComesUp() throws Exception
    {
        // Zeroing both last-sync times gets past the 30 s cool-downs, so a new connect always asks
        // again.
        MessageCommunicationAdapter.getInstance().lastTextSyncTime = 0;
        MessageCommunicationAdapter.getInstance().lastAddresseeSyncTime = 0;
        // The callback is created first, because onConnected is called on the field it sets.
        PushCommunicationControl.getInstance().createCallback();
        PushCommunicationControl.getInstance().callback.onConnected();
        // the address book is asked on the same queue after the messages' answer is stored
        server.posted("AddresseeSync");
    }

    /** After the back office restarted, the resync keeps the read, the unread and the sent message, with their status. */
    @Test
    public void readUnreadAndSentMessagesStayListedAfterTheBackOfficeRestarts() throws Exception
    {
        // beside the office's "Welcome on board" of its data
        server.server.sendTextMessage("Load at gate 4");
        pushComesUp();
        // the driver reads the newest, "Load at gate 4", and writes one of his own
        Robolectric.buildActivity(TextmessagesActivity.class, openNewestMessage(0)).setup();
        Intent compose = new Intent(RuntimeEnvironment.getApplication(), TextmessagesNewActivity.class).putExtra("MessageReplyServerId", -1L);
        TextmessagesNewActivity reply = Robolectric.buildActivity(TextmessagesNewActivity.class, compose).setup().get();
        reply.messageInput.setText("On my way");
        reply.findViewById(R.id.sendButton).performClick();
        // The test goes on only once the stored reply has a server id above 0, meaning the server
        // has taken it.
        PairedObc.await(() -> TextMessageDAL.getInstance().getTextMessages("On my way").get(0).getServerMsgId() > 0);

        server.server.stop();
        server.server.start();
        pushComesUp();

        TextmessagesActivity screen = Robolectric.buildActivity(TextmessagesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TextmessagesActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        Set<String> listed = new HashSet<>();
        for (TextMessage message : ((TextmessagesOverviewAdapter) screen.getOverviewFragment().messageList.getAdapter()).messages) {
            listed.add(message.getText() + ": " + message.getStatus());
        }
        // Comparing sets of "text: status" ignores list order but requires exactly these three
        // entries.
        assertEquals(Set.of("Welcome on board: DELIVERED", "Load at gate 4: READ", "On my way: DELIVERED"), listed);
    }

    /** Dispatcher messages share the OBC id 0; choosing another one after the first selects it. */
    @Test
    public void anotherDispatcherMessageCanBeSelectedAfterTheFirst() throws Exception
    {
        dispatcherMessage(980301L, "Gate 1");
        dispatcherMessage(980302L, "Gate 2");
        TextmessagesActivity screen = Robolectric.buildActivity(TextmessagesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TextmessagesActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        TextmessagesOverviewAdapter adapter = (TextmessagesOverviewAdapter) screen.getOverviewFragment().messageList.getAdapter();

        // Both messages share OBC id 0, so only the server id tells them apart when selecting.
        adapter.setSelectedItem(980301L, 0L);
        adapter.setSelectedItem(980302L, 0L);

        assertEquals(980302L, adapter.selectedServerMsgId);
    }
}
