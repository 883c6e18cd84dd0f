/*
 * Reads and writes the question path value buffers through the buffer database helper, which is
 * fetched for the application context on each call. loadSnapshot reads the integer, double and
 * string buffers with three separate calls and wraps them in a QuestionPathBuffer. Each put or
 * delete touches one buffer for one identifier.
 */
package app.questionpath.control;

import android.util.SparseArray;
import android.util.SparseIntArray;

import app.flex.FlexApplication;
import app.questionpath.QuestionPathBuffer;
import com.galdavik.txflexapp.questionpath.dataaccess.QuestionPathBufferDatabaseHelper;

public final class QuestionPathStoreImpl implements QuestionPathStore {

    @Override
    public QuestionPathBuffer loadSnapshot() {
        SparseIntArray integerBuffer = this.getDriverDataAccess().getIntegerBuffer();
        SparseArray<Double> doubleBuffer = this.getDriverDataAccess().getDoubleBuffer();
        SparseArray<String> stringBuffer = this.getDriverDataAccess().getStringBuffer();
        return new QuestionPathBuffer(integerBuffer, doubleBuffer, stringBuffer);
    }

    @Override
    public void deleteEntry(int identifier) {
        // Entry maps to the double buffer, target to the integer buffer and record to the string
        // buffer, so these names do not follow the value types.
        this.getDriverDataAccess().removeFromDoubleBuffer(identifier);
    }

    @Override
    public void deleteTarget(int identifier) {
        this.getDriverDataAccess().removeFromIntegerBuffer(identifier);
    }

    @Override
    public void putDouble(int identifier, double value) {
        this.getDriverDataAccess().updateDoubleBuffer(identifier, value);
    }

    @Override
    public void deleteRecord(int identifier) {
        this.getDriverDataAccess().removeFromStringBuffer(identifier);
    }

    @Override
    public void putInt(int identifier, int value) {
        this.getDriverDataAccess().updateIntegerBuffer(identifier, value);
    }

    @Override
    public void putString(int identifier, String value) {
        this.getDriverDataAccess().updateStringBuffer(identifier, value);
    }

    /**
     * No helper reference is kept, so the store holds no state of its own.
     */
    public QuestionPathBufferDatabaseHelper getDriverDataAccess() {
        return QuestionPathBufferDatabaseHelper.getInstance(FlexApplication.getAppContext());
    }
}
