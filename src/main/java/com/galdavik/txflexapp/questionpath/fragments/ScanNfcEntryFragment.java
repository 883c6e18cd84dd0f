/*
 * Runs one NFC scanning question step: tag values arrive through NfcValueObservable, are cut to 50
 * characters, checked against the values already held and against the entry's mask regex, then
 * added to a list that NfcScanningHelper and ScanNfcAdapter also work on. Results go to the
 * question-path callback as SetScanNfcData. Multiple-scan entries join all values with " - " when
 * OK is pressed, while single-scan entries keep one value and report it as soon as it is scanned.
 * initView must run before renderQuestion, because it builds the helper. renderView resubscribes
 * on every resume, and processIntent posts tags into that subscription after a one second delay.
 */
package com.galdavik.txflexapp.questionpath.fragments;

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

import androidx.core.view.ViewCompat;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomTextView;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.ScanNfcEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.NfcScanType;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.planning.models.domain.NfcScanInfo;
import com.galdavik.txflexapp.planning.views.adapters.ScanNfcAdapter;
import com.galdavik.txflexapp.questionpath.helpers.NfcScanningHelper;
import com.galdavik.txflexapp.questionpath.model.entryData.SetScanNfcData;
import com.galdavik.txflexapp.questionpath.nfcobservable.NfcValueObservable;
import com.galdavik.txflexapp.utility.RegexUtility;
import com.galdavik.txflexapp.utility.ToastUtility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ScanNfcEntryFragment extends QuestionFragmentBase implements ScanNfcAdapter.Callback, NfcScanningHelper.Callback {
    private final static String TAG = "ScanNfcEntryFragment";

    private ScanNfcAdapter scanNfcAdapter;
    private ScanNfcEntry nfcEntry;
    private NfcScanningHelper nfcScanningHelper;
    /**
     * Handed to NfcScanningHelper in initView and filled by restoreScanNfcData, then replaced by
     * the saved list when renderQuestion finds one in state.
     */
    private List<NfcScanInfo> nfcScanInfoList = new ArrayList<>();
    private ListView nfcListView;
    private CustomTextView scanCountText;
    private TextView isNfcEnabled;

    private NfcValueObservable nfcValueObservable;
    private Disposable nfcValueDisposable;
    private Disposable nfcReaderDisposable;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same "NfcScannedValues" key that renderQuestion reads back from state,
        // so scanned values outlive recreation.
        state.putParcelableArrayList("NfcScannedValues", new ArrayList(nfcScanningHelper.getScanNfcInfoList()));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Built here because renderQuestion and onSaveInstanceState both dereference the helper.
        nfcScanningHelper = new NfcScanningHelper(getActivity(), this, nfcScanInfoList);
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());

        this.nfcListView = view.findViewById(R.id.nfc_scanned_list);
        ViewCompat.setNestedScrollingEnabled(this.nfcListView, true);

        layerView(view.findViewById(R.id.scan_count_logo), R.drawable.nfc_small_added);
        scanCountText = view.findViewById(R.id.nfc_scan_count);
        isNfcEnabled = view.findViewById(R.id.nfc_disabled);

        // A null adapter means the device has no NFC, so the notice shows both when NFC is absent
        // and when it is switched off. processScannedNfcData hides it again once a value is
        // accepted.
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            isNfcEnabled.setVisibility(View.VISIBLE);
        }

        this.nfcListView.setLongClickable(true);
        ViewCompat.setNestedScrollingEnabled(this.nfcListView, false);
        this.nfcListView.setOnItemLongClickListener(nfcScanningHelper.createdItemLongClickListener());
        this.nfcListView.setOnItemClickListener(nfcScanningHelper.createdOnItemClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();

        renderView();
    }

    @Override
    int getLayoutResource() {
        return R.layout.fragment_nfc_scanning;
    }

    @Override
    void renderQuestion() {
        nfcEntry = (ScanNfcEntry) entry;
        // Stored answer data is loaded first, and the saved-state list below then overrides it
        // when one exists.
        restoreScanNfcData((SetScanNfcData) originalEntryData);
        nfcScanningHelper.setScanNfcEntry(nfcEntry);

        if (state != null && state.getParcelableArrayList("NfcScannedValues") != null) {
            nfcScanInfoList = state.getParcelableArrayList("NfcScannedValues");
            nfcScanningHelper.setScanNfcInfoList(nfcScanInfoList);
        }

        initializeAdapter();

        refreshList();
        setQuestionTextView(nfcEntry);
    }

    private void initializeAdapter() {
        scanNfcAdapter = new ScanNfcAdapter(getActivity(), nfcScanningHelper.getScanNfcInfoList(), this);
        nfcListView.setAdapter(scanNfcAdapter);
        scanNfcAdapter.setScanNfcEntry(nfcEntry);
    }

    /**
     * Rebuilds list items from the stored answer text. For example "A - B" becomes items (1,"A")
     * and (2,"B"), numbered in order, while a single value "A" keeps the stored scan count as its
     * number. An empty string adds nothing and leaves the helper's list untouched.
     */
    private void restoreScanNfcData(SetScanNfcData data) {
        if (null != data) {
            int storedScanCount = data.getStoreScanCount();
            String storedScanValue = data.getStoreScans();

            if (!storedScanValue.isEmpty()) {
                if (storedScanValue.contains(" - ")) {
                    String[] values = storedScanValue.split(" - ");
                    int count = 0;

                    for (String value : values) {
                        count++;
                        NfcScanInfo nfcScanInfo = new NfcScanInfo(count, value);
                        nfcScanInfoList.add(nfcScanInfo);
                    }
                } else {
                    NfcScanInfo nfcScanInfo = new NfcScanInfo(storedScanCount, storedScanValue);
                    nfcScanInfoList.add(nfcScanInfo);
                }

                nfcScanningHelper.setScanNfcInfoList(nfcScanInfoList);
            }
        }
    }

    @Override
    void onClickOkButton() {
        // Joins values so that ["A","B","C"] becomes "A - B - C", which is the format
        // restoreScanNfcData splits. The scan count is parsed from scanCountText, so that text
        // must hold a decimal integer or parseInt throws.
        if (nfcEntry.getScanNfcType().equals(NfcScanType.MULTIPLE_SCAN)) {
            StringBuilder nfcScanValue = new StringBuilder();

            for (int i = 0; i < nfcScanInfoList.size(); i++) {
                if (i == nfcScanInfoList.size() - 1) {
                    nfcScanValue.append(nfcScanInfoList.get(i).getNfcScanValue());
                } else {
                    nfcScanValue.append(nfcScanInfoList.get(i).getNfcScanValue());
                    nfcScanValue.append(" - ");
                }
            }

            callback.notifyEntryData(new SetScanNfcData(nfcScanValue.toString(), Integer.valueOf(Integer.parseInt(scanCountText.getText().toString()))));
        } else if ((nfcEntry.getScanNfcType().equals(NfcScanType.SINGLE_SCAN_VISIBLE) || nfcEntry.getScanNfcType().equals(NfcScanType.SINGLE_SCAN_HIDDEN)) && !nfcScanInfoList.isEmpty()) {
            callback.notifyEntryData(new SetScanNfcData(nfcScanInfoList.get(0).getNfcScanValue(), Integer.valueOf(Integer.parseInt(scanCountText.getText().toString()))));
        } else {
            if (nfcScanInfoList.isEmpty()) {
                callback.notifyEntryData(new SetScanNfcData("", 0));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void renderView() {
        super.renderView();

        // A resume replaces the reader subscription of the previous one.
        if (nfcReaderDisposable != null) compositeDisposable.remove(nfcReaderDisposable);
        // A fresh observable is made on each render, and processIntent always posts to the latest
        // one.
        nfcValueObservable = NfcValueObservable.newInstance();

        Disposable subscribe = nfcValueObservable.observe(nfcValueLinkedHashMap -> {

            // Reads only the first map entry. An empty map would make next() throw, so each
            // emission must carry at least one tag.
            Map.Entry<Tag, String> tagStringEntry = nfcValueLinkedHashMap.entrySet().iterator().next();
            String nfcValue = tagStringEntry.getValue();

            Log.v(TAG, "nfc value = " + nfcValue);

            processScannedNfcData(nfcValue);
        }, throwable -> {
            Toast.makeText(getActivity(), getActivity().getString(R.string.nfc_read_problem), Toast.LENGTH_SHORT).show();
            Log.v(TAG, "nfcValueObservable error = " + throwable.getMessage());
        });

        // Kept so the next renderView can remove this subscription from the composite before
        // adding its own.
        nfcReaderDisposable = subscribe;
        compositeDisposable.add(subscribe);

        Log.v(TAG, "nfcValueObservable Disposable created and added to composite disposable");

    }

    protected FeatureType getFeatureType() {
        return FeatureType.EXTRA_INFO;
    }

    /**
     * Truncation happens before the duplicate check, so a 60-character value is compared by its
     * first 50 characters. Two tags that share those 50 characters count as the same scan.
     */
    private void processScannedNfcData(String code) {

        if (code.length() > 50) {
            code = code.substring(0, 50);
        }

        String alreadyScannedValue = null;

        if (nfcScanInfoList != null) {
            for (int i = 0; i < nfcScanInfoList.size(); i++) {
                if (nfcScanInfoList.get(i).getNfcScanValue().equals(code)) {
                    alreadyScannedValue = nfcScanInfoList.get(i).getNfcScanValue();
                    break;
                }
            }
        }

        if (alreadyScannedValue != null) {
            // The hidden type must not reveal values, so its message leaves out the duplicate
            // value.
            if (nfcEntry.getScanNfcType().equals(NfcScanType.SINGLE_SCAN_HIDDEN)) {
                String stringResource = getActivity().getString(R.string.nfc_already_scanned_hidden);
                Toast.makeText(getActivity(), stringResource, Toast.LENGTH_SHORT).show();
            } else {
                String stringResource = getActivity().getString(R.string.nfc_already_scanned);
                String message = stringResource.replace("[[NFC]]", alreadyScannedValue);
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        } else {
            // validateInput returns null for valid input. TextUtils.isEmpty treats null and ""
            // alike, so both mean accepted.
            String result = validateInput(this.nfcEntry, code, getCurrentContext());

            if (TextUtils.isEmpty(result)) {

                // For single-scan types the new value replaces the old one, which keeps the list
                // at one item. This clearing only happens while the count text is non-empty.
                if (!scanCountText.getText().toString().isEmpty() && (nfcEntry.getScanNfcType().equals(NfcScanType.SINGLE_SCAN_VISIBLE) || nfcEntry.getScanNfcType().equals(NfcScanType.SINGLE_SCAN_HIDDEN))) {
                    nfcScanInfoList.clear();
                }

                NfcScanInfo nfcScanInfo = new NfcScanInfo(code);
                nfcScanInfoList.add(nfcScanInfo);

                refreshList();

                if (isNfcEnabled.getVisibility() == View.VISIBLE) {
                    isNfcEnabled.setVisibility(View.GONE);
                }

                // Single-scan types report at once, and multiple-scan results are sent only by
                // onClickOkButton.
                if (nfcEntry.getScanNfcType().equals(NfcScanType.SINGLE_SCAN_VISIBLE) || nfcEntry.getScanNfcType().equals(NfcScanType.SINGLE_SCAN_HIDDEN)) {
                    callback.notifyEntryData(new SetScanNfcData(nfcScanInfoList.get(0).getNfcScanValue(), Integer.valueOf(Integer.parseInt(scanCountText.getText().toString()))));
                }

            } else {
                ToastUtility.showToastMessage(getActivity(), result);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops any pending delayed tag post and every subscription. In RxJava 2 a disposed
        // CompositeDisposable also disposes anything added to it later.
        if (nfcValueDisposable != null && !nfcValueDisposable.isDisposed()) {
            nfcValueDisposable.dispose();
        }
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }

        super.onDestroyView();
    }

    private void refreshList() {
        scanNfcAdapter.updateNFCs();
    }

    /**
     * This text is what onClickOkButton and single-scan reporting parse as the scan count.
     */
    @Override
    public void notifyScanCount(int count) {
        scanCountText.setText(String.valueOf(count));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        nfcScanningHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Accepts any text when the entry has no mask or the mask has no regex. On a regex mismatch it
     * returns nfc_invalid_format with "[[MASK]]" replaced by the regex itself, so a mask of
     * "^\d{8}$" shows that pattern to the user.
     */
    private static String validateInput(ScanNfcEntry entry, String text, Context context) {
        String validationMessage = context.getString(R.string.nfc_invalid_format);

        String validationRegex = null;

        if (entry.getMask() != null && entry.getMask().getRegex() != null) {
            validationRegex = entry.getMask().getRegex();
        }

        if (entry.getMask() != null && entry.getMask().getRegex() != null) {
            boolean isValid = RegexUtility.isValid(text, validationRegex);

            if (!isValid) {
                validationMessage = validationMessage.replace("[[MASK]]", validationRegex);
                return validationMessage;
            }
        }

        return null;
    }

    /**
     * Intents without EXTRA_TAG are ignored. Disposing the previous timer means several tags
     * arriving within one second post only the last one. nfcValueObservable must already be set by
     * renderView, or the post would fail.
     */
    public void processIntent(Intent intent) {

        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        if (tag == null) {
            return;
        }

        if (nfcValueDisposable != null && !nfcValueDisposable.isDisposed()) {
            nfcValueDisposable.dispose();
        }

        // Post the tag after a one second delay on the main thread
        nfcValueDisposable = Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(aLong -> {
                    nfcValueObservable.postValue(tag);

                    return aLong;
                })
                .subscribe();
    }

    /**
     * Forced onto the UI thread because the toast and the adapter update touch views. The hidden
     * type omits the removed value from its message.
     */
    @Override
    public void refresh(String removedValue) {
        runOnUiThread(() -> {
            if (nfcEntry.getScanNfcType().equals(NfcScanType.SINGLE_SCAN_HIDDEN)) {
                String stringResource = getActivity().getString(R.string.nfc_removed_hidden);

                ToastUtility.showToastMessage(getActivity(), stringResource);
            } else {
                String stringResource = getActivity().getString(R.string.nfc_removed);
                String message = stringResource.replace("[[NFC]]", removedValue);
                ToastUtility.showToastMessage(getActivity(), message);
            }

            scanNfcAdapter.updateNFCs();
        });
    }
}
