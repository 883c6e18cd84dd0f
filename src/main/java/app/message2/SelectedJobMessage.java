/*
 * Carries a SELECTED_JOB entry with a job id and a name. After the Element2 part, the id is
 * parcelled as a long and the name through the nullable string helper. equals and hashCode look
 * only at jobId, so two entries with the same id but different names count as equal.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import com.galdavik.txflexapp.utility.ParcelUtility;
import visitor.ElementVisitor;

public final class SelectedJobMessage extends Element2 {

    public long jobId;

    public String jobName;

    public SelectedJobMessage(boolean editable) {
        super(EntryType.SELECTED_JOB, editable);
    }

    public SelectedJobMessage(long jobId, String jobName) {
        this(false);
        this.jobId = jobId;
        this.jobName = jobName;
    }

    public SelectedJobMessage(Parcel in) {
        super(EntryType.SELECTED_JOB, in);
        this.jobId = in.readLong();
        this.jobName = ParcelUtility.readNullableString(in);

    }

    @Override public void accept(ElementVisitor visitor) {
        visitor.visitSelectedJob(this);
    }




    public long getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    @Override public boolean equals(Object obj) {

        if (! (obj instanceof SelectedJobMessage)) return false;

        SelectedJobMessage msg = (SelectedJobMessage)obj;

        return msg.jobId == jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    @Override public int hashCode() {
        int result = 0;
        // Folds the 64-bit id into an int by XOR of its high and low halves. Since result starts
        // at 0, the hash is just that folded value: jobId 7 gives 7.
        result = 31 * result + (int) (jobId ^ (jobId >>> 32));
        return result;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(jobId);
        ParcelUtility.writeNullableString(jobName, dest);
    }
}
