/*
 * Push message holding an address book; Gson fills it from the keys "Contacts", "Clean" and
 * "Sync". processMessage converts each contact into an Addressee, hands the list to the injected
 * MessageRepository and then posts a MESSAGEUPDATE UI event. It always reports success.
 */
package com.galdavik.txflexapp.parsers;

import app.events.UiEventQueue;
import app.flex.FlexApplication;
import app.messages.MessageRepository;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;
import com.galdavik.txflexapp.parsers.pushin.PushAddressee;
import com.galdavik.txflexapp.tpi.dto.Addressee;

import java.util.ArrayList;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public final class JsonParserAddressBook extends BaseMessagePush {
    @SerializedName("Contacts")
    private ArrayList<PushAddressee> contacts;
    @SerializedName("Clean")
    private long clean;
    @SerializedName("Sync")
    private long sync;

    /**
     * Set by the component inject call in the constructor, not by Gson; Gson runs that constructor
     * because the class has a no-argument one.
     */
    MessageRepository textMessageController;

    public JsonParserAddressBook() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean processMessage() {
        ArrayList<Addressee> list = new ArrayList<>();
        for(PushAddressee pushAddressee : contacts)
        {
            Addressee addressee = new Addressee(pushAddressee.getId(), pushAddressee.getName());
            list.add(addressee);
        }

        // Any non-zero Clean value counts as true, so a Clean of 1 passes clean=true to
        // replaceAddressees.
        textMessageController.replaceAddressees(list, clean != 0);
        // trigger a UI update for the address book
        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.MESSAGEUPDATE);
        return true;
    }
}
