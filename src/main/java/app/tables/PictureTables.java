package app.tables;

import com.galdavik.txflexapp.constants.SQLConstantsTextMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Tables of the store in DatabaseHelper's pictureTables slot, the text message store (DatabaseHelperTextMessage).
 */
public final class PictureTables {
    public static final List<String> tables = Collections.unmodifiableList(Arrays.asList(SQLConstantsTextMessage.TEXTMESSAGES_TABLE, SQLConstantsTextMessage.ADDRESSEES_TABLE, SQLConstantsTextMessage.TEXTMESSAGEADDRESSEES_TABLE));
}
