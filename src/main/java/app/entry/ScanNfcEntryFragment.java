/*
 * Collects NFC tag values for a question path entry, checks them for duplicates and against the
 * entry's mask, and submits them to the host as an NfcScanMessage. A discovered tag reaches
 * nfcReader after a one second delay, and the first value the reader emits goes through
 * processScannedValue. Accepted values are added to scannedValues, the list also handed to
 * NfcScanningHelper. Single scan modes submit each accepted value at once, while MULTIPLE_SCAN
 * joins all values in onSubmit. populateSpinner restores earlier values, and refreshUI subscribes
 * to a fresh reader on each resume.
 */
package app.entry;

import app.protocol.ScanMode;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.message2.NfcScanMessage;
import app.pallet.NfcScan;
import app.planning.list.ScanItemAdapter;
import app.questionpath.message.ScanNfcInstruction;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomTextView;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.questionpath.helpers.NfcScanningHelper;
import com.galdavik.txflexapp.questionpath.nfcobservable.NfcValueObservable;
import com.galdavik.txflexapp.utility.RegexUtility;
import com.galdavik.txflexapp.utility.ToastUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The NFC entry fragment.
 */
public class ScanNfcEntryFragment extends QuestionFragmentBase implements ScanItemAdapter.CountListener, NfcScanningHelper.Callback {
    static final String TAG = "ScanNfcEntryFragment";
    public CustomTextView countView;
    public TextView emptyText;
    public ScanItemAdapter valueAdapter;
    public ListView listView;
    public ScanNfcInstruction scanSettings;
    public NfcValueObservable nfcReader;
    /**
     * Handed to NfcScanningHelper in initView; populateSpinner may replace it with a restored list
     * and then passes the new list to the helper as well.
     */
    public List<NfcScan> scannedValues = new ArrayList<>();
    public NfcScanningHelper helper;
    /**
     * Pending one second timer from onNfcTagDiscovered; it is disposed when a newer tag arrives or
     * the view is destroyed.
     */
    public io.reactivex.disposables.Disposable scanSubscription;
    /**
     * Kept apart from disposables so refreshUI can dispose just the previous reader subscription.
     */
    private io.reactivex.disposables.Disposable readerSubscription;

    /**
     * Returns null when the entry has no root value to use as a mask, or when the value matches
     * that mask according to RegexUtility.matchesRegex; otherwise returns the regex_error text
     * with [[MASK]] replaced by the mask.
     */
    public static String buildErrorMessage(final ScanNfcInstruction instruction, final String enteredValue, final Context context) {
        String ruleMask = null;
        final String regexError = context.getString(R.string.regex_error);

        if (null != instruction.getRoot() && null != instruction.getRoot().getValue()) {
            ruleMask = instruction.getRoot().getValue();
        }

        if (null != instruction.getRoot() && null != instruction.getRoot().getValue() && !RegexUtility.matchesRegex(enteredValue, ruleMask)) {
            return regexError.replace("[[MASK]]", ruleMask);
        }

        return null;
    }

    /**
     * Validates and processes a newly scanned NFC value.
     *
     * @param value the scanned NFC value
     */
    public final void processScannedValue(String value) {
        final String err;
        String duplicateScan = null;
        // Values longer than 50 characters are cut to their first 50, and the duplicate check
        // below compares the cut value.
        if (value.length() > 50) {
            value = value.substring(0, 50);
        }
        if (null != this.scannedValues) {
            for (int i = 0; i < this.scannedValues.size(); i++) {
                if (this.scannedValues.get(i).getScanValue().equals(value)) {
                    duplicateScan = this.scannedValues.get(i).getScanValue();
                    break;
                }
            }
        }
        // A duplicate is rejected with a toast; the hidden mode message leaves the value out,
        // while the other modes insert it for [[NFC]].
        if (null != duplicateScan) {
            if (this.scanSettings.getCurrentScanMode().equals(ScanMode.SINGLE_SCAN_HIDDEN)) {
                final String message = getActivity().getString(R.string.duplicate_nfc_scan_error_hidden);
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            } else {
                final String message = this.getActivity().getString(R.string.duplicate_nfc_scan_error);
                Toast.makeText(getActivity(), message.replace("[[NFC]]", duplicateScan), Toast.LENGTH_SHORT).show();
            }
        } else if (TextUtils.isEmpty((CharSequence) (err = buildErrorMessage(this.scanSettings, value, this.requireContext())))) {
            // A value reaches this branch only when buildErrorMessage returned null or an empty
            // string. In single scan modes the new value replaces the earlier one, but only once
            // countView already shows a count.
            if (!this.countView.getText().toString().isEmpty() && (this.scanSettings.getCurrentScanMode().equals(ScanMode.SINGLE_SCAN_VISIBLE) || this.scanSettings.getCurrentScanMode().equals(ScanMode.SINGLE_SCAN_HIDDEN))) {
                this.scannedValues.clear();
            }
            final NfcScan scan = new NfcScan(value);
            this.scannedValues.add(scan);
            this.notifyValuesChanged();
            if (this.emptyText.getVisibility() == View.VISIBLE) {
                this.emptyText.setVisibility(View.GONE);
            }
            if (this.scanSettings.getCurrentScanMode().equals(ScanMode.SINGLE_SCAN_VISIBLE) || this.scanSettings.getCurrentScanMode().equals(ScanMode.SINGLE_SCAN_HIDDEN)) {
                // Single scan modes submit right away, sending the first value with the count
                // parsed from countView's text, which onCountChanged sets.
                this.host.submitEntry(new NfcScanMessage(this.scannedValues.get(0).getScanValue(), Integer.valueOf(Integer.parseInt(this.countView.getText().toString()))));
            }
        } else {
            ToastUtil.showText(this.getActivity(), err);
        }
    }

    /**
     * Updates the GUI with the changes to the values list.
     */
    public final void notifyValuesChanged() {
        valueAdapter.refresh();
    }

    /**
     * Restores the scanned values from the stored message.
     * <p>
     * A tag id containing " - " holds several scans, which are numbered in order; otherwise the single
     * tag id is restored with the message's sequence number.
     */
    public final void restoreValues(final NfcScanMessage entryData) {
        if (entryData == null) {
            return;
        }
        final int second = entryData.getSequenceNumber();
        final String id = entryData.getTagId();

        // An empty tag id restores nothing and leaves the helper's list unchanged; restored scans
        // are appended to whatever scannedValues already holds.
        if (!id.isEmpty()) {
            if (id.contains(" - ")) {
                final String[] idArray;
                int i = 0;
                // For example "A - B - C" yields scans numbered 1, 2 and 3, matching the format
                // onSubmit builds in MULTIPLE_SCAN.
                for (final String regex : idArray = id.split(" - ")) {
                    ++i;
                    final NfcScan scan = new NfcScan(i, regex);
                    this.scannedValues.add(scan);
                }
            } else {
                final NfcScan scan = new NfcScan(second, id);
                this.scannedValues.add(scan);
            }
            this.helper.setScanNfcInfoList(scannedValues);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Activity results are passed on to the helper after the base class has handled them.
        this.helper.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nfc_entry;
    }

    @Override
    public void initView(final View view) {
        super.initView(view);
        this.helper = new NfcScanningHelper(getActivity(), this, this.scannedValues);
        final NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());

        this.listView = (ListView) view.findViewById(R.id.questionpath_nfc_value_list);
        ViewCompat.setNestedScrollingEnabled(this.listView, true);

        this.applyIcon(view.findViewById(R.id.questionpath_nfc_count_layout), R.drawable.pattern_dots_shadowcards);
        this.countView = (CustomTextView) view.findViewById(R.id.countTextView);
        this.emptyText = (TextView) view.findViewById(R.id.empty_nfc);

        // Devices without NFC hardware have no adapter.
        if (null == nfcAdapter || !nfcAdapter.isEnabled()) {
            // processScannedValue hides this text again after the first accepted scan.
            this.emptyText.setVisibility(View.VISIBLE);
        }

        this.listView.setLongClickable(true);
        // Nested scrolling ends up disabled, since this call overrides the one made just after the
        // list was found.
        ViewCompat.setNestedScrollingEnabled(this.listView, false);
        this.listView.setOnItemLongClickListener(this.helper.createdItemLongClickListener());
        this.listView.setOnItemClickListener(this.helper.createdOnItemClickListener());
    }

    @Override
    public void onSubmit() {
        // MULTIPLE_SCAN joins all values with " - ", e.g. A, B and C become "A - B - C", which
        // restoreValues splits again.
        if (this.scanSettings.getCurrentScanMode().equals(ScanMode.MULTIPLE_SCAN)) {
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < this.scannedValues.size(); ++i) {
                if (i == this.scannedValues.size() - 1) {
                    sb.append(this.scannedValues.get(i).getScanValue());
                } else {
                    sb.append(this.scannedValues.get(i).getScanValue());
                    sb.append(" - ");
                }
            }
            this.host.submitEntry(new NfcScanMessage(sb.toString(), Integer.valueOf(Integer.parseInt(this.countView.getText().toString()))));
        } else if ((this.scanSettings.getCurrentScanMode().equals(ScanMode.SINGLE_SCAN_VISIBLE) || this.scanSettings.getCurrentScanMode().equals(ScanMode.SINGLE_SCAN_HIDDEN)) && !this.scannedValues.isEmpty()) {
            this.host.submitEntry(new NfcScanMessage(this.scannedValues.get(0).getScanValue(), Integer.valueOf(Integer.parseInt(this.countView.getText().toString()))));
        } else if (this.scannedValues.isEmpty()) {
            // Outside MULTIPLE_SCAN, an empty list submits an empty tag id with count 0; a
            // non-empty list in a mode other than the three named ones submits nothing.
            this.host.submitEntry(new NfcScanMessage("", Integer.valueOf(0)));
        }
    }

    @Override
    public void populateSpinner() {
        // The entry must be a ScanNfcInstruction, and entryData must be an NfcScanMessage or null.
        this.scanSettings = (ScanNfcInstruction) this.entry;
        this.restoreValues((NfcScanMessage) this.entryData);
        this.helper.setScanNfcEntry(this.scanSettings);
        // Values saved by onSaveInstanceState take precedence over those restored from entryData
        // just above, replacing the list rather than merging with it.
        if (null != this.inputState && null != this.inputState.getParcelableArrayList("NfcScannedValues")) {
            this.scannedValues = this.inputState.getParcelableArrayList("NfcScannedValues");
            this.helper.setScanNfcInfoList(this.scannedValues);
        }
        // The adapter is built only after the list is settled; it reads the helper's list and is
        // given the scan settings as its filter.
        this.setupAdapter();
        this.notifyValuesChanged();
        this.showEntryMessage(this.scanSettings);
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        // Runs on every onResume call, replacing the previous reader subscription with a new one.
        if (null != this.readerSubscription && !this.readerSubscription.isDisposed()) {
            this.readerSubscription.dispose();
        }
        this.nfcReader = NfcValueObservable.newInstance();
        final io.reactivex.disposables.Disposable subscribe = this.nfcReader.observe(new io.reactivex.functions.Consumer() {
            public void onValue(final LinkedHashMap map) {
                // Only the first entry of the emitted map is used, and its value is taken as the
                // scanned text.
                final Map.Entry<String, String> next = (Map.Entry<String, String>) map.entrySet().iterator().next();
                final String value = next.getValue();
                Log.v("ScanNfcEntryFragment", "nfc value = " + value);
                processScannedValue(value);
            }

            @Override
            public void accept(final Object o) {
                onValue((LinkedHashMap) o);
            }
        }, error -> showSubscriptionError(error));
        // The subscription is tracked both here, so it can be replaced, and in disposables, so
        // onDestroyView disposes it.
        this.readerSubscription = subscribe;
        disposables.add(subscribe);
        Log.v(TAG, "nfcValueObservable Disposable created and added to composite disposable");
    }

    /**
     * Disposes of the nfc subscriptions.
     */
    @Override
    public void onDestroyView() {
        if (null != scanSubscription && !scanSubscription.isDisposed()) {
            scanSubscription.dispose();
        }
        // Disposing the composite also ends the reader subscription added in refreshUI.
        if (null != this.disposables && !this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void refresh(final String reason) {
        // The error is shown through runOnUiThread because it shows toasts and refreshes the list
        // adapter.
        runOnUiThread(() -> showScanError(reason));
    }

    @Override
    public void onCountChanged(final int count) {
        // Adapter callback; this text is also the count that submissions parse as an integer.
        countView.setText(String.valueOf(count));
    }

    public final void setupAdapter() {
        valueAdapter = new ScanItemAdapter(getActivity(), this.helper.getScanNfcInfoList(), this);
        listView.setAdapter(valueAdapter);
        valueAdapter.setFilter(scanSettings);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUI();
    }

    public final void showScanError(String reason) {
        // The hidden mode shows a fixed message, while other modes insert the reason for [[NFC]].
        if (scanSettings.getCurrentScanMode().equals(ScanMode.SINGLE_SCAN_HIDDEN)) {
            String message = getActivity().getString(R.string.nfc_scan_is_disabled_error_hidden);
            ToastUtil.showText(getActivity(), message);
        } else {
            final String message = this.getActivity().getString(R.string.nfc_scan_is_disabled_error);
            ToastUtil.showText(this.getActivity(), message.replace("[[NFC]]", reason));
        }

        valueAdapter.refresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A copy of the helper's list is stored in inputState under the same key populateSpinner
        // reads back.
        inputState.putParcelableArrayList("NfcScannedValues", new ArrayList<>(helper.getScanNfcInfoList()));
    }

    public final void showSubscriptionError(final Throwable error) {
        Toast.makeText(getActivity(), getActivity().getString(R.string.nfc_scan_error), Toast.LENGTH_SHORT).show();
        Log.v(TAG, "nfcValueObservable error = " + error.getMessage());
    }

    public void onNfcTagDiscovered(Intent intent) {
        final Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // Intents without a tag extra are ignored.
        if (tag == null) {
            return;
        }
        // A tag arriving within the delay cancels the earlier pending hand-off, so only the latest
        // tag of a burst reaches the reader.
        if (null != scanSubscription && !scanSubscription.isDisposed()) {
            scanSubscription.dispose();
        }
        // Hands the tag to the reader after a one second delay on the main thread.
        scanSubscription = Observable.timer(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(final Object o) {
                        final Long value = (Long) o;
                        // The emitted tick is passed through unchanged; posting the tag is the
                        // only effect.
                        nfcReader.postValue(tag);
                        return value;
                    }
                })
                .subscribe();
    }
}
