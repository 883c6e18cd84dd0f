package app.messages;

import controller.BaseController;

import com.galdavik.txflexapp.tpi.dto.Addressee;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;

import app.database2.AddresseeDal;

import java.util.List;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

public abstract class BaseMessageRepository extends BaseController implements MessageRepository {

    public static TextMessage findMessage(long sendTime, long messageId) {
        return AddresseeDal.getInstance().getAddresseeRecord(sendTime, messageId);
    }

    public abstract boolean isLegacyMode();

    @Override
    public long getTotalCount() {
        return AddresseeDal.getInstance().getLastUpdateTime();
    }

    @Override
    public String formatTimestamp(long timestamp) {
        if (isLegacyMode()) {
            return TimeUtility.formatDayAndTime(timestamp);
        }

        String format = Utility.formatTimestamp(timestamp, 0L);
        return format;
    }

    @Override
    public List<Addressee> getAddressees() {
        return AddresseeDal.getInstance().getAllAddressees();
    }

    @Override
    public Addressee getAddressee(long id) {
        return AddresseeDal.getInstance().getAddresseeById(id);
    }

    @Override
    public void replaceAddressees(List<Addressee> addressees, boolean deleteOldContacts) {
        if (deleteOldContacts) {
            AddresseeDal.getInstance().resetAddressees();
        }
        for (Addressee addr : addressees) {
            AddresseeDal.getInstance().saveAddressee(addr);
        }
        AddresseeDal.getInstance().clearAddressees();
    }

    @Override
    public TextMessage getMessage(long sendTime, long messageId) {
        return findMessage(sendTime, messageId);
    }

    @Override
    public void updateMessage(TextMessage msg) {
        AddresseeDal.getInstance().storeAddresseeRecord(msg);
    }
}
